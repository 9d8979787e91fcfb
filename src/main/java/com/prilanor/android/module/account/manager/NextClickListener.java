/*
 * Handles a debounced tap on the next button by building one click action whose task submits the
 * SMS code. The action is guarded by network, input and light-click conditions that all defer to
 * the activity, and is then executed.
 */
package com.prilanor.android.module.account.manager;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

import java.util.Objects;

public class NextClickListener extends DebouncedClickListener {
    public final SafetyVerifyActivity activity;

    public NextClickListener(SafetyVerifyActivity_ViewBinding binding, SafetyVerifyActivity handler) {
        activity = handler;
    }

    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[3];
        NextRequestTask task = new NextRequestTask(this, "next", view);
        ClickAction action = new ClickAction(activity, view, "", new String[0], conditions, task, false);
        // The three conditions each take the action, so it is created before their slots in the
        // array are filled.
        conditions[0] = new NextNetworkCheck(this, "checkNetwork", action);
        conditions[1] = new NextInputCheck(this, "checkInput", action);
        conditions[2] = new NextLightClickCheck(this, "checkLightClick", action);
        Objects.requireNonNull(activity);
        if (action.execute(true)) {
            Objects.requireNonNull(activity);
        }
    }
}
