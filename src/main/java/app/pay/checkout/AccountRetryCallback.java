/*
 * Once an account fetch completes after a WechatPayCallback error, this tells the enclosing
 * PaymentFlow's listener that its current order failed. The fetched user is never read.
 */
package app.pay.checkout;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.model.Muser;

import java.io.Serializable;

public final class AccountRetryCallback implements ValueCallback<Muser>, Serializable {
  public final PaymentFlow.WechatPayCallback callback;

  public AccountRetryCallback(PaymentFlow.WechatPayCallback wechatPayCallback) {
    this.callback = wechatPayCallback;
  }

  @Override
  public final void onComplete(Muser muser) {
    PaymentFlow.WechatPayCallback wechatPayCallback = this.callback;
    PaymentFlow paymentFlow = wechatPayCallback.outer;
    // The failure is reported with whatever currentOrder holds when the fetch completes.
    paymentFlow.listener.onOrderResult(false, paymentFlow.currentOrder);
  }
}
