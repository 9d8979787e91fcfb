/*
 * Click action for the request mic seat dialog's close view: execute() calls the dialog's
 * onClickClose and returns null.
 */
package com.prilanor.android.common.dialog;

import binding.runtime.ClickAction;

public class CloseClickAction extends ClickAction {
    public final CloseClickListener listener;

    public CloseClickAction(final CloseClickListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        listener.dialog.onClickClose();
        return null;
    }
}
