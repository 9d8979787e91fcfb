/*
 * Builds and shows the app-update prompt. A forced prompt has only an upgrade button and stays
 * open after confirm; a non-forced prompt adds cancel and closes on confirm. On show, the listener
 * updates a stored marker in PreferenceStore. On confirm, it tries the app market and falls back
 * to the configured download URL in a browser. The prompt is shown immediately or placed in
 * DialogQueue, where the forced key 1536 comes before the non-forced key 768.
 */
package app.ui.helper.update;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.config.ConfigService;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.selvinor.SelneLio.R;

import app.base.dialog.action.DialogDismissPolicy;
import app.dialog.BaseDialog;
import app.dialog.PreferenceStore;
import app.handler.AppIntents;
import app.ui.helper.picker.DialogQueue;
import app.util.AppUtils;

/**
 *
 * 版本更新工具类
 *
 */

public class UpdateDialogHelper {

    /**
     * Used only on confirm, to read the download URL for the browser fallback.
     */
    @AutoWired
    public static transient ConfigAPI configApi = ConfigService.INSTANCE;

    static {
        AccountService accountService = AccountService.INSTANCE;
    }

    /**
     * 弹出提示窗
     */
    public static void showUpdateAlert(@NonNull final ViewComponent component) {
        // The plain alert is a non-forced prompt with the app's default update text, shown
        // immediately and not queued.
        String hint = component.getAppContext().getString(R.string.alertupdateapp);
        showUpdateDialog(component, hint, false, false);
    }

    public static void showUpdateDialog(@NonNull final ViewComponent component, String message, boolean isForce, boolean isEnqueue) {
        final boolean force = isForce;
        CommonAlertDialog dialog;
        // Forced prompts omit the cancel button, so confirm is the only action offered.
        if (force) {
            dialog = CommonAlertDialog.createTitleMessage(component, message, component.getAppString(R.string.selnelio_null_scheme_dialog_upgrade));
        } else {
            dialog = CommonAlertDialog.createTitled(component, message, component.getAppString(R.string.selnelio_null_scheme_dialog_upgrade), component.getAppString(R.string.cancel));
        }
        dialog.listener = new DialogDismissPolicy() {

            @Override
            public void onShow(@NonNull BaseDialog baseDialog) {
                // A forced prompt clears the stored marker to an empty string. A non-forced prompt
                // writes the current time formatted with a "-" separator, but only when
                // AppUtils.isNoForceStale reports the stored value as stale.
                if (isForce) {
                    PreferenceStore.putString("SP_KEY_NO_IS_NOFORCE", "");
                } else {
                    if (AppUtils.isNoForceStale()) {
                        PreferenceStore.putString("SP_KEY_NO_IS_NOFORCE", AppUtils.formatDateYmd(System.currentTimeMillis(), "-"));
                    }
                }
            }

            @Override
            public void onConfirm(@NonNull BaseDialog baseDialog) {
                // A forced prompt is not dismissed on confirm, so it stays up after the user
                // leaves for the market or browser.
                if (!isForce) {
                    baseDialog.dismiss();
                }
                // The browser with the configured download URL is opened only when openAppMarket
                // returns false.
                if (!AppIntents.openAppMarket(component.getAppContext(), component.getAppContext().getPackageName(), ""))
                    AppIntents.openBrowser(component.getAppContext(), configApi.getConfig().download_url);
            }
        };

        if (isEnqueue) {
            // Under ReverseIntComparator, 1536 sorts before 768, so a queued forced prompt is
            // shown before a queued non-forced one.
            if (force) DialogQueue.getInstance().enqueue(1536, dialog);
            else DialogQueue.getInstance().enqueue(768, dialog);
        } else {
            dialog.show();
        }
    }
}
