/*
 * Binds AdRewardAllowDialog's views by id. It looks up and casts the two coin text views, then
 * attaches click listeners. Both the start-play area and its text run the goPlay path, and the
 * close icon runs clickClose.
 */
package com.selvinor.SelneLio.module.ad;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public class AdRewardAllowDialog_ViewBinding implements Unbinder {

    @UiThread
    public AdRewardAllowDialog_ViewBinding(AdRewardAllowDialog target, View source) {
        target.tvMineCoin = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tv_mine_coin, "field 'tvMineCoin'"), R.id.tv_mine_coin, "field 'tvMineCoin'", TextView.class);
        target.tvAdGetCoin = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tv_ad_get_coin, "field 'tvAdGetCoin'"), R.id.tv_ad_get_coin, "field 'tvAdGetCoin'", TextView.class);
        // Two views lead to goPlay, and each gets its own listener, action and light-check
        // classes, which behave identically.
        ViewBinder2.findRequiredView(source, R.id.view_start_play, "method 'goPlay'")
                .setOnClickListener(new GoPlayButtonListener(this, target));
        ViewBinder2.findRequiredView(source, R.id.tv_start_play, "method 'goPlay'")
                .setOnClickListener(new GoPlayTextListener(this, target));
        ViewBinder2.findRequiredView(source, R.id.iv_close, "method 'clickClose'")
                .setOnClickListener(new ClickCloseListener(this, target));
    }
}
