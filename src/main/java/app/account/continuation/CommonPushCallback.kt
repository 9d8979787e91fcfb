/*
 * Handles the reply to a user-config request on the common settings screen. Both outcomes first
 * hide the loading indicator through ViewLoadingUtils with the given Runnable. On success, the
 * push switch is then set from the returned enablePush flag.
 */
package app.account.continuation

import androidx.appcompat.widget.SwitchCompat
import app.view.common.helper.ViewLoadingUtils
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.setting.R
import com.prilanor.android.module.setting.ui.CommonSettingActivity
import com.selvinor.SelneLio.model.MUserConfigs

@Suppress("UsePropertyAccessSyntax")
class CommonPushCallback(
    private val activity: CommonSettingActivity,
    private val callback: Runnable,
) : HttpClientBase.PojoCallback<MUserConfigs>() {

    /**
     * Loading is hidden before the error goes to the base class, whose return value is passed back
     * unchanged.
     */
    override fun onError(error: ClientError?): Boolean {
        ViewLoadingUtils.hideLoading(activity, callback)
        return super.onError(error)
    }

    override fun onSuccess(serializable: MUserConfigs) {
        ViewLoadingUtils.hideLoading(activity, callback)
        activity.findViewById<SwitchCompat>(R.id.switchPush).setChecked(serializable.enablePush)
    }
}
