/*
 * Action for the report click of a LiveOperationDialog: it finishes the dialog and stores a
 * ReportCallback in the finish handler's onFinish slot.
 */
package com.prilanor.android.common.dialog;

import binding.runtime.ClickAction;

import app.pager.DialogPage;
import app.pager.FinishRunnable;

public class ReportAction extends ClickAction {
    public final ReportClickListener listener;

    public ReportAction(ReportClickListener listener, String actionKey) {
        super(actionKey);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        LiveOperationDialog target = listener.dialog;
        DialogPage.FinishHandler handle = target.finishDefault();
        ReportCallback callback = new ReportCallback(target);
        // The handle from finishDefault is passed into its own FinishRunnable together with the
        // callback.
        handle.onFinish = new FinishRunnable(handle, callback);
        return null;
    }
}
