package com.prilanor.android.module.live.create;

import com.prilanor.android.httpcommon.HttpClientBase;

import i0.b.e;

import app.base.common.live.create.callback.ApplyLiveCallback;

/**
 * Runs the commit click. It logs the event, then sends the live apply request.
 */
public class LiveAnchorPermissionFragment_ViewBinding$CommitClickListener$Action extends e {
    public final LiveAnchorPermissionFragment_ViewBinding$CommitClickListener listener;

    public LiveAnchorPermissionFragment_ViewBinding$CommitClickListener$Action(LiveAnchorPermissionFragment_ViewBinding$CommitClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        LiveAnchorPermissionFragment liveAnchorPermissionFragment = this.listener.fragment;
        liveAnchorPermissionFragment.postEvent("Live_open_authority_finish");
        HttpClientBase client = liveAnchorPermissionFragment.httpClient.getValue();
        ApplyLiveCallback callback = new ApplyLiveCallback(liveAnchorPermissionFragment);
        // No parameters are passed with the live/apply request. The outcome reaches the fragment
        // only through ApplyLiveCallback.
        client.engine.post(client.generateAPIUrl("live/apply"), null, callback);
        return null;
    }
}
