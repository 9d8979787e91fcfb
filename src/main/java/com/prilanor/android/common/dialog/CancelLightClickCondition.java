/*
 * Click condition for the room manager dialog's cancel click: require() passes its guard to the
 * dialog's checkLightClick and returns that result, reaching the dialog through the
 * RoomManagerCancelClickListener that built it.
 */
package com.prilanor.android.common.dialog;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

public class CancelLightClickCondition extends ClickCondition {
    public final RoomManagerCancelClickListener listener;
    public final ClickGuard guard;

    public CancelLightClickCondition(final RoomManagerCancelClickListener listener, String name, final ClickGuard guard) {
        super(name);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.dialog.checkLightClick(guard);
    }

}
