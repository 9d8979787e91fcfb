/*
 * Each tap builds a ClickAction around a GetCodeTask guarded by one condition, a network check,
 * with no input check attached. The activity's onPostloadHook runs before execute, and onPostClick
 * runs only when execute returns true.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ResetPwdGetCodeClickListener extends DebouncedClickListener {
    public final ResetPwd2VerCodeActivity activity;
    
    public ResetPwdGetCodeClickListener(ResetPwd2VerCodeActivity_ViewBinding host, ResetPwd2VerCodeActivity arg1) {
        super();
        this.activity = arg1;
    }
    
    @Override
    public void onSingleClick(View view) {
        String[] arg2 = new String[0];
        ActionCondition[] arg4 = new ActionCondition[1];
        GetCodeTask arg5 = new GetCodeTask(this, "getCode");
        ClickAction arg0 = new ClickAction(((LocalMVPActivityBase)this.activity), view, "", arg2, arg4, arg5, false);
        // GetCodeNetworkCheck takes arg0 itself, so it can only be built once arg0 exists, after
        // the array has already been handed to it.
        arg4[0] = new GetCodeNetworkCheck(this, "checkNetwork", arg0);
        ((LocalMVPActivityBase)this.activity).onPostloadHook();
        if (arg0.execute(true)) {
            this.activity.onPostClick(arg0);
        }
    }
}
