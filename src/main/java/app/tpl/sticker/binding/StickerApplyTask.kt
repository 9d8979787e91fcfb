/*
 * Applies a non-VIP or already-permitted sticker chosen in StickerAdapter. A local sticker or a
 * cached file is checked and reported to the pick listener at once. Otherwise, if no download is
 * in progress and the URL has a slash, the task queues a download; StickerAdapter's onEnd finishes
 * the selection later.
 */
package app.tpl.sticker.binding

import android.text.TextUtils
import com.prilanor.android.downloader.download.CacheState
import selnelio.medialib.R
import selnelio.medialib.module.edit.sticker.StickerInfo

class StickerApplyTask(
    private val sticker: StickerInfo,
    private val adapter: StickerAdapter,
    private val position: Int
) : Runnable {

    override fun run() {
        with(adapter) {
            with(sticker)
            {
                val fileName = footageUrl.substring(footageUrl.lastIndexOf("/") + 1)
                val state: CacheState = downloadManager.getStateByName(
                    cacheDir.absolutePath, fileName, footageUrl
                )
                // Remote stickers get localPath from the cache state; local ones keep the path
                // they already have.
                if (isLocalSticker || state.isComplete) {
                    changeCheck(position, true, false)
                    if (!isLocalSticker) localPath = state.fullAbsolutePath
                    pickListener?.onStickerSelected(this)
                } else if (!state.isDownloading) {
                    // Empty or slash-free footage URLs get a toast instead of a download.
                    if (TextUtils.isEmpty(footageUrl) || !footageUrl.contains("/")) {
                        listFragment.showToast(listFragment.getString(R.string.tpl_video_edit_no_effect_stick))
                        return
                    }

                    // The sticker travels as the task tag; the TaskListener callbacks look up its
                    // index when they run.
                    downloadManager.enqueueTask(cacheDir.absolutePath, fileName, adapter, footageUrl, false, sticker)
                }
            }
        }
    }
}
