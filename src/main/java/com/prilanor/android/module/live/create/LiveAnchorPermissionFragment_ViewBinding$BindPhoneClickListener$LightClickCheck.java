/*
 * Exposes the fragment's checkLightClick as the ClickCondition for the phone-row click. The
 * listener is kept to reach the fragment, and the guard is kept because checkLightClick receives
 * the exact ClickGuard that holds this condition.
 */
package com.prilanor.android.module.live.create;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class LiveAnchorPermissionFragment_ViewBinding$BindPhoneClickListener$LightClickCheck extends ClickCondition {
    public final LiveAnchorPermissionFragment_ViewBinding$BindPhoneClickListener listener;
    public final ClickGuard guard;

    public LiveAnchorPermissionFragment_ViewBinding$BindPhoneClickListener$LightClickCheck(LiveAnchorPermissionFragment_ViewBinding$BindPhoneClickListener listener, String methodName, ClickGuard guard) {
        super(methodName);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return this.listener.fragment.checkLightClick(this.guard);
    }
}
