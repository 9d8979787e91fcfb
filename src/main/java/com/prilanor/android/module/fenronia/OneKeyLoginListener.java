/*
 * Handles the one-key login button by building a ClickAction that joins two checks, network first
 * and then light-click, with a OneKeyLoginTask, and then executing it.
 */
package com.prilanor.android.module.fenronia;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class OneKeyLoginListener extends DebouncedClickListener {
    final FenroNiaLoginActivity activity;

    OneKeyLoginListener(FenroNiaLoginActivity_ViewBinding binding, FenroNiaLoginActivity target) {
        activity = target;
    }
    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[2];
        ClickAction action = new ClickAction(activity, view, "", new String[0],
                conditions, new OneKeyLoginTask(this, "oneKeyLogin"), false);
        // The checks are created after the action because each one keeps a reference to it; they
        // fill the array that was already passed to the ClickAction.
        conditions[0] = new NetworkCheck(this, "checkNetwork", action);
        conditions[1] = new LightClickCheck(this, "checkLightClick", action);
        action.execute(true);
    }
}
