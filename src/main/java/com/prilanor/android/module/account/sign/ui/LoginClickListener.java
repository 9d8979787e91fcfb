/*
 * On a debounced tap of the login button, builds a ClickAction that wraps LoginSmsLoginAction
 * behind three activity checks and executes it.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class LoginClickListener extends DebouncedClickListener {
    
    public final LoginBySmsActivity activity;
    
    public LoginClickListener(LoginBySmsActivity_ViewBinding bv, LoginBySmsActivity activity) {
        this.activity = activity;
    }

    void login(final View view) {
        // Sized for exactly the three conditions assigned below; the slots stay null until then,
        // so nothing may read them before execute.
        ActionCondition[] conditions = new ActionCondition[3];
        LoginSmsLoginAction executor = new LoginSmsLoginAction(this, "login");
        ClickAction clickAction = new ClickAction(activity, view, "", new String[]{}, conditions, executor, false);
        // the conditions need the action they guard, so they are filled in after it exists
        conditions[0] = new LoginNetworkCheck(this, "checkNetwork", clickAction);
        conditions[1] = new LoginInputCheck(this, "checkInput", clickAction);
        conditions[2] = new LoginLightClickCheck(this, "checkLightClick", clickAction);
        // Runs with the conditions in the order network, input, light click.
        clickAction.execute(true);
    }

    @Override
    public void onSingleClick(View view) {
        login(view);
    }
}
