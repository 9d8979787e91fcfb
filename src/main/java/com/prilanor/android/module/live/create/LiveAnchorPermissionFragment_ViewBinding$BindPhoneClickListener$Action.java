/*
 * Runs the phone-binding step for a click on the phone row. It posts an event, then asks the
 * common API to bind a phone for the fragment. The fragment's loadVerifyStatus is passed as the
 * completion callback. The fragment is reached through the owning BindPhoneClickListener.
 */
package com.prilanor.android.module.live.create;

import binding.runtime.ClickAction;


public class LiveAnchorPermissionFragment_ViewBinding$BindPhoneClickListener$Action extends ClickAction {
    public final LiveAnchorPermissionFragment_ViewBinding$BindPhoneClickListener listener;

    public LiveAnchorPermissionFragment_ViewBinding$BindPhoneClickListener$Action(LiveAnchorPermissionFragment_ViewBinding$BindPhoneClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        LiveAnchorPermissionFragment liveAnchorPermissionFragment = this.listener.fragment;
        liveAnchorPermissionFragment.postEvent("Live_open_authority_phone");
        // A bound phone reloads the verification status.
        liveAnchorPermissionFragment.getCommonAPI().bindPhone(liveAnchorPermissionFragment, liveAnchorPermissionFragment::loadVerifyStatus);
        return null;
    }
}
