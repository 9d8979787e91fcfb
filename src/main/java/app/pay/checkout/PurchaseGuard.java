/*
 * Blocks a second purchase within 60 seconds of a recorded success. markPaySuccess stores the
 * current time under a per-user key, and checkRepeatPurchase reads the same key and shows a notice
 * dialog when the gap is too short. Both read the user from getUser(), so a change of user between
 * mark and check misses the block.
 */
package app.pay.checkout;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.statistics.StatisticsService;
import com.prilanor.android.module.widget.CommonAlertDialog;

import app.dialog.BaseDialog;
import app.dialog.PreferenceStore;
import app.base.dialog.action.DialogDismissPolicy;

public final class PurchaseGuard {

    @AutoWired
    public static transient AccountAPI accountApi = AccountService.INSTANCE;

    @AutoWired
    public static transient StatisticsAPI statisticsApi = StatisticsService.INSTANCE;

    /**
     * 检查重复购买，如果在短时间内重复购买则提示用户
     *
     * @param component 弹窗流程依赖的组件
     * @return 如果需要阻止购买返回true，否则返回false
     */
    public static boolean checkRepeatPurchase(ViewComponent component) {
        // With no component there is nothing to show the dialog on, so the purchase is allowed.
        if (component == null) {
            return false;
        }

        final String cacheKey = accountApi.getUser().userNo + "_pay_success";
        // The default 0 means a user with no mark gets now minus 0, far above 60000, so the
        // purchase passes. With a mark at t, a check at t+45000 blocks and t+60001 passes; a
        // stored time later than now also blocks.
        long lastPayTime = PreferenceStore.getValue(cacheKey, Long.class, 0L);

        // 60秒内重复购买则阻止并提示
        if (System.currentTimeMillis() - lastPayTime <= 60 * 1000) {
            CommonAlertDialog dialog = CommonAlertDialog.createTitleMessage(
                    component, "你已购买会员，若未到账，\n请尝试重新登录", "好的")
                    .setFeatures(false, false, false);
            // Confirming only dismisses the dialog and posts repeatPurchase. The method has
            // already returned true by then.
            dialog.listener = new DialogDismissPolicy() {

                @Override
                public void onConfirm(@NonNull BaseDialog dialog) {
                    dialog.dismiss();
                    statisticsApi.postEvent("repeatPurchase");
                }
            };
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * 标记支付成功，用于防重复购买
     */
    public static void markPaySuccess() {
        // Must build the key exactly as checkRepeatPurchase does, or the stored time is never
        // found.
        final String cacheKey = accountApi.getUser().userNo + "_pay_success";
        PreferenceStore.putValue(cacheKey, System.currentTimeMillis());
    }
}
