/*
 * On a debounced tap of the sign-up view, creates a LoginSmsSignUpAction and invokes it once, with
 * no conditions checked first.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class SignUpClickListener extends DebouncedClickListener {
    
    public final LoginBySmsActivity activity;
    
    public SignUpClickListener(LoginBySmsActivity_ViewBinding bv, LoginBySmsActivity activity) {
        this.activity = activity;
    }

    void signUp(View view) {
        // No conditions are attached, so the loop below cannot stop the action from running.
        ActionCondition[] conditions = new ActionCondition[0];
        MethodExecutor action = new LoginSmsSignUpAction(this, "signUp");
        for (ActionCondition condition : conditions) {
            if (!condition.check()) {
                return;
            }
        }
        // the executor runs its action only once
        if (!action.invoked) {
            // Each tap builds its own executor, so the flag is unset here and the action runs
            // once, with its result stored on the executor.
            action.invoked = true;
            action.result = action.invoke();
        }
    }

    @Override
    public void onSingleClick(View view) {
        signUp(view);
    }
}
