/*
 * Starts the Platform.Wechat client login through the activity's login controller, but only after
 * the agreement check succeeds.
 */
package com.prilanor.android.module.account.sign.ui;

import com.prilanor.android.system.Platform;

import widget.click.MethodExecutor;

public class WechatLoginAction extends MethodExecutor {
    
    public final WechatClickListener owner;
    
    public WechatLoginAction(WechatClickListener owner, String tag) {
        super(tag);
        this.owner = owner;
    }
    
    @Override
    public Object invoke() {
        // When checkAgreement returns false nothing is launched; invoke returns null whichever
        // branch is taken.
        if (owner.activity.checkAgreement()) {
            owner.activity.getUserLoginController().launchPlatformClient(Platform.Wechat);
        }
        return null;
    }
}
