/*
 * Handles the close button on the permission screen by telling the fragment's VerifyCallback that
 * verification was aborted. It is reached through the owning CloseClickListener.
 */
package com.prilanor.android.module.live.create;

import binding.runtime.ClickAction;

public class LiveAnchorPermissionFragment_ViewBinding$CloseClickListener$Action extends ClickAction {
    public final LiveAnchorPermissionFragment_ViewBinding$CloseClickListener listener;

    public LiveAnchorPermissionFragment_ViewBinding$CloseClickListener$Action(LiveAnchorPermissionFragment_ViewBinding$CloseClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        // The callback is read at click time and may be null. In that case the click has no
        // effect, and null is returned on both paths.
        LiveAnchorPermissionFragment.VerifyCallback verifyCallback = this.listener.fragment.callback;
        if (verifyCallback != null) {
            verifyCallback.onVerifyAbort();
            return null;
        }
        return null;
    }
}
