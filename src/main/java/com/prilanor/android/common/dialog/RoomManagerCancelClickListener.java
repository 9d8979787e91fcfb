/*
 * Click listener for tvCancel. Each click creates a ClickGuard around a RoomManagerCancelAction
 * with one CancelLightClickCondition tied to the dialog's checkLightClick, then calls
 * guardClick(true).
 */
package com.prilanor.android.common.dialog;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class RoomManagerCancelClickListener extends ClickListenerBase {
    public final LiveRoomManagerDialog dialog;

    public RoomManagerCancelClickListener(final LiveRoomManagerDialog_ViewBinding binding, final LiveRoomManagerDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void doClick(final View view) {
        // New condition, action and guard objects are made on every click, so no guard is reused
        // from one click to the next.
        ClickCondition[] conditions = new ClickCondition[1];
        RoomManagerCancelAction action = new RoomManagerCancelAction(this, "clickCancel");
        final ClickGuard guard = new ClickGuard(this.dialog, view, "", new String[0], conditions, action, false);
        conditions[0] = new CancelLightClickCondition(this, "checkLightClick", guard);
        guard.guardClick(true);

    }
}
