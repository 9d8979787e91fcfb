/*
 * Binds the dialog's views from its root view. Each required view is found by id, cast to its
 * widget type and stored in a dialog field. Four views get click listeners, each built with this
 * binding and the dialog: coin pay, ad reward, coin tips and close. The close view gets a listener
 * but no field.
 */
package com.selvinor.SelneLio.module.vip.helper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public final class PostPaidAdRewardDialog_ViewBinding implements Unbinder {
    /**
     * The annotation marks this constructor for the UI thread, where the views are touched.
     */
    @UiThread
    public PostPaidAdRewardDialog_ViewBinding(PostPaidAdRewardDialog postPaidAdRewardDialog, View view) {
        // tvUserGold is bound but gets no listener.
        postPaidAdRewardDialog.tvUserGold = ViewBinder2.castRequiredView(ViewBinder2.findRequiredView(view, R.id.tv_mygold, "field 'tvUserGold'"), R.id.tv_mygold, "field 'tvUserGold'", TextView.class);
        View findRequiredView = ViewBinder2.findRequiredView(view, R.id.btn_coin_pay, "field 'btnCoinPay' and method 'payCoin'");
        postPaidAdRewardDialog.btnCoinPay = ViewBinder2.castRequiredView(findRequiredView, R.id.btn_coin_pay, "field 'btnCoinPay'", Button.class);
        // The listener goes on the found view, which is the same object that was just cast and
        // stored in btnCoinPay.
        findRequiredView.setOnClickListener(new PayCoinClickListener(this, postPaidAdRewardDialog));
        View findRequiredView2 = ViewBinder2.findRequiredView(view, R.id.btn_ad_reward, "field 'btnAdReward' and method 'watchAdReward'");
        postPaidAdRewardDialog.btnAdReward = ViewBinder2.castRequiredView(findRequiredView2, R.id.btn_ad_reward, "field 'btnAdReward'", Button.class);
        findRequiredView2.setOnClickListener(new WatchAdClickListener(this, postPaidAdRewardDialog));
        View findRequiredView3 = ViewBinder2.findRequiredView(view, R.id.iv_coin_tips, "field 'ivCoinTips' and method 'openCoinTipsRule'");
        postPaidAdRewardDialog.ivCoinTips = ViewBinder2.castRequiredView(findRequiredView3, R.id.iv_coin_tips, "field 'ivCoinTips'", ImageView.class);
        findRequiredView3.setOnClickListener(new CoinTipsClickListener(this, postPaidAdRewardDialog));
        ViewBinder2.findRequiredView(view, R.id.iv_close, "method 'closeDialog'").setOnClickListener(new CloseDialogClickListener(this, postPaidAdRewardDialog));
    }

    @Override
    public void unbind() {
    }
}
