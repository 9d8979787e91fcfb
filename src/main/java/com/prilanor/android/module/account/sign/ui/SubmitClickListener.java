/*
 * Handles each debounced submit click on the password screen. It builds one ClickAction holding
 * three named conditions and a SubmitTask, then runs that action against SetPasswordActivity.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

class SubmitClickListener extends DebouncedClickListener {
    /**
     * The three submit rules and SubmitTask read this field to reach the activity.
     */
    protected final SetPasswordActivity activity;

    protected SubmitClickListener(SetPasswordActivity_ViewBinding binding, SetPasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        // The array goes into the ClickAction while still empty, because each rule needs that
        // action to be built first. The slots are filled just after, in the order network, input,
        // light click.
        ActionCondition[] conditions = new ActionCondition[3];
        SubmitTask task = new SubmitTask(this, "submit", v);
        ClickAction action = new ClickAction(activity, v, "", new String[0], conditions, task, false);
        conditions[0] = new SubmitNetworkCheckRule(this, "checkNetwork", action);
        conditions[1] = new SubmitInputCheckRule(this, "checkInput", action);
        conditions[2] = new SubmitLightClickCheckRule(this, "checkLightClick", action);
        // onPostloadHook always runs first. onPostClick runs only when execute returns true.
        activity.onPostloadHook();
        if (action.execute(true)) {
            activity.onPostClick(action);
        }
    }
}
