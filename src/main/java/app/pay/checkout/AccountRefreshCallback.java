/*
 * Once an account fetch completes after a GooglePayCallback error, this tells the enclosing
 * PaymentFlow's listener that its current order failed. The fetched user is never read.
 */
package app.pay.checkout;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.model.Muser;

import java.io.Serializable;

public final class AccountRefreshCallback implements ValueCallback<Muser>, Serializable {
  public final PaymentFlow.GooglePayCallback callback;

  public AccountRefreshCallback(PaymentFlow.GooglePayCallback googlePayCallback) {
    this.callback = googlePayCallback;
  }

  @Override
  public final void onComplete(Muser muser) {
    PaymentFlow.GooglePayCallback googlePayCallback = this.callback;
    PaymentFlow paymentFlow = googlePayCallback.outer;
    // currentOrder is read when the account fetch completes, not when the pay error happened.
    paymentFlow.listener.onOrderResult(false, paymentFlow.currentOrder);
  }
}
