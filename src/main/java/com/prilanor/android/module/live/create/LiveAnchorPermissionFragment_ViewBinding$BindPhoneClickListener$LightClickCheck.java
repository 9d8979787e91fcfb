package com.prilanor.android.module.live.create;

import i0.b.b;
import i0.b.c;

/**
 * The bind-phone click's only precondition. The fragment's checkLightClick result for this guard
 * is returned unchanged.
 */
public class LiveAnchorPermissionFragment_ViewBinding$BindPhoneClickListener$LightClickCheck extends c {
    public final LiveAnchorPermissionFragment_ViewBinding$BindPhoneClickListener listener;
    public final b guard;

    public LiveAnchorPermissionFragment_ViewBinding$BindPhoneClickListener$LightClickCheck(LiveAnchorPermissionFragment_ViewBinding$BindPhoneClickListener listener, String methodName, b guard) {
        super(methodName);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return this.listener.fragment.checkLightClick(this.guard);
    }
}
