/*
 * Turns the result of a third-party payment screen into a PayCallback outcome. A result for
 * request code 80 is mapped by its "pay_result" extra to success or a negative failure code. Any
 * other request code fails with -5, and the loader fragment is then detached.
 */
package h.d.a.pay;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.pingplusplus.android.PingppLog;

import app.ad.AdIdResolver;
import h.d.a.d.lifecycle.LifecycleDelegate;
import h.d.a.d.lifecycle.LifecycleFragment;
import app.payment.PayCallback;

import java.lang.ref.WeakReference;

/**
 * 第三方支付SDK回调管理类
 */
public final class PayResultHandler extends LifecycleDelegate {
    public WeakReference<FragmentActivity> activityRef;
    public PayCallback payCallback;
    /**
     * payCallback and loader must be set before a result arrives; each dispatch calls payCallback
     * and then drops loader.
     */
    public LifecycleFragment loader;

    static {
        // Runs once when the class loads and copies the debug flag as it is then; later changes to
        // AdIdResolver.debug do not reach PingppLog.
        PingppLog.DEBUG = AdIdResolver.debug;
    }

    @Override
    public void dispatchActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.dispatchActivityResult(requestCode, resultCode, data);

        // 支付页面返回处理
        if (requestCode == 80) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                String result = data.getExtras().getString("pay_result");
                /**
                 * 支付结果通知
                 */
                String errorMsg = data.getExtras().getString("error_msg");    // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg");    // 附加信息
                if ("success".equals(result)) { // 支付成功
                    payCallback.onSuccess(extraMsg != null ? extraMsg : "", null);
                } else if ("cancel".equals(result)) { // 支付取消
                    // Failure codes: cancel -4, invalid -2, fail -3, anything else -5. A null
                    // message is concatenated as the text "null", for example "null; x".
                    payCallback.onFailure(-4, errorMsg + "; " + extraMsg);
                } else if ("invalid".equals(result)) {
                    payCallback.onFailure(-2, errorMsg + "; " + extraMsg);
                } else if ("fail".equals(result)) { // 支付失败
                    payCallback.onFailure(-3, errorMsg + "; " + extraMsg);
                } else {
                    payCallback.onFailure(-5, errorMsg + "; " + extraMsg);
                }
            } else {
                // A non-OK result or missing extras is reported as a failure with code -3.
                payCallback.onFailure(-3, "unknown");
            }
        } else {
            payCallback.onFailure(-5, "");
        }

        loader.removeFromActivity();
        loader = null;
    }
}
