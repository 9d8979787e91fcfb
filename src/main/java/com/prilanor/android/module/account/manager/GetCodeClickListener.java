/*
 * Handles a debounced tap on the send-code view by building one click action that joins the
 * request task with a network check and an input check on the same activity, then executing it.
 */
package com.prilanor.android.module.account.manager;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

import java.util.Objects;

public class GetCodeClickListener extends DebouncedClickListener {
    public final SafetyVerifyActivity activity;

    public GetCodeClickListener(SafetyVerifyActivity_ViewBinding binding, SafetyVerifyActivity handler) {
        activity = handler;
    }

    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[2];
        GetCodeRequestTask task = new GetCodeRequestTask(this, "getCode", view);
        ClickAction action = new ClickAction(activity, view, "", new String[0], conditions, task, false);
        // Each condition is handed the action itself, so the action has to be built first and the
        // array slots can only be filled afterwards.
        conditions[0] = new GetCodeNetworkCheck(this, "checkNetwork", action);
        conditions[1] = new GetCodeInputCheck(this, "checkInput", action);
        Objects.requireNonNull(activity);
        if (action.execute(true)) {
            Objects.requireNonNull(activity);
        }
    }
}
