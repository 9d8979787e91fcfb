/*
 * Handles progress reports for saving a video to the album. State 4 puts the file into DCIM, using
 * fid when it is non-empty and fileName otherwise. State -1 shows a failure toast. Both of these
 * states hide the loading view. Every other state is ignored.
 */
package app.share.download

import android.text.TextUtils
import app.media.MediaUtils
import app.media.api.UploadProgressCallback
import com.prilanor.android.module.common.R
import com.selvinor.SelneLio.common.social.RvDialogShareMoreAdapter

class SaveAlbumListener(
    private val adapter: RvDialogShareMoreAdapter,
    private val fileName: String
) : UploadProgressCallback {
    override fun onUpdate(state: Int, progress: Float, fid: String?) {
        when (state) {
            4 -> {
                MediaUtils.doInsertVideo2DCIM(
                    adapter.viewComponent.appContext, "demoapp ",
                    (if (TextUtils.isEmpty(fid)) fileName else fid).orEmpty(), "", true
                )
                adapter.component.showToast(adapter.component.getAppString(R.string.save_to_album))

                adapter.viewComponent.hideLoading()
            }
            -1 -> {
                adapter.component.showToast(adapter.viewComponent.getAppString(R.string.save_failure))
                adapter.viewComponent.hideLoading()
            }
            else -> {
            }
        }
    }
}
