/*
 * Checks whether metadata can be read for a video path. On failure it logs the metadata and
 * reports an IllegalArgumentException to the callback. Otherwise it posts a WatchMusicInfoTask
 * with the metadata and the optional music to the UI.
 */
package app.media.forward

import app.dialog.CallbackFuture
import app.pager.PageHost
import selnelio.medialib.media.meta.MusicInfo
import app.util.AppUtils
import java.io.Serializable
class ForwardEditorTask(
    val path: String,
    val callback: CallbackFuture.SimpleCallbackFuture<*>,
    val component: PageHost,
    val music: MusicInfo?
) : Runnable {

    override fun run() {
        val options = AppUtils.getMetaData(path)
        if (!options.available()) {
            MediaNavigator.run {
                logger.error("forwardEditor failed!")
                logger.error("metadata : $options")
            }
            callback.onException(IllegalArgumentException("无法获取输入视频信息"))
        } else {
            component.postUI(
                WatchMusicInfoTask(callback, component, options, music)
            )
        }
        // Loading is hidden on both branches, after the exception has been reported or the task
        // has been posted.
        component.hideLoading()
    }
}
