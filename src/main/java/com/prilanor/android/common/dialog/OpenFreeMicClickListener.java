/*
 * Click listener for tvOpenFreeMic. Each click builds a ClickGuard over an OpenFreeMicAction with
 * a light click condition and a network condition, each deferring to the room manager dialog, then
 * calls guardClick(true).
 */
package com.prilanor.android.common.dialog;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class OpenFreeMicClickListener extends ClickListenerBase {
    public final LiveRoomManagerDialog dialog;

    public OpenFreeMicClickListener(final LiveRoomManagerDialog_ViewBinding binding, final LiveRoomManagerDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void doClick(final View view) {
        ClickCondition[] conditions = new ClickCondition[2];
        OpenFreeMicAction action = new OpenFreeMicAction(this, "openFreeMic");
        final ClickGuard guard = new ClickGuard(this.dialog, view, "", new String[0], conditions, action, false);
        // The conditions reference the guard, so they are created after it and placed into the
        // array passed to the guard, all before guardClick runs.
        conditions[0] = new OpenFreeMicLightClickCondition(this, "checkLightClick", guard);
        conditions[1] = new OpenFreeMicNetworkCondition(this, "checkNetwork", guard);
        guard.guardClick(true);

    }
}
