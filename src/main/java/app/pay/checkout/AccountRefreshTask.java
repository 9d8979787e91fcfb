/*
 * Runs 2000 ms after GooglePayCallback.onError and asks the account API to fetch the account for
 * the flow's component. AccountRefreshCallback then reports the failed order.
 */
package app.pay.checkout;

public final class AccountRefreshTask implements Runnable {
  public final PaymentFlow.GooglePayCallback callback;

  public AccountRefreshTask(PaymentFlow.GooglePayCallback googlePayCallback) {
    this.callback = googlePayCallback;
  }

  @Override
  public final void run() {
    PaymentFlow.GooglePayCallback googlePayCallback = this.callback;
    PaymentFlow paymentFlow = googlePayCallback.outer;
    paymentFlow.accountApi.getAccount(paymentFlow.component, new AccountRefreshCallback(googlePayCallback));
  }
}
