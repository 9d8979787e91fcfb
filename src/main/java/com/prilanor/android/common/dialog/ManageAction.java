package com.prilanor.android.common.dialog;

import i0.b.e;

import app.live.core.common.action.ActionDispatcher;
import app.live.core.common.action.DispatchAction;
import app.live.core.micchat.callback.ManageCallback;

public class ManageAction extends e {
    public final ManageClickListener listener;

    public ManageAction(ManageClickListener listener, String actionKey) {
        super(actionKey);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        LiveOperationDialog target = listener.dialog;
        // The handle exists only once close() returns, so the dialog is closed before the manage
        // callback is attached.
        ActionDispatcher.Handle handle = target.close();
        ManageCallback callback = new ManageCallback(target);
        handle.action = new DispatchAction(handle, callback);
        return null;
    }
}
