/*
 * Debounced handler for the up-to-max button: each single click creates a ClickAction with
 * UpToMaxTask as the work and UpToMaxCheck as its sole condition, framed by the fragment's click
 * hooks.
 */
package com.selvinor.module.editing.design.common;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class UpToMaxClickListener extends DebouncedClickListener {
    public final LayerPriorityFragment fragment;

    public UpToMaxClickListener(LayerPriorityFragment_ViewBinding binding, LayerPriorityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View view) {
        // the click only runs when the light-click check passes
        ActionCondition[] conditions = new ActionCondition[1];
        ClickAction clickAction = new ClickAction(this.fragment, view, "", new String[0], conditions, new UpToMaxTask(this, "upToMaxPriority"), false);
        // The condition is placed after the action is built, since it needs the action, and before
        // onPreClick and execute run.
        conditions[0] = new UpToMaxCheck(this, "checkLightClick", clickAction);
        this.fragment.onPreClick(clickAction);
        // A false result from execute leaves onPostClick uncalled.
        if (clickAction.execute(true))
            this.fragment.onPostClick(clickAction);
    }
}
