/*
 * Runs the fragment's search when a search click action executes, hiding the soft keyboard first
 * and passing the search box text with surrounding whitespace trimmed; it returns null.
 */
package com.prilanor.android.module.music.fragment;

import widget.click.MethodExecutor;

import app.handler.KeyboardUtils;

public class SearchTask extends MethodExecutor {
    public final SearchClickListener listener;
    public SearchTask(final SearchClickListener listener, final String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object invoke2() {
        KeyboardUtils.hideSoftInput(this.listener.fragment.getTheActivity(), this.listener.fragment.etSearch);
        this.listener.fragment.search(this.listener.fragment.etSearch.getText().toString().trim());
        return null;
    }
}
