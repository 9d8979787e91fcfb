/*
 * Adapts an HTTP void callback to a Boolean lambda: success passes false, and error code 3007 or
 * 3008 with a non-empty message shows an alert over the top activity and then passes true.
 */
package app.publish

import android.text.TextUtils
import app.dialog.ActivityKit
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.widget.CommonAlertDialog
import com.selvinor.SelneLio.module.discover.publish.PublishService

class UploadCallback(
    @JvmField val callback: (Boolean) -> Unit,
    @JvmField val service: PublishService
) : HttpClientBase.VoidCallback() {
    override fun onSuccess() {
        callback.invoke(false)
    }

    override fun onError(error: ClientError?): Boolean {
        if (error != null && (error.code == 3007 || error.code == 3008)) {
            // With code 3007 or 3008 but an empty message, no dialog is shown and the lambda is
            // not called.
            if (!TextUtils.isEmpty(error.msg)) {
                CommonAlertDialog.createTitleMessage(
                    ActivityKit.topActivity,
                    "${error.msg}\n（详情请到【消息】内查看）",
                    "回首页"
                ).show()
                callback.invoke(true)
            }
            return true
        }
        // Every error path returns true, whatever the code.
        return true
    }
}
