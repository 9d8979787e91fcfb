/*
 * Handles the answer to the charge-succeeded notification. Whether the notification succeeds or
 * fails, it goes on to PaymentFlow.confirmAndVerify, and on success it first posts a
 * finish-payment statistics event.
 */
package app.pay.checkout;

import android.text.TextUtils;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.model.MOrder;

import java.util.HashMap;

public class ChargeSuccessCallback extends HttpClientBase.VoidCallback {
  public final boolean isCharge;
  public final MOrder order;
  public final PaymentFlow flow;

  public ChargeSuccessCallback(PaymentFlow paymentFlow, MOrder mOrder, boolean isCharge) {
    this.flow = paymentFlow;
    this.order = mOrder;
    this.isCharge = isCharge;
  }

  @Override
  public boolean onError(ClientError clientError) {
    // An error does not stop the flow: order polling in confirmAndVerify decides the outcome,
    // whether or not the server got the notification.
    PaymentFlow paymentFlow = this.flow;
    PaymentFlow.confirmAndVerify(paymentFlow, this.isCharge, this.order);
    return true;
  }

  @Override
  public void onSuccess() {
    HashMap hashMap = new HashMap();
    hashMap.put("userid", String.valueOf(flow.accountApi.getUser().userNo));
    hashMap.put("orderid", order.orderNo);
    // The item label depends only on whether the order type equals "coin"; every other type gets
    // the VIP label.
    hashMap.put("item", "coin".equals(order.type) ? "金币" : "VIP会员");
    // The first non-empty value wins. For example, if goodsPrice is empty and price is "30",
    // amount is "30"; if both are empty, amount is "0".
    if (!TextUtils.isEmpty(order.goodsPrice)) {
      hashMap.put("amount", order.goodsPrice);
    } else if (!TextUtils.isEmpty(order.price)) {
      hashMap.put("amount", order.price);
    } else {
      hashMap.put("amount", "0");
    }
    flow.statisticsApi.postEvent("__finish_payment", hashMap);
    PaymentFlow.confirmAndVerify(flow, this.isCharge, this.order);
  }
}
