/*
 * Fills the coin adapter holder's tag, name and price TextViews by looking up each required id in
 * the row view and casting the result to TextView.
 */
package com.selvinor.SelneLio.module.vip.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ButterKnifeFinder;

public class CoinVersionAAdapter$Holder_ViewBinding implements Unbinder {

    @UiThread
    public CoinVersionAAdapter$Holder_ViewBinding(CoinVersionAAdapter.Holder Holder, View view) {
        // Lookups are scoped to the single row view passed in, so each holder gets the widgets of
        // its own row.
        Holder.tvTag = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(view, R.id.tvTag, "field 'tvTag'"), R.id.tvTag, "field 'tvTag'", TextView.class);
        Holder.tvCoinName = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(view, R.id.tvCoinName, "field 'tvCoinName'"), R.id.tvCoinName, "field 'tvCoinName'", TextView.class);
        Holder.tvCoinPrice = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(view, R.id.tvCoinPrice, "field 'tvCoinPrice'"), R.id.tvCoinPrice, "field 'tvCoinPrice'", TextView.class);
    }
}
