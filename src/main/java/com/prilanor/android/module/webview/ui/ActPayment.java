/*
 * Payment screen that loads a web payment page in InternalFragmentPay and starts a purchase once
 * that page has finished loading. performSetupView builds an MOrder from the coin_id argument and
 * hands it to the fragment together with the page URL. The fragment keeps it as a pending order
 * until its PayMonitor sees onPageFinished and calls buyGoods on the PayCallback bridge. The
 * static paymentFrom is set from the from argument and shared by all instances, and it decides
 * which event PayCallback posts after a successful purchase.
 */
package com.prilanor.android.module.webview.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.PaymentFrom;
import com.prilanor.android.module.base.LocalActivityBase;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.webview.R;
import com.selvinor.SelneLio.model.MOrder;

import app.base.annotation.ModuleTags;
import app.dialog.BaseFragment;
import app.pay.checkout.PurchaseGuard;
import app.webview.bridge2.CommonWebBridge;
import app.webview.callback.PayAccountTask;
import app.webview.bridge.WebViewEvents;

@ModuleTags("USER")
public class ActPayment extends LocalActivityBase {
    /**
     * Keeps its last value across screens: when from is absent, the value left by the previous
     * screen is reused, or TYPE_VIP_MINE at first.
     */
    public static PaymentFrom paymentFrom = PaymentFrom.TYPE_VIP_MINE;

    @AutoWired
    public static transient AccountAPI accountApi = AccountService.INSTANCE;

    public MOrder order = new MOrder();

    @Override
    public int getLayoutResId() {
        return R.layout.act_payment;
    }

    @Override
    public void performSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.performSetupView(contentView, savedInstanceState);
        order.goodsId = (String) arguments.bundle.getSerializable("coin_id");
        paymentFrom = getArgument("from", paymentFrom);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String url = getArgument("id", "");
        BaseFragment frag = new InternalFragmentPay();
        frag.putArgument("key_url", url);
        frag.putArgument("entity", order);
        transaction.add(R.id.fl_content, frag).commitAllowingStateLoss();
    }

    public static class InternalFragmentPay extends CommonWebViewFragment {
        /**
         * Filled from the entity argument and cleared after buyGoods, so each pending order leads
         * to at most one purchase request.
         */
        public MOrder pendingOrder;

        @Override
        public void onSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
            super.onSetupView(contentView, savedInstanceState);
            pendingOrder = getArgument("entity");
        }

        @Override
        public WebViewEvents createWebViewMonitor() {
            return new PayMonitor(this);
        }

        public CommonWebBridge payBridge;

        @Override
        public CommonWebBridge createJsBridge() {
            // Wraps the base bridge only to reuse its session, and keeps the result in payBridge
            // so that PayMonitor can start the purchase.
            return payBridge = new PayCallback(this, super.createJsBridge());
        }

        public final class PayCallback extends CommonWebBridge {

            public PayCallback(InternalFragmentPay fragment, CommonWebBridge bridge) {
                super(fragment, bridge.session);
            }

            @Override
            public void onOrderResult(boolean payResult, @NonNull MOrder order) {
                super.onOrderResult(payResult, order);
                if (!payResult) return;
                // Refreshes the account a little later, once the server has applied the purchase.
                InternalFragmentPay.this.postDelay(new PayAccountTask(this), 3000);
                // Example: with paymentFrom TYPE_COIN_MINE, only myCoin_successfulPurchase is
                // posted. markPaySuccess runs only for TYPE_VIP_MINE, and any other source posts
                // no event.
                if (ActPayment.paymentFrom == PaymentFrom.TYPE_VIP_MINE) {
                    if (order.isYearVip()) {
                        InternalFragmentPay.this.postEvent("myVIP_successfulPurchase");
                    } else if (order.isMonthVip()) {
                        InternalFragmentPay.this.postEvent("myVIP_aMonthSuccess");
                    }
                    PurchaseGuard.markPaySuccess();
                } else if (ActPayment.paymentFrom == PaymentFrom.TYPE_COIN_MINE) {
                    InternalFragmentPay.this.postEvent("myCoin_successfulPurchase");
                } else if (ActPayment.paymentFrom == PaymentFrom.TYPE_VIP_HOME) {
                    InternalFragmentPay.this.postEvent("home_myVIP_open");
                }
            }
        }

        public final class PayMonitor extends WebViewCallback {
            public PayMonitor(ViewComponent component) {
                super(component);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Replaces the base onPageFinished entirely, so it repeats that method's URL
                // update and hideLoading itself.
                InternalFragmentPay.this.url = url;
                hideLoading();
                // start the pending purchase once the payment page has loaded
                if (payBridge != null && pendingOrder != null && !TextUtils.isEmpty(pendingOrder.goodsId)) {
                    payBridge.buyGoods(JSON.toJSONString(pendingOrder));
                    // Clearing the field and removing the entity argument stops later page loads
                    // or a repeated onSetupView from buying again.
                    pendingOrder = null;
                    removeArgument("entity");
                }
            }
        }
    }
}
