/*
 * Each tap on the set-password get-code control builds a ClickAction for SetPwdGetCodeTask,
 * guarded by a network check and then an input check. Both checks are built after the action
 * because each takes it. onPostloadHook runs first, and onPostClick follows only when
 * execute(true) returns true.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

class SetPwdGetCodeClickListener extends DebouncedClickListener {
    protected final SetPasswordVerifyActivity activity;

    protected SetPwdGetCodeClickListener(SetPasswordVerifyActivity_ViewBinding binding, SetPasswordVerifyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        ActionCondition[] conditions = new ActionCondition[2];
        SetPwdGetCodeTask task = new SetPwdGetCodeTask(this, "getCode", v);
        ClickAction action = new ClickAction(activity, v, "", new String[0], conditions, task, false);
        conditions[0] = new GetCodeNetworkCheckRule(this, "checkNetwork", action);
        conditions[1] = new GetCodeInputCheckRule(this, "checkInput", action);
        // The hook is called before any condition is evaluated, so it runs on every tap whatever
        // the checks later decide.
        activity.onPostloadHook();
        if (action.execute(true)) {
            activity.onPostClick(action);
        }
    }
}
