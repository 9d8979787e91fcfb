/*
 * Replays saved draft data into an EditController: subtitles, stickers, effects, background, video
 * transform and finally the cover image. It reads the model fields that SaveDraftTask writes, so
 * each section mirrors one written there. Stickers and effects get newly generated uuids rather
 * than their saved ones.
 */
package app.tpl.edit

import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.TextUtils
import com.prilanor.android.data.DataKits
import com.selvinor.module.tpl.edit.EditController
import app.file.util.FileUtils
import java.util.UUID

class DraftRestoreTask(val controller: EditController) : Runnable {
    override fun run() {

        // Each subtitle entry is re-posted with its saved sticker state, and entries whose
        // subtitle is null are skipped.
        if (DataKits.isEmpty(controller.model.subtitleDraftData).not()) {
            controller.model.subtitleDraftData.forEach {
                it.subtitle?.let { subtitle ->
                    controller.postSelectionUpdate(true, false, false, subtitle, it.videoStickerState)
                }
            }
        }

        if (DataKits.isEmpty(controller.model.stickerDraftData).not()) {
            controller.model.stickerDraftData.forEach {
                val stickerInfo = it.stickerInfo
                if (stickerInfo != null) {
                    val videoStickerState = it.videoStickerState
                    // Each sticker goes through StickerAddTask with the draft flag set, which
                    // assigns it a new STICKER_ uuid.
                    controller.runOrQueue(StickerAddTask(stickerInfo, controller, true, videoStickerState!!))
                }
            }
        }

        // 特效素材恢复
        if (DataKits.isEmpty(controller.model.effectDraftData).not()) {
            controller.model.effectDraftData.forEach {
                // Effects whose local file no longer exists are dropped. The rest get a new
                // EFFECT_ uuid, are marked as draft, and are registered both in the effect
                // manager's list and as a player video layer.
                if (FileUtils.pathExists(it.localPath)) {
                    it.uuid = "EFFECT_${UUID.randomUUID()}"
                    it.isDraft = true
                    controller.mEffectMgr.effectList.add(it)
                    // Layer type is 1 only for dynamicType "mask" and 0 for anything else,
                    // including null.
                    val type = if ("mask" == it.dynamicType) 1 else 0
                    // Start and end times are truncated to Int for the player.
                    controller.player.addVideoLayer(it.uuid, it.localPath, type, it.startTime.toInt(), it.endTime.toInt())
                }
            }
        }

        // 精剪恢复
        controller.model.bgDraftData?.let {
            // The background is applied only when mRenderBg is set, while the video transform
            // below is restored whenever bgDraftData exists, with its angle truncated to Int.
            it.mRenderBg?.let { bgEntity ->
                val bgColor: Float = if (!TextUtils.isEmpty(bgEntity.colorBackground))
                    // A non-empty colorBackground is parsed to an ARGB int and carried as a Float;
                    // an empty or null string falls back to 0.5f.
                    Color.parseColor(bgEntity.colorBackground).toFloat() else 0.5f
                controller.player.setBackground(bgEntity.isBlurBg, bgColor, bgEntity.localPath, 1)
            }

            // 恢复视频位置
            controller.player.editor.setVideoTransform(it.mVideoOffsetX, it.mVideoOffsetY, it.mVideoScaleX, it.mVideoScaleY, it.mVideoAngle.toInt())
        }

        // 恢复草稿封面
        if (FileUtils.pathExists(controller.model.draftCoverPath)) {
            // Skipped when no file exists at the cover path; the decoding runs on whatever thread
            // runs this task.
            val bitmap = BitmapFactory.decodeFile(controller.model.draftCoverPath)
            controller.player.editor.setVideoCover(bitmap)
            controller.player.editor.refresh()
        }

    }
}
