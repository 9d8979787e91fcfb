/*
 * Compares the installed app version with the latest version in the activity's config. If an
 * update exists, it shows a titled alert dialog whose confirm action goes to
 * DownloadConfirmListener; otherwise it shows an is-latest toast.
 */
package app.account.continuation

import app.handler.AppConfig
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.setting.R
import com.prilanor.android.module.setting.ui.AboutAppActivity
import com.prilanor.android.module.widget.CommonAlertDialog
import com.selvinor.SelneLio.model.config.MConfig

class UpdateCheckCallback(private val activity: AboutAppActivity) : ValueCallback<MConfig> {

    override fun onComplete(value: MConfig?) {
        // A null value fails this cast with an exception. The version below is read from
        // activity.configApi.config, not from this value.
        val config = value as MConfig
        val generatedVersion = activity.configApi.config.lastest_version
        val versionCode = generatedVersion
        // nonExt is true when the installed version is older than lastest_version.
        val nonExt = AppConfig.isVersionOlder(AppConfig.getInstalledVersion(activity, activity.packageName), versionCode)
        if (nonExt) {
            // The title is the new-version text with the version appended.
            val dialog: CommonAlertDialog = CommonAlertDialog.createTitled(
                activity,
                activity.getString(R.string.setting_about_app_new_version) + generatedVersion,
                activity.getString(R.string.setting_about_app_update_right_now),
                activity.getString(R.string.setting_about_app_update_next_decide)
            )
            dialog.listener = DownloadConfirmListener(activity)
            dialog.show()
        } else {
            activity.showToastById(R.string.setting_about_app_is_latest_version)
        }
    }
}
