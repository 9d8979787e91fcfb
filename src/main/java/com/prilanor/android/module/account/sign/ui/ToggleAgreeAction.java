/*
 * Flips the agreement checkbox held on the activity each time it is invoked and returns null.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.MethodExecutor;

public class ToggleAgreeAction extends MethodExecutor {
    
    public final TermsClickListener owner;
    
    public ToggleAgreeAction(TermsClickListener owner, String tag) {
        super(tag);
        this.owner = owner;
    }
    
    @Override
    public Object invoke() {
        // Unlike the social-login actions, no checkAgreement runs here, so the box toggles
        // whatever its current state.
        owner.activity.ctvAgreeBox.toggle();
        return null;
    }
}
