/*
 * Handles debounced single clicks on the search box. Each click builds a new ClickAction around a
 * ForwardSearchAction and calls the fragment's onPreClick. onPostClick runs only when
 * execute(true) returns true.
 */
package com.prilanor.android.module.music.fragment;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ForwardSearchClickListener extends DebouncedClickListener {
    public final BaseMusicListFragment fragment;

    public ForwardSearchClickListener(BaseMusicListFragment_ViewBinding viewBinding, BaseMusicListFragment target) {
        this.fragment = target;
    }

    @Override
    public void onSingleClick(View v) {
        // Built with an empty string and empty String and ActionCondition arrays, and with false
        // as the last flag.
        final ClickAction action = new ClickAction(fragment, v, "", new String[0], new ActionCondition[0],
                new ForwardSearchAction(this, "forwardSearch"), false);
        fragment.onPreClick(action);
        if (action.execute(true)) {
            fragment.onPostClick(action);
        }
    }
}
