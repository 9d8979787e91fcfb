/*
 * Runs 2000 ms after WechatPayCallback.onError, only for error codes -4 and -1, and fetches the
 * account for the flow's component. AccountRetryCallback then reports the failed order.
 */
package app.pay.checkout;

public final class AccountRetryTask implements Runnable {
  public final PaymentFlow.WechatPayCallback callback;

  public AccountRetryTask(PaymentFlow.WechatPayCallback wechatPayCallback) {
    this.callback = wechatPayCallback;
  }

  @Override
  public final void run() {
    PaymentFlow.WechatPayCallback wechatPayCallback = this.callback;
    PaymentFlow paymentFlow = wechatPayCallback.outer;
    paymentFlow.accountApi.getAccount(paymentFlow.component, new AccountRetryCallback(wechatPayCallback));
  }
}
