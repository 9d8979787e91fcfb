/*
 * Action for the prop click of a LiveEffectDialog: it finishes the dialog and stores a
 * PropCallback in the finish handler's onFinish slot.
 */
package com.prilanor.android.common.dialog;

import binding.runtime.ClickAction;

import app.pager.DialogPage;
import app.pager.FinishRunnable;

public class PropAction extends ClickAction {
    public final PropClickListener listener;

    public PropAction(PropClickListener listener, String actionKey) {
        super(actionKey);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        LiveEffectDialog target = listener.dialog;
        DialogPage.FinishHandler handle = target.finishDefault();
        PropCallback callback = new PropCallback(target);
        // The callback is not run here; it is handed to the handle wrapped in a FinishRunnable.
        handle.onFinish = new FinishRunnable(handle, callback);
        return null;
    }
}
