package app.pay.checkout;

import com.prilanor.android.module.pay.TplPayDialog;
import com.selvinor.SelneLio.model.MGoods;
import com.selvinor.SelneLio.model.MOrder;

/**
 * Closes a TplPayDialog after a coin purchase. It marks the goods as having an unfinished order,
 * reports a failed order result and deducts the gold price locally before asking for a fresh
 * account.
 */
public final class PurchaseFinishTask implements Runnable {
  public final MOrder order;
  public final TplPayDialog dialog;

  public PurchaseFinishTask(TplPayDialog tplPayDialog, MOrder mOrder) {
    this.dialog = tplPayDialog;
    this.order = mOrder;
  }

  @Override
  public final void run() {
    TplPayDialog tplPayDialog = this.dialog;
    MOrder mOrder = this.order;
    tplPayDialog.dismiss();
    // Prop themes skip the goods marking. When the order is null, orderNo becomes null while the
    // flag is still set to "1".
    if (!tplPayDialog.topic.isPropTheme()) {
      MGoods goods = tplPayDialog.topic.goods;
      goods.isHaveUnfinishedOrder = "1";
      goods.orderNo = mOrder == null ? null : mOrder.orderNo;
    }
    tplPayDialog.listener.onOrderResult(mOrder, false);
    // The cached account's coins drop by goldPrice at once; the fetch on the next line, which has
    // no callback, then requests the account again.
    tplPayDialog.accountAPI.getAccount().coin -= tplPayDialog.goldPrice;
    tplPayDialog.accountAPI.getAccount(tplPayDialog.mComponent, null);
  }
}
