/*
 * Snapshots the editor's current state into the fragment's edit model so that DraftRestoreTask can
 * rebuild it later. It makes sure the video source and cover exist on disk and moves temporary
 * background music into draft storage. It turns the subtitle, sticker and effect maps into draft
 * lists, taking their timing from the live time ranges, and captures the background and video
 * transform. It then hands off to SaveDraftTask2.
 */
package app.tpl.edit

import android.graphics.Bitmap
import app.cache.MediaFileManager
import app.file.util.FileUtils
import app.image.BitmapUtils
import com.selvinor.module.tpl.edit.EditFragment
import selnelio.medialib.module.edit.bg.BgDraftWrapper
import selnelio.medialib.module.edit.effect.MEditEffect
import selnelio.medialib.module.edit.sticker.StickerDraft
import selnelio.medialib.module.edit.subtitle.SubtitleDraft
import java.io.File

class SaveDraftTask(val fragment: EditFragment) : Runnable {
    override fun run() {
        val controller = fragment.controller!!

        val model = fragment.editModel
        // If the video source file is missing, the temporary cover file is copied to that path.
        if (!FileUtils.pathExists(model.videoSource)) {
            FileUtils.copyFile(fragment.tempCoverPath!!, model.videoSource!!)
        }

        // Without a cover bitmap, the previous draftCoverPath is kept.
        fragment.coverBitmap?.let {
            val draftCoverPath = MediaFileManager.generate("draft", "jpg")
            BitmapUtils.saveBitmap(draftCoverPath, it, Bitmap.CompressFormat.JPEG)
            model.draftCoverPath = draftCoverPath
        }

        if (model != null) {

            model.bgmAudioSource?.also {
                val tempDir = MediaFileManager.get("temp")
                val audioSource = it.musicPath.split(File.separator).last()
                val saveMediaPath = MediaFileManager.get("draft", audioSource)
                val mediaPath = it.musicPath
                // Only music under the temp directory is copied, keeping its file name (a file
                // a.mp3 in temp becomes a.mp3 in draft storage). musicPath changes only if the
                // copy succeeds, so a failed copy leaves the temp path in place.
                if (mediaPath.startsWith(tempDir)) {
                    if (FileUtils.copyFile(mediaPath, saveMediaPath)) {
                        it.musicPath = saveMediaPath
                    }
                }
            }
        }

        // 持久化导入的字幕
        val subtitles = controller.mSubtitleMgr.getSubtitleMap()
        val subtitleDrafts = mutableListOf<SubtitleDraft>()
        subtitles.keys.forEach {
            val sticker = subtitles[it]
            // Keys with no mapped sticker are skipped and left out of the draft.
            if (sticker != null) {
                // Timing comes from the live time range, and the keys are changed in place;
                // inPoint 1000 and outPoint 4000 give duration 3000.
                it.startTime = sticker.timeRange.inPoint
                it.endTime = sticker.timeRange.outPoint
                it.duration = it.endTime - it.startTime
                subtitleDrafts.add(SubtitleDraft(it, sticker.stickerState))
            }
        }
        model.subtitleDraftData = subtitleDrafts

        // 持久化导入的贴纸
        val stickers = controller.mStickerMgr.stickerMap
        val stickerDrafts = mutableListOf<StickerDraft>()
        stickers.keys.forEach {
            val sticker = stickers[it]
            if (sticker != null) {
                // Same timing copy as for subtitles, applied to the StickerInfo keys.
                it.startTime = sticker.timeRange.inPoint
                it.endTime = sticker.timeRange.outPoint
                it.duration = it.endTime - it.startTime
                stickerDrafts.add(StickerDraft(it, sticker.stickerState))
            }
        }
        model.stickerDraftData = stickerDrafts

        // 持久化导入的特效
        val effects = controller.mEffectMgr.effectMap
        val effectDraftList = mutableListOf<MEditEffect>()
        // Effects are stored as they are, with no timing refresh; only the map keys are kept.
        effects.keys.forEach {
            effectDraftList.add(it)
        }
        model.effectDraftData = effectDraftList

        // 持久化编辑数据
        val draft = BgDraftWrapper()
        draft.mRenderBg = controller.bgEntity
        val editor = controller.player.editor
        draft.mVideoOffsetX = editor.videoOffset.x
        draft.mVideoOffsetY = editor.videoOffset.y
        draft.mVideoAngle = editor.videoAngle
        draft.mVideoScaleX = editor.videoScalar.x
        draft.mVideoScaleY = editor.videoScalar.y
        model.bgDraftData = draft

        // Posted only after every model field above has been set.
        fragment.postVisible(SaveDraftTask2(fragment))
    }
}
