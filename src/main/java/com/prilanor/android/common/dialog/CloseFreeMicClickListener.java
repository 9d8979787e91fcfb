/*
 * Click listener for tvCloseFreeMic. Each click creates a ClickGuard around a CloseFreeMicAction
 * with two conditions, a light click check and a network check, both forwarding to the room
 * manager dialog, and then calls guardClick(true).
 */
package com.prilanor.android.common.dialog;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class CloseFreeMicClickListener extends ClickListenerBase {
    public final LiveRoomManagerDialog dialog;

    public CloseFreeMicClickListener(final LiveRoomManagerDialog_ViewBinding binding, final LiveRoomManagerDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void doClick(final View view) {
        ClickCondition[] conditions = new ClickCondition[2];
        CloseFreeMicAction action = new CloseFreeMicAction(this, "closeFreeMic");
        final ClickGuard guard = new ClickGuard(this.dialog, view, "", new String[0], conditions, action, false);
        // Both condition slots are filled after the guard is built, since each condition holds
        // that guard.
        conditions[0] = new CloseFreeMicLightClickCondition(this, "checkLightClick", guard);
        conditions[1] = new CloseFreeMicNetworkCondition(this, "checkNetwork", guard);
        guard.guardClick(true);

    }
}
