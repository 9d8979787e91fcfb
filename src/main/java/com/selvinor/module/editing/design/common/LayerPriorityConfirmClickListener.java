/*
 * Handles a debounced click for LayerPriorityFragment by building a ClickAction that pairs one
 * check with a confirm task, wrapped in the fragment's pre- and post-click hooks.
 */
package com.selvinor.module.editing.design.common;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class LayerPriorityConfirmClickListener extends DebouncedClickListener {
    public final LayerPriorityFragment fragment;

    public LayerPriorityConfirmClickListener(LayerPriorityFragment_ViewBinding binding, LayerPriorityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[1];
        ClickAction clickAction = new ClickAction(this.fragment, view, "", new String[0], conditions, new LayerPriorityConfirmTask(this, "confirm"), false);
        // The check takes the action itself, so it can only be built after the action exists; it
        // then fills the array the action was already given.
        conditions[0] = new ConfirmCheck(this, "checkLightClick", clickAction);
        this.fragment.onPreClick(clickAction);
        if (clickAction.execute(true))
            this.fragment.onPostClick(clickAction);
    }
}
