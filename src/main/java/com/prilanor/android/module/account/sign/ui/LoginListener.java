/*
 * Starts a password login on each click. It builds a ClickAction that holds a LoginAction and
 * three conditions, the activity's input, network and light-click checks, then asks it to execute.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class LoginListener extends DebouncedClickListener {
    public final LoginByPwActivity activity;

    public LoginListener(LoginByPwActivity_ViewBinding binding, LoginByPwActivity target) {
        this.activity = target;
    }

    @Override
    public void onSingleClick(View v) {
        // The conditions are filled in after the click action exists, since each one refers to it
        ActionCondition[] conditions = new ActionCondition[3];
        LoginAction action = new LoginAction(this, "login");
        // The conditions array is passed in while it is still empty. It is the same array object
        // that is filled next, so the ClickAction sees all three entries by the time execute runs.
        ClickAction clickAction = new ClickAction(activity, v, "", new String[0], conditions, action, false);
        conditions[0] = new CheckInputCondition(this, "checkInput", clickAction);
        conditions[1] = new CheckNetworkCondition(this, "checkNetwork", clickAction);
        conditions[2] = new CheckLightClickCondition(this, "checkLightClick", clickAction);
        clickAction.execute(true);
    }
}
