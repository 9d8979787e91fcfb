/*
 * Runs after a post-paid order is placed. It closes the dialog and marks the dialog's goods as
 * having an unfinished order with the new order number. It then reports a successful payment and
 * deducts the dialog's price from the locally held account's coins. Finally it requests the
 * account again through the dialog's component.
 */
package app.vip.adreward;

import com.prilanor.android.module.api.AccountAPI;
import com.selvinor.SelneLio.model.MGoods;
import com.selvinor.SelneLio.model.MOrder;
import com.selvinor.SelneLio.module.vip.helper.PostPaidAdRewardDialog;

import java.util.Objects;

public final /* synthetic */ class PostPaidRewardTask implements Runnable {
   
    public final /* synthetic */ PostPaidAdRewardDialog dialog;
   
    public final /* synthetic */ MOrder order;

    @Override // java.lang.Runnable
    public final void run() {
        PostPaidAdRewardDialog postPaidAdRewardDialog = this.dialog;
        MOrder mOrder = this.order;
        postPaidAdRewardDialog.dismiss();
        MGoods mGoods = postPaidAdRewardDialog.topic.goods;
        // The goods are updated before the pay callback fires, so anything reading them in that
        // callback already sees the order number.
        mGoods.isHaveUnfinishedOrder = "1";
        mGoods.orderNo = mOrder.orderNo;
        postPaidAdRewardDialog.callback.onPayResult(true);
        AccountAPI accountApi = postPaidAdRewardDialog.accountApi;
        Objects.requireNonNull(accountApi);
        accountApi.getAccount().coin -= postPaidAdRewardDialog.price;
        accountApi = postPaidAdRewardDialog.accountApi;
        Objects.requireNonNull(accountApi);
        accountApi.getAccount(postPaidAdRewardDialog.mComponent, null);
    }

    public /* synthetic */ PostPaidRewardTask(PostPaidAdRewardDialog postPaidAdRewardDialog, MOrder mOrder) {
        this.dialog = postPaidAdRewardDialog;
        this.order = mOrder;
    }
}
