/*
 * Finishes an export for an EditFragment, run as a Runnable. If the output is locked and unpaid,
 * it shows a retry dialog and stops. If it is locked and paid, it signs the file at path and
 * unlocks the output. It then rebuilds the output's report list and its list of extra image paths
 * from the fragment's controller. Last, it syncs the output, tracks the save and requests storage
 * permission.
 */
package app.tpl.edit

import android.graphics.Bitmap
import android.text.TextUtils
import com.prilanor.android.module.widget.CommonAlertDialog
import com.selvinor.module.tpl.R
import com.selvinor.module.tpl.edit.EditFragment
import selnelio.medialib.media.meta.MediaReport
import selnelio.medialib.module.edit.sticker.StickerInfo
import app.util.AppUtils
import app.cache.MediaFileManager
import app.image.BitmapUtils
import app.track2.SaveVideoTrack
import app.media.forward.MediaNavigator
import java.io.File

class ExportTask(
    val fragment: EditFragment,
    val path: String
) :
    Runnable {
    override fun run() {
        fragment.apply {
            if (output.isLocked) {
                if (!output.isPaid) {
                    hideLoading()
                    val dialog = CommonAlertDialog.createTitled(
                        this,
                        getAppString(R.string.tpl_video_edit_dialog_theme_confirm_title_retry),
                        getAppString(R.string.retry),
                        getAppString(R.string.cancel)
                    )
                    dialog.setFeatures(true, false, false)
                    // The dialog's callback receives the same fragment and path, so the choice
                    // made in the dialog can act on this export.
                    dialog.listener = ExportDialogCallback(fragment, path)
                    dialog.show()
                    // Leaves the apply block, and with it run. Loading was already hidden above,
                    // so the reports, sync, tracking and permission request below are all skipped.
                    return@apply
                }
                AppUtils.signFile("YOUR_FILE_KEY".toCharArray(), File(path), false)
                // Unlocking comes only after signing, and only on the paid branch.
                output.unlock()
            }
            hideLoading()

            val reportData = ArrayList<MediaReport>()
            // One millisecond timestamp is shared as the draft id by every subtitle, sticker and
            // background report in this run. Effect reports take no draft id.
            val draftId = System.currentTimeMillis().toString()
            controller!!.getSubtitleEntities().forEach {
                reportData.add(MediaReport.createSubtitleReportData(it.id, draftId))
            }
            controller!!.getNonLocalStickers().forEach {
                reportData.add(MediaReport.createStickerReportData(it.id, draftId))
            }
            val keys = controller!!.mEffectMgr.effectMap.keys
            val ids = keys.map { it.id }
            reportData.addAll(MediaReport.createEffectReportData(ids.toTypedArray()))
            // The background is reported only when it exists and has a non-empty id.
            controller!!.bgEntity?.let { bg ->
                if (!TextUtils.isEmpty(bg.id)) {
                    reportData.add(MediaReport.createBgReportData(bg.id, draftId))
                }
            }
            // Clearing before adding replaces earlier reports, so running the task again does not
            // duplicate them.
            output.reports.clear()
            output.reports.addAll(reportData)

            output.mOtherImagePath.clear()

            // With a cover bitmap, the bitmap is saved as a new temp JPEG that becomes the cover.
            // That file joins the extra images only for a custom cover. Without a bitmap, the
            // draft cover is used, or "" when there is no model or no draft cover.
            coverBitmap?.let { bitmap ->
                val cover: String = MediaFileManager.generate("temp", "jpg")
                BitmapUtils.saveBitmap(cover, bitmap, Bitmap.CompressFormat.JPEG)
                output.editVideoInfo.coverPath = cover

                if (useCustomCover) {
                    output.mOtherImagePath.add(cover)
                }
            } ?: kotlin.run {
                output.editVideoInfo.coverPath = editModel?.draftCoverPath ?: ""
            }


            // Local stickers are deduplicated by localPath. For example, stickers A(local, /x),
            // B(local, /x) and C(not local) give uniqueList [A], so /x is added once.
            controller!!.mStickerMgr.run {
                val uniqueList: MutableList<StickerInfo> = ArrayList()
                val pathList: MutableList<String> = ArrayList()
                for (stickerInfo in stickerMap.keys) {
                    if (!stickerInfo.isLocalSticker) continue
                    if (!pathList.contains(stickerInfo.localPath)) {
                        uniqueList.add(stickerInfo)
                        pathList.add(stickerInfo.localPath)
                    }
                }
                uniqueList.forEach { stickerInfo ->
                    if (stickerInfo.isLocalSticker) {
                        output.mOtherImagePath.add(stickerInfo.localPath)
                    }
                }
            }
            controller!!.bgEntity?.let {
                if (it.isLocalBg) {
                    output.mOtherImagePath.add(it.localPath)
                }
            }

            // Runs only after reports, cover path and image paths are all set on output.
            syncToOutput()
            SaveVideoTrack.trackSaveVideo(output, false)
            // The background music source may be null when there is no edit model.
            MediaNavigator.requestStoragePermission(this, editModel?.bgmAudioSource, null)
        }
    }
}
