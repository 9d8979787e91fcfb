/*
 * A Runnable run when a sticker is chosen. It either applies a sticker whose file is available or
 * starts a single download through the adapter's downloader. The adapter's currentHolder marks a
 * pending download, so a second download cannot start while one is in progress.
 */
package app.editing.material.ui.sticker

import android.text.TextUtils
import app.file.util.FileUtils
import com.selvinor.module.editing.R
import com.selvinor.module.editing.material.old.material.MaterialAdapter
import selnelio.medialib.module.edit.sticker.StickerInfo

class StickerDownloadTask(
    private val sticker: StickerInfo,
    private val adapter: MaterialAdapter,
    private val position: Int,
    private val holder: MaterialAdapter.VH
) : Runnable {

    override fun run() {
        val status = adapter.downloader.getStateByDir(adapter.stickerPath, sticker.footageUrl)
        // The text after the last '/': "a/b/c.zip" gives "c.zip". Without a '/', lastIndexOf
        // returns -1 and the whole URL is used.
        val saveName = sticker.footageUrl.substring(sticker.footageUrl.lastIndexOf("/") + 1)
        if (sticker.isLocalSticker || status.isComplete) {
            if (status.isComplete) {
                sticker.localPath = status.fullAbsolutePath
            }
            // A completed download first replaces localPath with the downloaded path. If no file
            // exists there, the user sees a toast and the sticker is removed from the adapter, if
            // it is found.
            if (!FileUtils.pathExists(sticker.localPath)) {
                adapter.component.showToast(adapter.component.getAppString(R.string.clip_sticker_loss))
                val index = adapter.indexOfItem(sticker)
                if (index >= 0) {
                    adapter.removeAt(index)
                }
            } else {
                adapter.changeCheck(position, true, false)
                adapter.callback.onStickerPicked(sticker)
            }
        } else if (!status.isDownloading && adapter.currentHolder == null) {
            // The URL must be non-empty and contain '/' so that a file name can be taken from it.
            if (TextUtils.isEmpty(sticker.footageUrl) || !sticker.footageUrl.contains("/")) {
                adapter.component.showToast(adapter.component.getAppString(R.string.clip_sticker_invalid))
            } else {
                adapter.downloader.enqueueTask(adapter.stickerPath, saveName, adapter, sticker.footageUrl, false, sticker)
                adapter.currentHolder = holder
            }
        }
    }
}
