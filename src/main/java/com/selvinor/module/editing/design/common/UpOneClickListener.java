/*
 * Debounced handler for the up-one button: each single click runs UpOneTask through a ClickAction
 * gated by UpOneCheck, wrapped in the fragment's pre- and post-click hooks.
 */
package com.selvinor.module.editing.design.common;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class UpOneClickListener extends DebouncedClickListener {
    public final LayerPriorityFragment fragment;

    public UpOneClickListener(LayerPriorityFragment_ViewBinding binding, LayerPriorityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[1];
        ClickAction clickAction = new ClickAction(this.fragment, view, "", new String[0], conditions, new UpOneTask(this, "upOnePriority"), false);
        // The slot is filled late because the check holds the action; this happens before execute
        // is called.
        conditions[0] = new UpOneCheck(this, "checkLightClick", clickAction);
        this.fragment.onPreClick(clickAction);
        // onPostClick follows only a true result from execute.
        if (clickAction.execute(true))
            this.fragment.onPostClick(clickAction);
    }
}
