package com.prilanor.android.common.dialog;

import binding.runtime.ClickAction;

public class CancelAction extends ClickAction {
    public final CancelClickListener listener;

    public CancelAction(final CancelClickListener listener, String name) {
        super(name);
        this.listener = listener;

    }

    /**
     * Hands off to the dialog's clickCancel; no result is returned.
     */
    @Override
    public Object execute() {
        listener.dialog.clickCancel();
        return null;
    }
}
