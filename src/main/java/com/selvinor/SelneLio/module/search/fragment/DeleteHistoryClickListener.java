/*
 * Handles taps on the history delete icon. Each debounced single click wraps a ClearHistoryAction
 * in a ClickAction and lets the fragment see it in onPreClick. onPostClick runs only when
 * execute(true) returns true.
 */
package com.selvinor.SelneLio.module.search.fragment;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class DeleteHistoryClickListener extends DebouncedClickListener {
    public final SearchHistoryFragment fragment;

    public DeleteHistoryClickListener(SearchHistoryFragment_ViewBinding binding, SearchHistoryFragment target) {
        super();
        this.fragment = target;
    }

    @Override
    public void onSingleClick(View v) {
        ClickAction clickAction;
        // The condition array is empty, so no check guards this action.
        clickAction = new ClickAction(fragment, v, "", new String[]{}, new ActionCondition[]{}, new ClearHistoryAction(this, "onDeleteHistory"), false);
        fragment.onPreClick(clickAction);

        if (clickAction.execute(true)) {
            fragment.onPostClick(clickAction);
        }
    }
}
