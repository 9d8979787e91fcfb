/*
 * Tells the server, by order number, that a charge succeeded, as a GET to
 * checkout/notification/charge_succeed. PaymentFlow.delayVerifyOrder posts this task 2000 ms after
 * a charge-channel result. ChargeSuccessCallback carries the flow, the order and the flag on to
 * confirmation.
 */
package app.pay.checkout;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.internal.CacheStrategy;
import com.selvinor.SelneLio.model.MOrder;

import app.http.core.CacheConfig;

import java.util.HashMap;

public final class ChargeNotificationTask implements Runnable {
  public final PaymentFlow flow;
  public final MOrder order;
  /**
   * This is not used here; it is handed unchanged to confirmAndVerify as that step's success flag.
   */
  public final boolean isCharge;

  public ChargeNotificationTask(PaymentFlow paymentFlow, MOrder mOrder, boolean isCharge) {
    this.flow = paymentFlow;
    this.order = mOrder;
    this.isCharge = isCharge;
  }

  @Override
  public final void run() {
    PaymentFlow paymentFlow = this.flow;
    MOrder mOrder = this.order;
    boolean isCharge = this.isCharge;
    HttpClientBase client = paymentFlow.httpClient;
    String orderNo = mOrder.orderNo;
    ChargeSuccessCallback callback = new ChargeSuccessCallback(paymentFlow, mOrder, isCharge);
    String url = client.generateAPIUrl("checkout/notification/charge_succeed");
    HashMap map = new HashMap();
    map.put("orderNo", orderNo);
    // The request runs with caching disabled, so each run reaches the server.
    client.engine.get(CacheConfig.of(CacheStrategy.Disable), url, map, callback);
  }
}
