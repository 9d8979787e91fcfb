/*
 * Debounced click listener for the history fragment's delete view. Each accepted click wraps a
 * ClearHistoryAction in a ClickAction that has no conditions and lets the fragment see it through
 * onPreClick. onPostClick follows only when execute returns true.
 */
package com.prilanor.android.module.music.fragment;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ClearHistoryClick extends DebouncedClickListener {
    public final MusicSearchHistoryFragment fragment;

    public ClearHistoryClick(MusicSearchHistoryFragment_ViewBinding binding, MusicSearchHistoryFragment musicSearchHistoryFragment) {
        super();
        fragment = musicSearchHistoryFragment;
    }

    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = {};
        ClickAction clickAction = new ClickAction(fragment, view, "", new String[]{}, conditions, new ClearHistoryAction(this, "onViewClicked"), false);
        fragment.onPreClick(clickAction);
        if (clickAction.execute(true)) {
            fragment.onPostClick(clickAction);
        }
    }
}
