/*
 * Turns each tap on the complete button into a fresh ClickAction, whose conditions are network,
 * input and light-click checks on the activity and whose work is a SubmitTask.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class UserRegister2PwdActivity_ViewBinding$ClickListener extends DebouncedClickListener {

    /**
     * Every condition and the submit task reach the activity through this field.
     */
    public final UserRegister2PwdActivity activity;

    public UserRegister2PwdActivity_ViewBinding$ClickListener(UserRegister2PwdActivity_ViewBinding binding,
            UserRegister2PwdActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onSingleClick(View view) {
        // Sized for the three checks assigned below; a new set of checks is built on every click.
        ActionCondition[] conditions = new ActionCondition[3];
        UserRegister2PwdActivity_ViewBinding$ClickListener$SubmitTask task =
                new UserRegister2PwdActivity_ViewBinding$ClickListener$SubmitTask(this, "complete", view);
        // The tapped view passed here is the same one the task later casts to a Button.
        ClickAction action = new ClickAction(activity, view, "", new String[]{}, conditions, task, false);
        // each condition checks against the action, so they are filled in once it exists
        conditions[0] = new UserRegister2PwdActivity_ViewBinding$ClickListener$NetworkCheck(this, "checkNetwork", action);
        conditions[1] = new UserRegister2PwdActivity_ViewBinding$ClickListener$InputCheck(this, "checkInput", action);
        conditions[2] = new UserRegister2PwdActivity_ViewBinding$ClickListener$LightClickCheck(this, "checkLightClick", action);
        // onPostloadHook runs before execute, and onPostClick runs only when execute returns
        // true; keep this order.
        activity.onPostloadHook();
        if (action.execute(true)) {
            activity.onPostClick(action);
        }

    }


}
