/*
 * Opens the registration screen through the owning listener's activity when the sign-up action
 * runs.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.MethodExecutor;

/**
 * Opens UserRegisterActivity and passes no extras.
 */
public class LoginSmsSignUpAction extends MethodExecutor {
    
    public final SignUpClickListener owner;
    
    public LoginSmsSignUpAction(SignUpClickListener owner, String tag) {
        super(tag);
        this.owner = owner;
    }
    
    @Override
    public Object invoke() {
        // Returns null because the navigation has no result to report.
        owner.activity.dispatchActivity(UserRegisterActivity.class, null);
        return null;
    }
}
