/*
 * Binds the gift list of a GiftDisplayer: the constructor finds R.id.rvGifts in the given view and
 * stores it in rgGifts. ButterKnife throws if that view is missing or is not a
 * RecyclerViewWrapper.
 */
package com.prilanor.android.module.micchat.room.gift;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.android.module.micchat.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class GiftDisplayer_ViewBinding implements Unbinder {
    @UiThread
    public GiftDisplayer_ViewBinding(GiftDisplayer giftDisplayer, View view) {
        giftDisplayer.rgGifts = (RecyclerViewWrapper) Utils.castView(Utils.findRequiredView(view, R.id.rvGifts, "field 'rgGifts'"), R.id.rvGifts, "field 'rgGifts'", RecyclerViewWrapper.class);
    }
}
