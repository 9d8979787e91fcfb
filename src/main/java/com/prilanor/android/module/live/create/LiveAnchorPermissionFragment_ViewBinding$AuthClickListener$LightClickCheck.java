/*
 * Adapts the fragment's checkLightClick into a ClickCondition for the auth click. It holds the
 * listener, which it uses to reach the fragment, and the ClickGuard it was created for. That same
 * guard is passed back to checkLightClick on each require call.
 */
package com.prilanor.android.module.live.create;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class LiveAnchorPermissionFragment_ViewBinding$AuthClickListener$LightClickCheck extends ClickCondition {
    public final LiveAnchorPermissionFragment_ViewBinding$AuthClickListener listener;
    public final ClickGuard guard;

    public LiveAnchorPermissionFragment_ViewBinding$AuthClickListener$LightClickCheck(LiveAnchorPermissionFragment_ViewBinding$AuthClickListener listener, String methodName, ClickGuard guard) {
        super(methodName);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return this.listener.fragment.checkLightClick(this.guard);
    }
}
