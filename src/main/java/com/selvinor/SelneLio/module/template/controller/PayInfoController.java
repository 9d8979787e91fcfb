/*
 * Starts a purchase order, handles the payment result from a PayClient, and on success queries the
 * order and refreshes the account. createOrder shows the owning page's loading indicator and sends
 * the order request. PayClient reports back through the inner PayResultListener, which hides
 * loading and either shows an alert or queries the order held in the order field. The order field
 * must be set before a success callback arrives.
 */
package com.selvinor.SelneLio.module.template.controller;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.core.base.BaseController;
import com.selvinor.SelneLio.model.MOrder;

import lib.app.main.core.callback.ControllerCallback;
import lib.app.main.module.purchase.PurchaseDelegate;
import lib.app.main.module.template.callback.PayInfoCallback;
import lib.app.main.module.template.request.CreateOrderCallback;
import lib.app.main.module.template.request.QueryOrderCallback;
import lib.app.main.statistics.BuyEntranceTracker;
import app.payment.PayCallback;
import lib.base.core.pay.client.PayClient;
import lib.base.core.service.http.PayHttpClient;

@Deprecated
public class PayInfoController extends BaseController {
    /**
     * Built in the constructor with a PayResultListener, so every payment outcome reaches the
     * inner class below.
     */
    public PayClient payClient;
    public PayInfoCallback payListener;

    @AutoWired
    public transient AccountAPI accountApi = Componentization.get(AccountAPI.class);

    /**
     * Read by onPaySuccess for its orderNo, so it must be non-null by the time a payment succeeds.
     */
    public MOrder order;

    public PayInfoController(ViewComponent viewComponent, PayInfoCallback callback) {
        super(viewComponent, callback);
        payListener = callback;
        payClient = new PayClient(getActivity(), new PayResultListener());
    }

    /**
     * Shows nothing when the activity is not an ActivityBase.
     */
    public static void showAlert(PayInfoController controller, String message) {
        if (controller.getActivity() instanceof ActivityBase) {
            CommonAlertDialog.createAlert((ActivityBase) controller.getActivity(), message, "", controller.getString(R.string.sure)).show();
        }
    }

    /**
     * Loading is shown only when the controller is active and has a callback, but the order
     * request is sent either way.
     */
    public void createOrder(String goodsId, String payType) {
        if (isActive()) {
            ControllerCallback callback = this.callback;
            if (callback != null) {
                // show the loading indicator of the page that owns this controller
                ((PurchaseDelegate.ControllerCallbackImpl) callback).val$a.showLoading(null);
            }
        }
        PayHttpClient orderClient = new PayHttpClient((ViewComponent) getActivity());
        String trackId = BuyEntranceTracker.getEntrance();
        // The result goes to a CreateOrderCallback built with this controller and 0;
        // BuyEntranceTracker supplies the trackId.
        orderClient.createOrder(goodsId, String.valueOf(0), "", null, payType, trackId, new CreateOrderCallback(this, 0));
    }

    public final class PayResultListener extends PayCallback {
        @Override
        public void onPayFailed(int code, @NonNull String msg) {
            // Results that arrive after the controller is inactive are dropped, so no dialog is
            // shown on a closed page.
            if (!isActive()) return;
            hideLoading();

            // Codes -2 and -3 both show the "invalid" alert and -4 shows the "failure" alert. Any
            // other code only hides loading.
            switch (code) {
                case -2:
                    showAlert(PayInfoController.this, getString(R.string.vip_recharge_invalid));
                    break;
                case -3:
                    showAlert(PayInfoController.this, getString(R.string.vip_recharge_invalid));
                    break;
                case -4:
                    showAlert(PayInfoController.this, getString(R.string.vip_recharge_failure));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPaySuccess(String msg) {
            if (!isActive()) return;
            hideLoading();
            // The order number is read from the field before the local variable named order
            // shadows it on the next line.
            String orderNo = order.orderNo;
            PayHttpClient order = new PayHttpClient((ViewComponent) getActivity());
            order.queryOrder(orderNo, new QueryOrderCallback(PayInfoController.this));
        }
    }

    public void onRechargeSuccess() {
        if (isActive()) {
            showToast(R.string.vip_recharge_success);
            hideLoading();
        }
        // The account is refreshed even when the controller is no longer active.
        accountApi.getAccount(viewComponent, null);
    }
}
