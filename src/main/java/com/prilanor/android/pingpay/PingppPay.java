/*
 * Payment channel that starts a charge by opening the SDK's PaymentActivity from a lifecycle
 * fragment and signs agreements through Pingpp.signAgreement. purchase and signAgreement lazily
 * create one PayResultHandler and store in it a weak reference to the activity and the latest
 * callback, so each call replaces the callback of the one before. A missing activity is reported
 * as failure code -1 with an empty message.
 */
package com.prilanor.android.pingpay;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.prilanor.android.annotation.DoNotStrip;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import app.coroutine.CoroutineCallback;
import app.payment.PayCallback;
import app.payment.PaySignChannel;
import h.d.a.d.lifecycle.LifecycleFragment;
import h.d.a.pay.PayResultHandler;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@DoNotStrip
public class PingppPay implements PaySignChannel {

    /**
     * Shared by purchase and signAgreement; holds the activity reference, callback and the
     * fragment that launches the payment screen.
     */
    private PayResultHandler mPayManager;

    @Override
    public void handleUnfinishedPurchases(@NotNull FragmentActivity context, @NotNull String payParams, @NotNull PayCallback callback) {

    }

    @Override
    public void getGoodsLocalPrice(@NotNull FragmentActivity context, @NotNull List<String> skus, boolean isSubscribe, CoroutineCallback callback) {

    }

    @Override
    public void purchase(@NotNull FragmentActivity context, @NotNull String payParams, boolean autoCheckFinish, @NotNull PayCallback callback) {
        if (null == mPayManager) {
            mPayManager = new PayResultHandler();
        }
        // A weak reference, so the handler kept by this channel does not keep the activity alive.
        mPayManager.activityRef = new WeakReference<>(context);
        mPayManager.payCallback = callback;
        if (null != mPayManager.activityRef.get()) {
            // The fragment is attached with the handler and launches PaymentActivity with
            // payParams as the charge extra and request code 80; onStart follows the launch call.
            mPayManager.loader = LifecycleFragment.attach(mPayManager.activityRef.get(), mPayManager);
            mPayManager.loader.startActivityForResult(new Intent(mPayManager.activityRef.get(), PaymentActivity.class).putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", payParams), 80);
            callback.onStart();
        } else {
            callback.onFail(-1, "");
        }
    }

    @Override
    public void signAgreement(@NotNull FragmentActivity context, @NotNull String signParams, @NotNull PayCallback callback) {
        if (null == mPayManager) {
            mPayManager = new PayResultHandler();
        }
        mPayManager.activityRef = new WeakReference<>(context);
        mPayManager.payCallback = callback;
        if (null != mPayManager.activityRef.get()) {
            // Success is reported right away from the returned boolean, not from a later activity
            // result.
            boolean result = Pingpp.signAgreement(mPayManager.activityRef.get(), signParams);
            if (result) {
                callback.onSuccess("", null);
            } else {
                callback.onFail(-1, "");
            }
        } else {
            callback.onFail(-1, "");
        }
    }
}
