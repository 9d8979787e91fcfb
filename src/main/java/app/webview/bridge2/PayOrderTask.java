/*
 * Starts payment for an order that the page sends as JSON and picks the method from the app
 * config. With both WeChat and Alipay enabled, a chooser dialog opens. With one enabled, that one
 * runs directly. With neither, a vip_cant_service toast appears. A repeat-purchase guard can stop
 * the flow first, and yearly or monthly VIP orders post a click statistic afterwards.
 */
package app.webview.bridge2;

import com.alibaba.fastjson.JSON;
import com.prilanor.android.module.api.PaymentFrom;
import com.prilanor.android.module.webview.R;
import com.prilanor.android.module.webview.ui.ActPayment;
import com.selvinor.SelneLio.model.MOrder;

import app.pay.checkout.PurchaseGuard;

public final class PayOrderTask implements Runnable {
    public final CommonWebBridge host;

    public final String json;

    public PayOrderTask(CommonWebBridge host, String json) {
        this.host = host;
        this.json = json;
    }

    @Override
    public final void run() {
        CommonWebBridge bridge=this.host;
        String str=this.json;
        // The guard applies only inside ActPayment opened from the VIP-mine entry; when
        // checkRepeatPurchase returns true, nothing is parsed, paid or logged.
        if ((bridge.getComponent().getTheActivity() instanceof ActPayment) && ActPayment.paymentFrom == PaymentFrom.TYPE_VIP_MINE && PurchaseGuard.checkRepeatPurchase(bridge.getComponent())) {
            return;
        }
        MOrder mOrder=JSON.parseObject(str, MOrder.class);
        if (bridge.configApi.getConfig().support_wx_payment == 1 && bridge.configApi.getConfig().support_alipay == 1) {
            bridge.webBridge.shareHelper.showPayMethodDialog(mOrder);
        } else if (bridge.configApi.getConfig().support_wx_payment == 1) {
            bridge.webBridge.shareHelper.payWithWechat(mOrder);
        } else if (bridge.configApi.getConfig().support_alipay == 1) {
            bridge.webBridge.shareHelper.payWithAlipay(mOrder);
        } else {
            bridge.showToastResource(R.string.vip_cant_service);
        }
        // mOrder is null when the JSON parses to nothing, so these checks skip the statistics in
        // that case.
        if (mOrder != null && mOrder.isYearVip()) {
            bridge.statisticsApi.postEvent("myVIP_click_openVIP");
        } else if (mOrder != null && mOrder.isMonthVip()) {
            bridge.statisticsApi.postEvent("myVIP_click_openAMonthVIP");
        }
    }
}
