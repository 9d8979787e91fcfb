/*
 * Click action for the room manager dialog's tvCancel view: execute() calls the dialog's
 * clickCancel and returns null, as every action in these files does.
 */
package com.prilanor.android.common.dialog;

import binding.runtime.ClickAction;

public class RoomManagerCancelAction extends ClickAction {
    public final RoomManagerCancelClickListener listener;

    public RoomManagerCancelAction(final RoomManagerCancelClickListener listener, String name) {
        super(name);
        this.listener = listener;

    }

    @Override
    public Object execute() {
        listener.dialog.clickCancel();
        return null;
    }
}
