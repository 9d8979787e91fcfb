package com.prilanor.android.common.dialog;

import i0.b.e;

import app.live.core.common.action.ActionDispatcher;
import app.live.core.common.action.DispatchAction;
import app.live.core.micchat.callback.ReportCallback;

public class ReportAction extends e {
    public final ReportClickListener listener;

    public ReportAction(ReportClickListener listener, String actionKey) {
        super(actionKey);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        LiveOperationDialog target = listener.dialog;
        // The handle exists only once close() returns, so the dialog is closed before the report
        // callback is attached.
        ActionDispatcher.Handle handle = target.close();
        ReportCallback callback = new ReportCallback(target);
        handle.action = new DispatchAction(handle, callback);
        return null;
    }
}
