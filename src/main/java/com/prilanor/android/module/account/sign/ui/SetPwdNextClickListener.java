/*
 * Each tap on the set-password next button builds a ClickAction for SetPwdNextTask with three
 * conditions in slot order: network, input and light-click, each given the action it guards.
 * onPostloadHook runs before execute(true), and onPostClick runs only when execute returns true.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

class SetPwdNextClickListener extends DebouncedClickListener {
    protected final SetPasswordVerifyActivity activity;

    protected SetPwdNextClickListener(SetPasswordVerifyActivity_ViewBinding binding, SetPasswordVerifyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        ActionCondition[] conditions = new ActionCondition[3];
        SetPwdNextTask task = new SetPwdNextTask(this, "next", v);
        ClickAction action = new ClickAction(activity, v, "", new String[0], conditions, task, false);
        conditions[0] = new NextNetworkCheckRule(this, "checkNetwork", action);
        conditions[1] = new NextInputCheckRule(this, "checkInput", action);
        conditions[2] = new NextLightClickCheckRule(this, "checkLightClick", action);
        activity.onPostloadHook();
        if (action.execute(true)) {
            activity.onPostClick(action);
        }
    }
}
