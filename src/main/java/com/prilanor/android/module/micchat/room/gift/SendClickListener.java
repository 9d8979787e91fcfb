package com.prilanor.android.module.micchat.room.gift;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

/**
 * Same wiring as the charge listener. There are no pre or post hooks, and the result of execute(true) is
 * not used.
 */
public class SendClickListener extends DebouncingOnClickListener {
    public final MicRoomGiftDialog dialog;

    public SendClickListener(MicRoomGiftDialog_ViewBinding micRoomGiftDialog_ViewBinding, MicRoomGiftDialog micRoomGiftDialog) {
        this.dialog = micRoomGiftDialog;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] conditions = new ClickCondition[1];
        SendGiftAction action = new SendGiftAction(this, "sendGift");
        ClickGuard clickGuard = new ClickGuard(this.dialog, view, "", new String[0], conditions, action, false);
        conditions[0] = new SendClickCondition(this, "checkLightClick", clickGuard);
        clickGuard.execute(true);
    }
}
