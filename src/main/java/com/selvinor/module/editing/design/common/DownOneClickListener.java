/*
 * Debounced handler for the down-one button: each single click wraps DownOneTask in a ClickAction
 * gated by DownOneCheck, between the fragment's pre- and post-click hooks.
 */
package com.selvinor.module.editing.design.common;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class DownOneClickListener extends DebouncedClickListener {
    public final LayerPriorityFragment fragment;

    public DownOneClickListener(LayerPriorityFragment_ViewBinding binding, LayerPriorityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[1];
        ClickAction clickAction = new ClickAction(this.fragment, view, "", new String[0], conditions, new DownOneTask(this, "downOnePriority"), false);
        // The check needs the action, so its slot is filled after construction and before execute
        // runs.
        conditions[0] = new DownOneCheck(this, "checkLightClick", clickAction);
        this.fragment.onPreClick(clickAction);
        // onPostClick runs only when execute reports true.
        if (clickAction.execute(true))
            this.fragment.onPostClick(clickAction);
    }
}
