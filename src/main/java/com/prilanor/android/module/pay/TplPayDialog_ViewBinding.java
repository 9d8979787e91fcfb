/*
 * Binds the template pay dialog's layout. It stores the user's gold label, the price label and the
 * coin tips icon in the dialog's fields, and attaches click listeners to the tips icon, the close
 * icon and the pay button. All listeners hold the same dialog.
 */
package com.prilanor.android.module.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import widget.click.ViewBinder2;

public final class TplPayDialog_ViewBinding implements Unbinder {
    @UiThread
    public TplPayDialog_ViewBinding(TplPayDialog target, View source) {
        int id;
        View view;
        id = R.id.tv_mygold;
        view = ViewBinder2.findRequiredView(source, id, "field 'tvUserGold'");
        target.tvUserGold = ViewBinder2.castView(view, id, "field 'tvUserGold'", TextView.class);
        id = R.id.tv_gold;
        view = ViewBinder2.findRequiredView(source, id, "field 'tvGoldPrice'");
        target.tvGoldPrice = ViewBinder2.castView(view, id, "field 'tvGoldPrice'", TextView.class);
        id = R.id.iv_coin_tips;
        // The tips icon is both a field and a click target, so one lookup serves both: the view is
        // cast into the field and also gets the listener.
        view = ViewBinder2.findRequiredView(source, id, "field 'ivCoinTips' and method 'openCoinTipsRule'");
        target.ivCoinTips = ViewBinder2.castView(view, id, "field 'ivCoinTips'", ImageView.class);
        view.setOnClickListener(new CoinTipsClickListener(this, target));
        // The close icon and pay button are only click targets and keep no field on the dialog.
        ViewBinder2.findRequiredView(source, R.id.iv_closed, "method 'closeDialog'").setOnClickListener(new TplCloseClickListener(this, target));
        ViewBinder2.findRequiredView(source, R.id.btn_pay, "method 'pay'").setOnClickListener(new PayClickListener(this, target));
    }
}
