/*
 * Routes a tap on the verify button through a ClickGuard built from VerifyForwardAction and one
 * VerifyLightClickCheck, calling the activity's onPreClick first and onPostClick only when
 * proceed(true) returns true.
 */
package com.prilanor.android.module.live.create;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class VerifyClickListener extends ClickListenerBase {    public final LiveVerifyActivity activity;
    public VerifyClickListener(LiveVerifyActivity_ViewBinding binding, LiveVerifyActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void doClick(View view){
        // One slot, matching the single check created below.
        final ClickCondition[] conditions = new ClickCondition[1];
        final ClickGuard guard = new ClickGuard(activity, view, "", new String[]{}, conditions, new VerifyForwardAction(this, "onClickVerify"), false);
        // the check needs the guard itself, so it is filled in after construction
        conditions[0] = new VerifyLightClickCheck(this, "checkLightClick", guard);
        activity.onPreClick(guard);
        // onPreClick runs on every tap, before the guard decides.
        if (guard.proceed(true)) activity.onPostClick(guard);
    }
}
