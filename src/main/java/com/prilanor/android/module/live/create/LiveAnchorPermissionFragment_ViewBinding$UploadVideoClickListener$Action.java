/*
 * Opens the upload view for a click on the upload row. It posts an event, then adds the fragment
 * returned by getIntroduceFragment into the fl_upload_contain container. The transaction is
 * started on the host fragment's own fragment manager. The host fragment is reached through the
 * owning UploadVideoClickListener.
 */
package com.prilanor.android.module.live.create;

import com.prilanor.android.module.micchat.R;

import binding.runtime.ClickAction;

public class LiveAnchorPermissionFragment_ViewBinding$UploadVideoClickListener$Action extends ClickAction {
    public final LiveAnchorPermissionFragment_ViewBinding$UploadVideoClickListener listener;

    public LiveAnchorPermissionFragment_ViewBinding$UploadVideoClickListener$Action(LiveAnchorPermissionFragment_ViewBinding$UploadVideoClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        LiveAnchorPermissionFragment liveAnchorPermissionFragment = this.listener.fragment;
        liveAnchorPermissionFragment.postEvent("Live_open_authority_video");
        // commitAllowingStateLoss lets the add go through even after the host's state has been
        // saved. The cost is that the add is not recorded if that saved state is later restored.
        liveAnchorPermissionFragment.getTheFragmentManager().beginTransaction().add(R.id.fl_upload_contain, liveAnchorPermissionFragment.getIntroduceFragment()).commitAllowingStateLoss();
        return null;
    }
}
