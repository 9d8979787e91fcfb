/*
 * Forwards download callbacks onto the dialog's UI thread. Each transfer update posts a
 * ProgressUpdateTask, and the end event posts a ShareDownloadTask carrying the name and the
 * watermark flag.
 */
package share.dialog.callbacks

import com.prilanor.android.downloader.download.CacheState
import com.selvinor.SelneLio.module.template.share.ShareDialog
import download.listener.TaskListener

class ShareCacheListener(
    private val dialog: ShareDialog,
    private val name: String,
    private val needWatermark: Boolean,
) :
    TaskListener {
    override fun onStart(data: CacheState) {
    }

    override fun onTransfer(data: CacheState) {
        dialog.component.postUI(ProgressUpdateTask(dialog, data))
    }

    override fun onEnd(data: CacheState) {
        dialog.component.postUI(ShareDownloadTask(dialog, name, needWatermark, data))
    }
}
