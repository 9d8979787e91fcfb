/*
 * Switches from SMS login to password login and carries the phone number typed so far as the "id"
 * extra. No agreement or other condition is checked first.
 */
package com.prilanor.android.module.account.sign.ui;

import android.content.Intent;

import com.prilanor.android.module.account.R;
import com.prilanor.android.text.ClearableEditText;

import widget.click.MethodExecutor;

public class LoginSmsSignInBySmsAction extends MethodExecutor {
    
    public final SignInBySmsClickListener owner;
    
    public LoginSmsSignInBySmsAction(SignInBySmsClickListener owner, String tag) {
        super(tag);
        this.owner = owner;
    }
    
    @Override
    public Object invoke() {
        String id = ((ClearableEditText) owner.activity.findViewById(R.id.cetPhone)).getText();
        // With FLAG_ACTIVITY_CLEAR_TOP, if a LoginByPwActivity is already in the task, the
        // activities above it are closed so it comes back to the top instead of a new one stacking
        // over them.
        owner.activity.dispatchActivity(new Intent(owner.activity, LoginByPwActivity.class).putExtra("id", id).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), null);
        return null;
    }
}
