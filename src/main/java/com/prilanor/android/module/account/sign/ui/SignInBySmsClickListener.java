/*
 * On a debounced tap of the sign-in-by-SMS view, builds a LoginSmsSignInBySmsAction and invokes it
 * once with no conditions in front.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class SignInBySmsClickListener extends DebouncedClickListener {
    
    public final LoginBySmsActivity activity;
    
    public SignInBySmsClickListener(LoginBySmsActivity_ViewBinding bv, LoginBySmsActivity activity) {
        this.activity = activity;
    }

    void signInBySms(View view) {
        // An empty condition array means the check loop below falls through and the action runs on
        // every debounced tap.
        ActionCondition[] conditions = new ActionCondition[0];
        MethodExecutor action = new LoginSmsSignInBySmsAction(this, "signInBySms");
        for (ActionCondition condition : conditions) {
            if (!condition.check()) {
                return;
            }
        }
        // the executor runs its action only once
        if (!action.invoked) {
            // The executor is created in this call, so its flag starts unset and this tap invokes
            // it exactly once.
            action.invoked = true;
            action.result = action.invoke();
        }
    }

    @Override
    public void onSingleClick(View view) {
        signInBySms(view);
    }
}
