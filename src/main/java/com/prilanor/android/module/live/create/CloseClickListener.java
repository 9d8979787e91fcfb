/*
 * Routes a tap on the close icon of LiveVerifyActivity through a ClickGuard holding
 * CloseActivityAction and a single CloseLightClickCheck, with the activity's pre-click hook always
 * called and its post-click hook only when the guard proceeds.
 */
package com.prilanor.android.module.live.create;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class CloseClickListener extends ClickListenerBase {    public final LiveVerifyActivity activity;
    public CloseClickListener(LiveVerifyActivity_ViewBinding binding, LiveVerifyActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void doClick(View view){
        final ClickCondition[] conditions = new ClickCondition[1];
        final ClickGuard guard = new ClickGuard(activity, view, "", new String[]{}, conditions, new CloseActivityAction(this, "onClickClose"), false);
        // Created after the guard because the check keeps the guard to pass back to the activity.
        conditions[0] = new CloseLightClickCheck(this, "checkLightClick", guard);
        activity.onPreClick(guard);
        if (guard.proceed(true)) activity.onPostClick(guard);
    }
}
