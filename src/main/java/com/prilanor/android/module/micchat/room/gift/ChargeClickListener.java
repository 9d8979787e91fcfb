/*
 * Handles a tap on the gift dialog's recharge view: each click builds a new guard around a
 * ChargeCoinAction with a single checkLightClick condition, then runs it.
 */
package com.prilanor.android.module.micchat.room.gift;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

/**
 * Unlike the close listener, this does not call onPreClick or onPostClick. The result of execute(true)
 * is ignored.
 */
public class ChargeClickListener extends DebouncingOnClickListener {
    public final MicRoomGiftDialog dialog;

    public ChargeClickListener(MicRoomGiftDialog_ViewBinding micRoomGiftDialog_ViewBinding, MicRoomGiftDialog micRoomGiftDialog) {
        this.dialog = micRoomGiftDialog;
    }

    @Override
    public void doClick(View view) {
        ClickCondition[] conditions = new ClickCondition[1];
        ChargeCoinAction action = new ChargeCoinAction(this, "chargeCoin");
        ClickGuard clickGuard = new ClickGuard(this.dialog, view, "", new String[0], conditions, action, false);
        // The condition is stored only after the guard is built, because it needs the guard
        // reference. The guard holds this same array, so the slot is filled by the time execute
        // runs.
        conditions[0] = new ChargeClickCondition(this, "checkLightClick", clickGuard);
        clickGuard.execute(true);
    }
}
