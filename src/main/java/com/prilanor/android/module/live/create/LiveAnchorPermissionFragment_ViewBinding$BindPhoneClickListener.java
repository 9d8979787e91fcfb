/*
 * Handles clicks on the phone row. For every click it creates a ClickGuard that pairs the fragment
 * and clicked view with the phone-binding Action and one condition slot. It then runs the
 * fragment's pre-click hook, executes the guard, and calls the post-click hook depending on the
 * result.
 */
package com.prilanor.android.module.live.create;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class LiveAnchorPermissionFragment_ViewBinding$BindPhoneClickListener extends ClickListenerBase {
    public final LiveAnchorPermissionFragment fragment;

    /**
     * Only the fragment is stored; the binding passed in is not used.
     */
    public LiveAnchorPermissionFragment_ViewBinding$BindPhoneClickListener(LiveAnchorPermissionFragment_ViewBinding liveAnchorPermissionFragment_ViewBinding, LiveAnchorPermissionFragment liveAnchorPermissionFragment) {
        this.fragment = liveAnchorPermissionFragment;
    }

    @Override
    public void doClick(View v) {
        ClickCondition[] anns = new ClickCondition[1];
        ClickGuard guard = new ClickGuard(this.fragment, v, "", new String[0], anns, new LiveAnchorPermissionFragment_ViewBinding$BindPhoneClickListener$Action(this, "onClickBindPhone"), false);
        // The guard is constructed before its condition exists, because the condition takes the
        // guard as an argument. The slot is filled here, ahead of any call that could read it.
        anns[0] = new LiveAnchorPermissionFragment_ViewBinding$BindPhoneClickListener$LightClickCheck(this, "checkLightClick", guard);
        this.fragment.onPreClick(guard);
        // onPostClick is skipped whenever guard.execute(true) returns false. onPreClick has already run
        // by then.
        if (guard.execute(true)) {
            this.fragment.onPostClick(guard);
        }
    }
}
