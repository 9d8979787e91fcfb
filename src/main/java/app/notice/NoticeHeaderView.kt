/*
 * Builds the notice list header, which shows a prompt to enable system notifications while they
 * are disabled. Clicks on the open text go to NoticeSettingClickListener. The prompt's visibility
 * is checked when the header is built and again whenever the host window regains focus, such as on
 * return from system settings.
 */
package app.notice

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.notice.R
import app.dialog.ComponentCallback2
import app.view.common.helper.ViewLoadingUtils

class NoticeHeaderView(val component: ViewComponent) {

    val tracker = NoticeTracker(component)
    /**
     * Inflated with a null root, so the caller has to attach header to a parent itself.
     */
    val header: View = component.layoutInflater.inflate(R.layout.header_main_notice, null)
    val openText = header.findViewById<TextView>(R.id.tvNoticeOpen)
    val permissionLayout = header.findViewById<ConstraintLayout>(R.id.clNoticePermission)
    val divider = header.findViewById<View>(R.id.viewDivider)

    init {
        openText.setOnClickListener(NoticeSettingClickListener(this))
        refreshPermissionState()
        // The callback is registered on the host ActivityBase, so the component must be an
        // ActivityBase or the cast throws.
        val callback = object : ComponentCallback2() {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                // 重新获得焦点时刷新通知权限状态
                if (hasFocus) {
                    refreshPermissionState()
                }
            }
        }
        val commonApi: CommonAPI = ViewLoadingUtils.api
        (component as ActivityBase).addCallback(callback, callback)
    }

    // 根据系统通知权限显示或隐藏开启提示
    fun refreshPermissionState() {
        val notification = NotificationManagerCompat.from(component.appContext).areNotificationsEnabled()
        // The divider and the prompt follow one rule: both are visible only while notifications
        // are disabled, and both are gone once they are enabled.
        divider.visibility = if (!notification) View.VISIBLE else View.GONE
        permissionLayout.visibility = if (notification) View.GONE else View.VISIBLE
    }
}
