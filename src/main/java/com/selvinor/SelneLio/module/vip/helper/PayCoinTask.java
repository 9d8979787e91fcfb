/*
 * Pays for the dialog's topic with coins. It compares the account's coin balance with the dialog's
 * price and then takes one of three paths: it reports a shortage, dismisses the dialog for free
 * items, or shows loading and places an order whose result goes to a PostPaidOrderCallback.
 */
package com.selvinor.SelneLio.module.vip.helper;

import com.prilanor.android.module.api.AccountAPI;
import com.selvinor.SelneLio.track.BuyEventHelper;

import app.http.banner.OrderClient;
import app.vip.adreward.PostPaidOrderCallback;

import widget.click.MethodExecutor;

public class PayCoinTask extends MethodExecutor {
    public final PayCoinClickListener listener;

    public PayCoinTask(PayCoinClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        PostPaidAdRewardDialog postPaidAdRewardDialog = this.listener.dialog;
        AccountAPI accountApi = postPaidAdRewardDialog.accountApi;
        // Equal amounts pass: with 30 coins and a price of 30 an order is placed, while 20 coins
        // takes the shortage path.
        if (accountApi.getAccount().coin >= postPaidAdRewardDialog.price) {
            postPaidAdRewardDialog.postEvent("click_tpl_pay", "模板点击付费", null);
            // A price of 0 or below skips the order; even 0 coins passes the check above for it.
            if (postPaidAdRewardDialog.price <= 0) {
                postPaidAdRewardDialog.dismiss();
            } else {
                postPaidAdRewardDialog.showLoading("");
                String currentEntrance = BuyEventHelper.getBuyEntrance();
                // The amount sent is goods.coinPrice as a string, not the price compared above.
                // The video id is sent only for short-video topics; otherwise an empty string is
                // sent.
                new OrderClient(postPaidAdRewardDialog.mComponent).createOrder(postPaidAdRewardDialog.topic.goods.id, postPaidAdRewardDialog.topic.isShortVideo() ? postPaidAdRewardDialog.topic.videoId : "", "0", String.valueOf(postPaidAdRewardDialog.topic.goods.coinPrice), "", "", currentEntrance, BuyEventHelper.currentEntrance, new PostPaidOrderCallback(postPaidAdRewardDialog));
            }
        } else {
            // Not enough coins for the price
            postPaidAdRewardDialog.onCoinShortage();
        }
        return null;
    }
}
