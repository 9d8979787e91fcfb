/*
 * Click-action condition for the resend-code view: check() reaches the activity through the host
 * listener and returns the activity's checkNetwork verdict for the stored action.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class GetCodeNetworkCheck extends ActionCondition {
    public final ClickAction action;
    public final ResetPwdGetCodeClickListener outer;
    
    public GetCodeNetworkCheck(ResetPwdGetCodeClickListener host, String arg2, ClickAction arg3) {
        super(arg2);
        this.outer = host;
        this.action = arg3;
    }
    
    @Override
    public boolean check() {
        return this.outer.activity.checkNetwork(this.action);
    }
}
