/*
 * Drives one checkout, from choosing a pay method through creating the server order and launching
 * the pay channel to confirming the result. The method-choice callbacks set currentOrder and call
 * createChargeOrder. OrderCallback replaces currentOrder with the server's order and starts the
 * channel through PayChannelRegistry with googlePayCallback or wechatPayCallback. Those callbacks
 * either confirm the order (delayVerifyOrder, then ChargeNotificationTask, then confirmAndVerify
 * polling) or show a failure dialog and refresh the account after 2000 ms. currentOrder is the
 * shared state: it must be set before createChargeOrder, and later steps, including the delayed
 * account tasks, read it.
 */
package app.pay.checkout;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.SettingAPI;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.pay.CoinPaySucceedDialog;
import com.prilanor.android.module.pay.DialogPayMethod;
import com.prilanor.android.module.pay.R;
import com.prilanor.android.module.pay.VipPaySucceedDialog;
import com.prilanor.android.module.setting.SettingAPIProvider;
import com.prilanor.android.module.statistics.StatisticsService;
import com.prilanor.android.module.track.EventCollector;
import com.prilanor.android.module.track.SensorEntity;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.prilanor.android.system.Platform;
import com.selvinor.SelneLio.model.MOrder;
import com.selvinor.SelneLio.track.BuyEventHelper;

import app.dialog.BaseDialog;
import app.dialog.DialogCallback;
import app.dialog.PreferenceStore;
import app.handler.AppIntents;
import app.log2.Logger;
import app.http.banner.OrderClient;
import app.payment.PayCallback;
import app.payment.PayChannelRegistry;
import app.util.AppUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class PaymentFlow implements DialogPayMethod.PayMethodCallback {
    
    public final ViewComponent component;
    public final PayFlowListener listener;
    /**
     * These three services are also assigned from their singletons in the constructor, so they are
     * set even if nothing injects them.
     */
    @AutoWired
    public transient SettingAPI settingApi;
    @AutoWired
    public transient AccountAPI accountApi;
    @AutoWired
    public transient StatisticsAPI statisticsApi;
    /**
     * Read once per flow. It decides which pay callback the constructor builds and which branch
     * showPayMethodDialog takes.
     */
    public final boolean isVipFlow = AppUtils.isConfigTrue();
    public final Logger logger = Logger.ofClass(this);
    public OrderClient httpClient;
    public MOrder currentOrder;
    /**
     * Gates both showConfirmLoading and showPayResultDialog; showPayMethodDialog resets it to
     * true.
     */
    public boolean loadingVisible = true;
    /**
     * The constructor creates only one of these two callbacks, chosen by isVipFlow.
     */
    public WechatPayCallback wechatPayCallback;
    public GooglePayCallback googlePayCallback;

    public interface PayFlowListener {
        /**
         * Here success comes first; OrderResultListener.onOrderResult takes the order first.
         */
        void onOrderResult(boolean success, @NonNull MOrder order);

        void onPayFinished(boolean success);
    }

    public PaymentFlow(@NonNull ViewComponent component, @NonNull PayFlowListener listener) {
        this.settingApi = SettingAPIProvider.INSTANCE;
        this.accountApi = AccountService.INSTANCE;
        this.statisticsApi = StatisticsService.INSTANCE;
        this.component = component;
        this.listener = listener;
        this.httpClient = new OrderClient(component);
        PayChannelRegistry.initialize();
        // The VIP flow only ever starts type "2" orders, which use googlePayCallback; the other
        // flow reaches type "0" orders, which use wechatPayCallback.
        if (isVipFlow) {
            googlePayCallback = new GooglePayCallback();
        } else {
            wechatPayCallback = new WechatPayCallback();
        }
    }

    /**
     * Shows the confirm loading and polls the order by number, handing the outcome and the success
     * flag to VipPayCallback. ChargeSuccessCallback calls this after both success and error of the
     * notification.
     */
    public static void confirmAndVerify(PaymentFlow flow, final boolean success, final MOrder order) {
        flow.showConfirmLoading(R.string.pay_confirm_order);
        flow.httpClient.pollOrderAndRefresh(order.orderNo, new VipPayCallback(flow, order, success));
    }

    /**
     * The loading appears at once, but ChargeNotificationTask runs only after 2000 ms and then
     * leads to confirmAndVerify.
     */
    public static void delayVerifyOrder(PaymentFlow flow, final boolean success, final MOrder order) {
        flow.showConfirmLoading(R.string.pay_confirm_order);
        flow.component.postDelay(new ChargeNotificationTask(flow, order, success), 2000);
    }

    public final void showConfirmLoading(@StringRes int messageRes) {
        if (loadingVisible) {
            component.showForceLoading(component.getAppString(messageRes));
        }
    }

    /**
     * type is the code that OrderCallback switches on: "2" comes from PayConfirmCallback with an
     * empty channel, and "0" comes from ChargeVerifyCallback with "alipay" or "wx".
     */
    public final void createChargeOrder(MOrder order, String type, String channel) {
        int amount = order.serviceMonth;
        String buyEntrance = BuyEventHelper.getBuyEntrance();
        String videoId = "";
        // video_id comes from the properties collected in the BuyGoods tracking flow; any value
        // that is not a non-empty String leaves videoId empty.
        Object value = ((HashMap) EventCollector.getFlow(SensorEntity.BuyGoods.class).copyProperties()).get("video_id");
        if (value instanceof String && !TextUtils.isEmpty(value.toString())) {
            videoId = value.toString();
        }
        
        // Coin-only recharges post the coin count to the recharge endpoint, and every other order
        // goes through createOrder by goods id. Both paths answer to a new OrderCallback carrying
        // the same type.
        if (order.isOnlyRechargeCoin) {
            HttpClientBase client = httpClient;
            String coins = String.valueOf(order.coinNumber);
            String circleId = order.circleId;
            OrderCallback callback = new OrderCallback(type);
            String url = client.generateAPIUrlWithoutPrefix("v2/checkout/recharge/coins");
            HashMap map = new HashMap();
            map.put("type", type);
            map.put("coins", coins);
            // circleId is sent only when it is non-empty.
            if (!TextUtils.isEmpty(circleId)) {
                map.put("circleId", circleId);
            }
            map.put("buyEntrance", buyEntrance);
            map.put("channel", channel);
            client.engine.post(url, map, callback);
        } else {
            // videoId is used only on this path.
            httpClient.createOrder(order.goodsId, videoId, type, "", order.inviteCode, channel, buyEntrance, null, new OrderCallback(type));
        }
    }

    /**
     * Nothing is shown when loadingVisible is false, or when a successful order has
     * isOnlyPayWithoutAlert set. A success on a coin order, or on a VIP order outside the VIP
     * flow, gets a success dialog. Every other case gets an OK alert. For example, a VIP success
     * with isVipFlow true falls to the alert, which reports onPayFinished(true). This reads
     * currentOrder, so currentOrder must be non-null.
     */
    public static void showPayResultDialog(PaymentFlow flow, int messageRes, boolean isSuccess) {
        String message = flow.component.getAppString(messageRes);
        if (flow.loadingVisible && (!isSuccess || !flow.currentOrder.isOnlyPayWithoutAlert)) {
            if (isSuccess && ((flow.currentOrder.isVipOrder() && !flow.isVipFlow) || flow.currentOrder.isCoinOrder())) {
                BaseDialog dialog = null;
                String dialogType = null;
                // VIP is checked first, so an order that is both VIP and coin gets the VIP dialog.
                // Only the VIP dialog posts popup_VIPPurchase.
                if (flow.currentOrder.isVipOrder()) {
                    dialog = new VipPaySucceedDialog(flow.component);
                    dialogType = "popup_VIPPurchase";
                } else if (flow.currentOrder.isCoinOrder()) {
                    dialog = new CoinPaySucceedDialog(flow.component, flow.currentOrder.coinNumber, null);
                }
                
                if (dialog != null) {
                    dialog.setCommonListener(new PaySucceedListener(flow)).show();
                    if (dialogType != null) {
                        flow.statisticsApi.postEvent(dialogType);
                    }
                }
            } else {
                // The message string is used only by this alert.
                CommonAlertDialog dialog = CommonAlertDialog.createWithButtons(
                    flow.component, message, "", flow.component.getAppString(R.string.ok));
                dialog.listener = new PayDismissListener(flow, isSuccess);
                dialog.show();
            }
        }
    }

    public void showPayMethodDialog(@NonNull MOrder order) {
        loadingVisible = true;
        if (isVipFlow) {
            // The VIP flow shows no method dialog: once the teenager-mode check passes,
            // PayConfirmCallback creates a type "2" order.
            settingApi.checkPayVerifyWhenOpenTeenager(component).then(new PayConfirmCallback(this, order));
        } else {
            // This flow is passed as the dialog's PayMethodCallback.
            BaseDialog dialog = new DialogPayMethod(component, order, this);
            dialog.setCommonListener(new DialogCallback() {
                @Override
                public void onOpened(@NonNull Object sender) {
                    BaseDialog dialog = (BaseDialog) sender;
                    // As soon as the method dialog opens, the listener is told
                    // onOrderResult(false, order).
                    listener.onOrderResult(false, order);
                }
            });
            dialog.show();
        }
    }

    public void payWithAlipay(@NonNull MOrder order) {
        // With the app installed, this logs the click, reports the pay type and, after the
        // teenager-mode check, creates a type "0" order on "alipay". Without it, only a toast is
        // shown and the listener is not called.
        if (AppIntents.isInstalled(component.getAppContext(), Platform.Alipay)) {
            statisticsApi.postEvent("click_alipay", "支付宝支付", null);
            PurchaseFlow.reportPayType(component, "支付宝");
            settingApi.checkPayVerifyWhenOpenTeenager(component).then(new ChargeVerifyCallback(this, order, "alipay"));
        } else {
            component.showToast(component.getAppString(R.string.alipay_not_installed));
        }
    }

    public void payWithWechat(@NonNull MOrder order) {
        // Same path on channel "wx". When the app is missing, it also posts an event and tells the
        // listener onOrderResult(false, order), unlike payWithAlipay.
        if (AppIntents.isInstalled(component.getAppContext(), Platform.Wechat)) {
            PurchaseFlow.reportPayType(component, "微信");
            settingApi.checkPayVerifyWhenOpenTeenager(component).then(new ChargeVerifyCallback(this, order, "wx"));
        } else {
            statisticsApi.postEvent("click_wechat_pay_unsupported", "不支持微信支付", null);
            component.showToast(component.getAppString(R.string.wx_payment));
            listener.onOrderResult(false, order);
        }
    }

    public final class GooglePayCallback implements PayCallback {
        // Enclosing flow, read by the delayed account refresh
        public final PaymentFlow outer = PaymentFlow.this;

        @Override
        public void onSuccess(@NonNull String receiptData, String signature) {
            MOrder order = currentOrder;
            showConfirmLoading(R.string.pay_confirm_order);
            HttpClientBase client = httpClient;
            String orderNo = order.orderNo;
            VipOrderCallback callback = new VipOrderCallback(PaymentFlow.this, order);
            String url = client.generateAPIUrlWithoutPrefix("v1/dupa/checkout/google/report");
            HashMap map = new HashMap();
            map.put("orderNo", orderNo);
            map.put("receiptData", receiptData);
            map.put("signature", null);
            client.engine.post(url, map, callback);
        }

        @Override
        public void onError(int code, @NonNull String msg) {
            component.hideLoading();
            showPayResultDialog(PaymentFlow.this, R.string.vip_recharge_failure, false);
            component.postDelay(new AccountRefreshTask(this), 2000);
        }

        @Override
        public void onFinish() {
        }
    }

    public final class WechatPayCallback implements PayCallback {
        // Enclosing flow, read by the delayed account retry
        public final PaymentFlow outer = PaymentFlow.this;

        @Override
        public void onSuccess(@NonNull String result, String errorMessage) {
            // Success is not trusted directly: it goes through the delayed notification and
            // polling with success true.
            delayVerifyOrder(PaymentFlow.this, true, currentOrder);
        }

        @Override
        public void onError(int errorCode, @NonNull String errorMessage) {
            component.hideLoading();
            // Cancel (-4) and setup failure (-1) show a failure dialog; other codes re-check the order
            if (errorCode != -4) {
                if (errorCode == -3) {
                    statisticsApi.postEvent("pay_invalid_result");
                    delayVerifyOrder(PaymentFlow.this, false, currentOrder);
                    return;
                } else if (errorCode == -2) {
                    statisticsApi.postEvent("pay_invalid_order_data");
                    delayVerifyOrder(PaymentFlow.this, false, currentOrder);
                    return;
                } else if (errorCode != -1) {
                    statisticsApi.postEvent("pay_unknown");
                    delayVerifyOrder(PaymentFlow.this, false, currentOrder);
                    return;
                } else {
                    statisticsApi.postEvent("pay_setup_failed");
                    showPayResultDialog(PaymentFlow.this, R.string.vip_recharge_failure, false);
                }
            } else {
                statisticsApi.postEvent("pay_canceled");
                showPayResultDialog(PaymentFlow.this, R.string.vip_recharge_failure, false);
            }
            
            // Only codes -4 and -1 reach this line, because the other branches return. After 2000
            // ms AccountRetryTask refreshes the account and reports a failed order.
            component.postDelay(new AccountRetryTask(this), 2000);
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Handles the server's answer to createChargeOrder; payType is the type code that was sent
     * with the request.
     */
    public class OrderCallback extends HttpClientBase.PojoCallback<MOrder> {
        public String payType;

        public OrderCallback(String payType) {
            this.payType = payType;
        }

        @Override
        public void onSuccess(@NonNull MOrder resultOrder) {
            MOrder previousOrder = currentOrder;
            // The server order takes type, coinNumber, goodsPrice and isOnlyPayWithoutAlert from
            // the order the caller set, because the result dialog and ChargeSuccessCallback read
            // them later. currentOrder must therefore be non-null here.
            resultOrder.type = previousOrder.type;
            resultOrder.coinNumber = previousOrder.coinNumber;
            resultOrder.goodsPrice = previousOrder.goodsPrice;
            resultOrder.isOnlyPayWithoutAlert = previousOrder.isOnlyPayWithoutAlert;
            currentOrder = resultOrder;
            switch (payType) {
                case "2":
                    if (currentOrder != null) {
                        // The order is saved under key_order in sp_order before the channel
                        // starts.
                        PreferenceStore.getPreferences("sp_order").put("key_order", currentOrder);
                    }
                    PayChannelRegistry.startPay(
                        component.getTheActivity(), resultOrder.googleProductId, currentOrder.isVipOrder(), googlePayCallback
                    );
                    break;
                case "0":
                    // Without charge JSON the channel cannot start: the loading is hidden and a
                    // toast is shown, with no listener call.
                    if (!TextUtils.isEmpty(resultOrder.getChargeJson())) {
                        PayChannelRegistry.startPay(
                            component.getTheActivity(), resultOrder.getChargeJson(), currentOrder.isVipOrder(), wechatPayCallback
                        );
                    } else {
                        component.hideLoading();
                        component.showToast(component.getAppString(R.string.google_pay_verify_erro));
                    }
                    break;
                default:
                    // Any other type code is treated as invalid: a failure dialog is shown and
                    // onOrderResult(false) is sent.
                    showPayResultDialog(PaymentFlow.this, R.string.vip_recharge_invalid, false);
                    component.hideLoading();
                    listener.onOrderResult(false, resultOrder);
                    break;
            }
            // Track order creation
            String orderNo = resultOrder.orderNo;
            // Tracking runs after every branch, even the invalid one. BuyGoods properties plus
            // order_id are posted as CreateOrder data, and order_id is also attached to the
            // PayGoods flow.
            BuyEventHelper instance = BuyEventHelper.INSTANCE;
            Map properties = new LinkedHashMap<>();
            properties.putAll(EventCollector.INSTANCE.collectProperties(SensorEntity.BuyGoods.class));
            properties.put("order_id", orderNo);
            EventCollector.attachProperties(SensorEntity.PayGoods.class,
                MapsKt.mapOf(TuplesKt.to("order_id", orderNo)));
            // The CreateOrder flow is marked, posted and ended within this single call.
            EventCollector.markFlow(true, SensorEntity.CreateOrder.class);
            instance.getStatisticsAPI().postSensorData(
                EventCollector.attachProperties(SensorEntity.CreateOrder.class, properties));
            EventCollector.endFlow(SensorEntity.CreateOrder.class);
        }

        @Override
        public boolean onError(ClientError error) {
            showPayResultDialog(PaymentFlow.this, R.string.vip_recharge_failure, false);
            component.hideLoading();
            // The failure dialog and loading cleanup come first; the listener hears the failed
            // order, as it hears the result on success; the base class then handles the error.
            listener.onOrderResult(false, currentOrder);
            return super.onError(error);
        }
    }
}
