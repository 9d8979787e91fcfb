/*
 * Runs when the user confirms the update dialog. It closes the dialog, then installs from the
 * latest APK URL in the activity's config. If that URL is empty, it opens the general download URL
 * in a browser instead.
 */
package app.account.continuation

import android.text.TextUtils
import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog
import app.handler.AppIntents
import com.prilanor.android.module.setting.R
import com.prilanor.android.module.setting.ui.AboutAppActivity

class DownloadConfirmListener(private val activity: AboutAppActivity) : DialogDismissPolicy() {

    override fun onConfirm(dialog: BaseDialog) {
        dialog.dismiss()
        try {
            val url = activity.configApi.config.latest_apk_url
            // TextUtils.isEmpty is true for both null and "", so either one falls back to the
            // browser.
            if (TextUtils.isEmpty(url)) {
                AppIntents.openBrowser(
                    activity.applicationContext,
                    activity.configApi.config.download_url
                )
            } else {
                activity.commonApi.installSelnelio(activity, url)
            }
        } catch (e: Exception) {
            activity.showToastById(R.string.setting_nonexistence_webview_app)
            e.printStackTrace()
        }
    }
}
