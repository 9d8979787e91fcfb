/*
 * Starts a coin purchase for the pay dialog's topic by creating an order. The order result goes to
 * a PayOrderCallback built on the dialog.
 */
package com.prilanor.android.module.pay;

import com.selvinor.SelneLio.track.BuyEventHelper;

import widget.click.MethodExecutor;

import app.http.banner.OrderClient;
import app.pay.checkout.PayOrderCallback;

public class PayAction extends MethodExecutor {
    
    public final PayClickListener listener;
    
    public PayAction(PayClickListener action, String actionName) {
        super(actionName);
        listener = action;
    }
    
    @Override
    public Object invoke() {
        TplPayDialog ctx = listener.dialog;
        // Prop themes stop here: no event is posted, the dialog is not dismissed and no order is
        // created.
        if (ctx.topic.isPropTheme()) {
            return null;
        }
        ctx.postEvent("click_tpl_pay", "模板点击付费", null);
        // A price of zero or less only closes the dialog, after the click event has already been
        // posted.
        if (ctx.goldPrice <= 0) {
            ctx.dismiss();
            return null;
        }
        // Loading is shown before the request, and the result is handled by the PayOrderCallback.
        ctx.showLoading("");
        String module = BuyEventHelper.getBuyEntrance();
        String from = BuyEventHelper.currentEntrance;
        OrderClient orderClient = new OrderClient(ctx.mComponent);
        // Only short videos send their video id; other topics send an empty string.
        String videoId = ctx.topic.isShortVideo() ? ctx.topic.videoId : "";
        // The price is sent as text, so a goldPrice of 30 becomes "30".
        orderClient.createOrder(ctx.topic.goods.id, videoId, "0", String.valueOf(ctx.goldPrice), "", "", module, from, new PayOrderCallback(ctx));
        return null;
    }
    
}
