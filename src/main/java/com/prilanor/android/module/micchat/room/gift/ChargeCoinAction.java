/*
 * Recharge action that the guard runs: it posts a statistics event, records the live gift panel as
 * the purchase entrance, and then forwards the dialog to the coin page URI through its common API.
 */
package com.prilanor.android.module.micchat.room.gift;

import com.selvinor.SelneLio.track.BuyEventHelper;

import com.selvinor.SelneLio.track.BuyEntrance;

import binding.runtime.ClickAction;

public class ChargeCoinAction extends ClickAction {
    public final ChargeClickListener listener;

    public ChargeCoinAction(ChargeClickListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        MicRoomGiftDialog roomGiftDialog = this.listener.dialog;
        roomGiftDialog.statistics.postEvent("AVChatRoom_reward_recharge", (String) null);
        BuyEventHelper.INSTANCE.trackEnterBuyPage(roomGiftDialog, BuyEntrance.LIVE_GIFT);
        roomGiftDialog.getCommonAPI().forwardUri(roomGiftDialog, "selnelio://selnelio.cc/coin");
        return null;
    }
}
