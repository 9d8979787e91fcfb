/*
 * Runs as the prop button's click action: it has the owning fragment show the dialog returned by
 * getPropDialog, and it returns null because it has no result.
 */
package com.prilanor.android.module.live.create;

import com.prilanor.android.camera.ui.item.PropsSelectDialog;

import binding.runtime.ClickAction;

public class PropAction extends ClickAction {
    public final PropClickListener listener;

    public PropAction(PropClickListener propClickListener, String methodName) {
        super(methodName);
        this.listener = propClickListener;
    }

    @Override
    public Object execute() {
        CreateVideoLiveFragment createVideoLiveFragment = this.listener.fragment;
        createVideoLiveFragment.showDialog(createVideoLiveFragment.getPropDialog());
        return null;
    }
}
