/*
 * Action for a click on the beautify row of a LiveEffectDialog: it asks the dialog to finish and
 * then attaches a BeautifyCallback to the finish handler it gets back.
 */
package com.prilanor.android.common.dialog;

import binding.runtime.ClickAction;

import app.pager.DialogPage;
import app.pager.FinishRunnable;

public class BeautifyAction extends ClickAction {
    public final BeautifyClickListener listener;

    public BeautifyAction(BeautifyClickListener listener, String actionKey) {
        super(actionKey);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        LiveEffectDialog target = listener.dialog;
        DialogPage.FinishHandler handle = target.finishDefault();
        BeautifyCallback callback = new BeautifyCallback(target);
        // The callback is not called here; it is wrapped together with the handle and stored in
        // onFinish.
        handle.onFinish = new FinishRunnable(handle, callback);
        return null;
    }
}
