/*
 * The VIP flow's step after the teenager-mode pay check. It makes the order current, shows the
 * purchase loading and creates a charge order of type "2" with an empty channel.
 */
package app.pay.checkout;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.pay.R;
import com.selvinor.SelneLio.model.MOrder;

import java.io.Serializable;

public final class PayConfirmCallback implements ValueCallback, Serializable {
  public final PaymentFlow flow;
  public final MOrder order;

  public PayConfirmCallback(PaymentFlow paymentFlow, MOrder mOrder) {
    this.flow = paymentFlow;
    this.order = mOrder;
  }

  @Override
  public final void onComplete(Object obj) {
    PaymentFlow paymentFlow = this.flow;
    MOrder mOrder = this.order;
    // The value must be a non-null Boolean. When it is false the flow simply stops, with no
    // listener call.
    if (((Boolean) obj).booleanValue()) {
    	 paymentFlow.currentOrder = mOrder;
    	 ViewComponent viewComponent = paymentFlow.component;
    	 viewComponent.showLoading(viewComponent.getAppString(R.string.pay_during_purchase));
    	 paymentFlow.createChargeOrder(mOrder, "2", "");
       }
  }
}
