/*
 * Each tap builds a ClickAction for a NextTask that carries the tapped view. The action is guarded
 * by a network check and then a light-click check, with no input check. onPostloadHook is called
 * before execute, and onPostClick runs only when execute returns true.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ResetPwdNextClickListener extends DebouncedClickListener {
    public final ResetPwd2VerCodeActivity activity;
    
    public ResetPwdNextClickListener(ResetPwd2VerCodeActivity_ViewBinding host, ResetPwd2VerCodeActivity arg1) {
        super();
        this.activity = arg1;
    }
    
    @Override
    public void onSingleClick(View view) {
        String[] arg2 = new String[0];
        ActionCondition[] arg4 = new ActionCondition[2];
        NextTask arg5 = new NextTask(this, "next", view);
        ClickAction arg0 = new ClickAction(((LocalMVPActivityBase)this.activity), view, "", arg2, arg4, arg5, false);
        arg4[0] = new NextNetworkCheck(this, "checkNetwork", arg0);
        // The slot order fixes the order the conditions sit in: network at index 0, light-click at
        // index 1.
        arg4[1] = new NextLightClickCheck(this, "checkLightClick", arg0);
        ((LocalMVPActivityBase)this.activity).onPostloadHook();
        if (arg0.execute(true)) {
            this.activity.onPostClick(arg0);
        }
    }
}
