/*
 * After the teenager-mode pay check, this starts a charge order on the given channel ("alipay" or
 * "wx"). It makes the order current, shows the purchase loading and calls createChargeOrder with
 * type "0".
 */
package app.pay.checkout;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.pay.R;
import com.selvinor.SelneLio.model.MOrder;

import java.io.Serializable;

public final class ChargeVerifyCallback implements ValueCallback, Serializable {
  public final String channel;
  public final PaymentFlow flow;
  public final MOrder order;

  public ChargeVerifyCallback(PaymentFlow paymentFlow, MOrder mOrder, String channel) {
    this.flow = paymentFlow;
    this.order = mOrder;
    this.channel = channel;
  }

  @Override
  public final void onComplete(Object obj) {
    PaymentFlow paymentFlow = this.flow;
    MOrder mOrder = this.order;
    String channel = this.channel;
    // The callback value must be a non-null Boolean, or unboxing throws. When it is false nothing
    // happens: no loading is shown and the listener is not called.
    if (((Boolean) obj).booleanValue()) {
      paymentFlow.currentOrder = mOrder;
      ViewComponent viewComponent = paymentFlow.component;
      viewComponent.showLoading(viewComponent.getAppString(R.string.pay_during_purchase));
      paymentFlow.createChargeOrder(mOrder, "0", channel);
    }
  }
}
