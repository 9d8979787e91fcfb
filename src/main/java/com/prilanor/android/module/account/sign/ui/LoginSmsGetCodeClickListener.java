/*
 * Each debounced tap on the SMS get-code button builds a fresh ClickAction and calls execute(true)
 * on it. The action carries two conditions, a network check and an input check, and a
 * SendSmsCodeAction as its task. The conditions and the task each hold a reference back to this
 * listener and reach the activity through its public field.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class LoginSmsGetCodeClickListener extends DebouncedClickListener {
    
    public final LoginBySmsActivity activity;
    
    public LoginSmsGetCodeClickListener(LoginBySmsActivity_ViewBinding bv, LoginBySmsActivity activity) {
        this.activity = activity;
    }

    void getCode(final View view) {
        ActionCondition[] conditions = new ActionCondition[2];
        SendSmsCodeAction executor = new SendSmsCodeAction(this, "getCode");
        ClickAction clickAction = new ClickAction(activity, view, "", new String[]{}, conditions, executor, false);
        // the conditions need the action they guard, so they are filled in after it exists
        conditions[0] = new NetworkCheck(this, "checkNetwork", clickAction);
        conditions[1] = new InputCheck(this, "checkInput", clickAction);
        clickAction.execute(true);
    }

    @Override
    public void onSingleClick(View view) {
        getCode(view);
    }
}
