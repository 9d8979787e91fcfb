/*
 * Binds four views from the coin payment success layout into the dialog's fields: two ImageViews
 * for the coin and its light, and two TextViews for the coin and notice text. Each view is looked
 * up as required and then cast to its widget type. No click listeners are attached, so this dialog
 * gets no click handlers here.
 */
package com.prilanor.android.module.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import widget.click.ViewBinder2;

public final class CoinPaySucceedDialog_ViewBinding implements Unbinder {
    @UiThread
    public CoinPaySucceedDialog_ViewBinding(CoinPaySucceedDialog target, View source) {
        int id;
        View view;
        id = R.id.iv_coin;
        // The id and view locals are reused for each field, so each cast must follow its own
        // lookup before id is reassigned.
        view = ViewBinder2.findRequiredView(source, id, "field 'ivCoin'");
        target.ivCoin = ViewBinder2.castView(view, id, "field 'ivCoin'", ImageView.class);
        id = R.id.iv_coin_light;
        view = ViewBinder2.findRequiredView(source, id, "field 'ivCoinLight'");
        target.ivCoinLight = ViewBinder2.castView(view, id, "field 'ivCoinLight'", ImageView.class);
        id = R.id.tv_coin;
        view = ViewBinder2.findRequiredView(source, id, "field 'tvCoin'");
        target.tvCoin = ViewBinder2.castView(view, id, "field 'tvCoin'", TextView.class);
        id = R.id.tv_notice;
        view = ViewBinder2.findRequiredView(source, id, "field 'tvNotice'");
        target.tvNotice = ViewBinder2.castView(view, id, "field 'tvNotice'", TextView.class);
    }
}
