/*
 * Handles save progress updates. On the success action it passes the saved path to
 * MediaProbe.insertVideo and shows a saved toast. On the failure action it shows a failure toast.
 * Both branches hide the loading indicator, and other actions are ignored.
 */
package share.dialog.callbacks

import android.text.TextUtils
import app.media.MediaUtils
import app.media.api.UploadProgressCallback
import com.prilanor.android.module.common.R
import com.selvinor.SelneLio.module.template.share.ShareDialog

class ShareSaveCallback(private val dialog: ShareDialog, private val defaultName: String?) :
    UploadProgressCallback {
    override fun onUpdate(action: Int, progress: Float, path: String?) {
        when (action) {
            // 成功
            4 -> {

                common.android.kit.media.MediaProbe.insertVideo(
                    dialog.component.appContext,
                    "selnelio",
                    (if (TextUtils.isEmpty(path)) defaultName else path) ?: "",
                    "",
                    true
                )
                dialog.showToast(R.string.save_to_album)
                dialog.component.hideLoading()
            }

            // 失败
            -1 -> {
                dialog.showToast(dialog.component.getAppString(R.string.save_failure))
                dialog.component.hideLoading()
            }

            else -> {}
        }
    }

}
