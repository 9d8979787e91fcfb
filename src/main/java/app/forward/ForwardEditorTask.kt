/*
 * Runnable that reads metadata for an input video path and then either fails the callback or
 * continues the editor flow on the UI thread. On success, it hands the metadata and the optional
 * music info to MusicWatchTask through postUI.
 */
package app.forward

import app.dialog.CallbackFuture
import app.pager.PageHost
import app.util.AppUtils
import com.prilanor.android.mediakits.entity.MetaData
import selnelio.medialib.media.meta.MusicInfo

class ForwardEditorTask(
    val inputPath: String,
    val callback: CallbackFuture.SimpleCallbackFuture<*>,
    val view: PageHost,
    val musicInfo: MusicInfo?
) : Runnable {

    override fun run() {
        val metaData = AppUtils.getMetaData(inputPath)
        if (metaData.available().not()) {
            EditLauncher.log.error("forwardEditor failed!")
            EditLauncher.log.error("metadata : $metaData")
            // The error and both log lines are produced only when the metadata reports itself
            // unavailable.
            this.callback.onException(IllegalArgumentException("无法获取输入视频信息"))
        } else {
            view.postUI(MusicWatchTask(this.callback, this.view, metaData, this.musicInfo))
        }
        // Runs after both branches, so loading is hidden whether metadata failed or the next step
        // was posted.
        view.hideLoading()
    }

}
