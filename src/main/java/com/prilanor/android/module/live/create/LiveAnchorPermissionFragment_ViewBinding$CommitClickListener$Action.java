/*
 * Submits the anchor permission application when the commit button is clicked. It posts an event
 * and then delegates the submission to the fragment's commitApply. The fragment is obtained from
 * the owning CommitClickListener, and execute returns null to the guard.
 */
package com.prilanor.android.module.live.create;

import com.prilanor.android.httpcommon.HttpClientBase;

import binding.runtime.ClickAction;


public class LiveAnchorPermissionFragment_ViewBinding$CommitClickListener$Action extends ClickAction {
    public final LiveAnchorPermissionFragment_ViewBinding$CommitClickListener listener;

    public LiveAnchorPermissionFragment_ViewBinding$CommitClickListener$Action(LiveAnchorPermissionFragment_ViewBinding$CommitClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        LiveAnchorPermissionFragment liveAnchorPermissionFragment = this.listener.fragment;
        liveAnchorPermissionFragment.postEvent("Live_open_authority_finish");
        // The fragment posts live/apply and reloads the status when it went through.
        liveAnchorPermissionFragment.commitApply();
        return null;
    }
}
