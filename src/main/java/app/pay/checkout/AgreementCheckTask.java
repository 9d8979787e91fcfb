package app.pay.checkout;

import com.prilanor.android.module.pay.AgreementManager;

import app.http.banner.OrderClient;

/**
 * Polls an order by number through the AgreementManager's checkout client and hands the manager,
 * order number and retry flag to PollOrderCallback. This task does nothing with the retry flag
 * except pass it on.
 */
public final class AgreementCheckTask implements Runnable {
  public final AgreementManager manager;
  public final String orderNo;
  public final boolean retry;

  public AgreementCheckTask(AgreementManager manager, String orderNo, boolean retry) {
    this.manager = manager;
    this.orderNo = orderNo;
    this.retry = retry;
  }

  @Override
  public final void run() {
    AgreementManager manager = this.manager;
    String orderNo = this.orderNo;
    boolean retry = this.retry;
    manager.getCheckoutClient().pollOrderAndRefresh(orderNo, new PollOrderCallback(manager, orderNo, retry));
  }
}
