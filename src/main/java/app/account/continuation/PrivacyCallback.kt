/*
 * Handles the user-config reply on the privacy settings screen. Loading is hidden with the given
 * Runnable in both outcomes. On success, the allow-download switch is set from
 * allowDownloadMyTimeline.
 */
package app.account.continuation

import androidx.appcompat.widget.SwitchCompat
import app.view.common.helper.ViewLoadingUtils
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.setting.R
import com.prilanor.android.module.setting.ui.PrivacySettingActivity
import com.selvinor.SelneLio.model.MUserConfigs

@Suppress("UsePropertyAccessSyntax")
class PrivacyCallback(
    private val activity: PrivacySettingActivity,
    private val callback: Runnable,
) : HttpClientBase.PojoCallback<MUserConfigs>() {

    /**
     * The base class's error result is returned unchanged after loading is hidden.
     */
    override fun onError(error: ClientError?): Boolean {
        ViewLoadingUtils.hideLoading(activity, callback)
        return super.onError(error)
    }

    override fun onSuccess(serializable: MUserConfigs) {
        ViewLoadingUtils.hideLoading(activity, callback)
        activity.findViewById<SwitchCompat>(R.id.switchAllowDownload).apply {
            setChecked(serializable.allowDownloadMyTimeline)
        }
    }
}
