/*
 * Action for the manage click of a LiveOperationDialog: it finishes the dialog and stores a
 * ManageCallback in the finish handler's onFinish slot.
 */
package com.prilanor.android.common.dialog;

import binding.runtime.ClickAction;

import app.pager.DialogPage;
import app.pager.FinishRunnable;

public class ManageAction extends ClickAction {
    public final ManageClickListener listener;

    public ManageAction(ManageClickListener listener, String actionKey) {
        super(actionKey);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        LiveOperationDialog target = listener.dialog;
        DialogPage.FinishHandler handle = target.finishDefault();
        ManageCallback callback = new ManageCallback(target);
        // finishDefault must run first, because the handle it returns is the object that both
        // receives and wraps the callback.
        handle.onFinish = new FinishRunnable(handle, callback);
        return null;
    }
}
