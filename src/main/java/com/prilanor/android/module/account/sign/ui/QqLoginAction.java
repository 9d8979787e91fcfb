/*
 * Starts the Platform.QQ client login through the activity's login controller, but only after the
 * agreement check passes.
 */
package com.prilanor.android.module.account.sign.ui;

import com.prilanor.android.system.Platform;

import widget.click.MethodExecutor;

public class QqLoginAction extends MethodExecutor {
    
    public final QqClickListener owner;
    
    public QqLoginAction(QqClickListener owner, String tag) {
        super(tag);
        this.owner = owner;
    }
    
    @Override
    public Object invoke() {
        // If checkAgreement fails nothing launches; invoke returns null either way.
        if (owner.activity.checkAgreement()) {
            owner.activity.getUserLoginController().launchPlatformClient(Platform.QQ);
        }
        return null;
    }
}
