/*
 * Starts the Platform.Sina client login through the activity's login controller, only when the
 * agreement check passes.
 */
package com.prilanor.android.module.account.sign.ui;

import com.prilanor.android.system.Platform;

import widget.click.MethodExecutor;

public class SinaLoginAction extends MethodExecutor {
    
    public final SinaClickListener owner;
    
    public SinaLoginAction(SinaClickListener owner, String tag) {
        super(tag);
        this.owner = owner;
    }
    
    @Override
    public Object invoke() {
        // A failed checkAgreement launches nothing; invoke returns null in both cases.
        if (owner.activity.checkAgreement()) {
            owner.activity.getUserLoginController().launchPlatformClient(Platform.Sina);
        }
        return null;
    }
}
