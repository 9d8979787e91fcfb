/*
 * Debounced handler for the down-to-max button: each single click builds a ClickAction around
 * DownToMaxTask, gated by DownToMaxCheck, and brackets it with the fragment's click hooks.
 */
package com.selvinor.module.editing.design.common;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class DownToMaxClickListener extends DebouncedClickListener {
    public final LayerPriorityFragment fragment;

    public DownToMaxClickListener(LayerPriorityFragment_ViewBinding binding, LayerPriorityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[1];
        ClickAction clickAction = new ClickAction(this.fragment, view, "", new String[0], conditions, new DownToMaxTask(this, "downToMaxPriority"), false);
        // The condition refers back to the action, so it can only be created once the action
        // exists, and it is stored before execute.
        conditions[0] = new DownToMaxCheck(this, "checkLightClick", clickAction);
        this.fragment.onPreClick(clickAction);
        // The post-click hook is skipped when execute returns false.
        if (clickAction.execute(true))
            this.fragment.onPostClick(clickAction);
    }
}
