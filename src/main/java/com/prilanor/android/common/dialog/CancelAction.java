/*
 * Action for the cancel click of a LiveMasterRecommendDialog: it only calls finishDefault and
 * attaches nothing to the handler that call returns.
 */
package com.prilanor.android.common.dialog;

import binding.runtime.ClickAction;

public class CancelAction extends ClickAction {
    public final CancelClickListener listener;

    public CancelAction(CancelClickListener listener, String actionKey) {
        super(actionKey);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        listener.dialog.finishDefault();
        return null;
    }
}
