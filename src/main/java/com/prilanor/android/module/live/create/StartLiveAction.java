/*
 * Runs as the start button's click action: it posts the start event, then passes the fragment's
 * permission list to withPermissions together with a CreateVideoLiveStartAction bound to the same
 * fragment.
 */
package com.prilanor.android.module.live.create;

import com.prilanor.android.app.LocalPermissionManager;

import binding.runtime.ClickAction;

public class StartLiveAction extends ClickAction {
    public final StartLiveClickListener listener;

    public StartLiveAction(StartLiveClickListener startLiveClickListener, String methodName) {
        super(methodName);
        this.listener = startLiveClickListener;
    }

    @Override
    public Object execute() {
        CreateVideoLiveFragment createVideoLiveFragment = this.listener.fragment;
        createVideoLiveFragment.postEvent("Live_open_start");
        createVideoLiveFragment.withPermissions(createVideoLiveFragment.getPermissions(), new CreateVideoLiveStartAction(createVideoLiveFragment));
        return null;
    }
}
