/*
 * Binds the gift dialog: it stores the coin text view and attaches click listeners to the recharge
 * and send views, which route through ChargeClickListener and SendClickListener.
 */
package com.prilanor.android.module.micchat.room.gift;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.android.module.micchat.R;

public final class MicRoomGiftDialog_ViewBinding implements Unbinder {
    @UiThread
    public MicRoomGiftDialog_ViewBinding(final MicRoomGiftDialog micRoomGiftDialog, View view) {
        micRoomGiftDialog.tvCoin = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tvCoin, "field 'tvCoin'"), R.id.tvCoin, "field 'tvCoin'", TextView.class);
        View chargeView = Utils.findRequiredView(view, R.id.tvCharge, "field 'tvCharge' and method 'chargeCoin'");
        // The cast result is discarded. The call only checks that tvCharge is a TextView, throwing
        // if it is not, before the listener is attached.
        Utils.castView(chargeView, R.id.tvCharge, "field 'tvCharge'", TextView.class);
        chargeView.setOnClickListener(new ChargeClickListener(this, micRoomGiftDialog));
        View sendView = Utils.findRequiredView(view, R.id.tvSend, "method 'sendGift'");
        sendView.setOnClickListener(new SendClickListener(this, micRoomGiftDialog));
    }
}
