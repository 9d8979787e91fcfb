/*
 * Prepares a sticker child track before it is added by setting its cover flag and sticker, and,
 * for locally imported images or videos, by looking up stored matte data by media URI. Matted
 * videos get a centred square thumbnail cut from their cover, and videos that are not already
 * matted start thumbnail generation on a thread pool. The caller's block, if any, runs last with
 * the entity and the afterAdded hook.
 */
package com.selvinor.module.editing.design

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.player.task.ThreadPools
import app.util.AppUtils
import bhb.media.chaos.ChaosMediaItem
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import selnelio.medialib.module.edit.sticker.StickerInfo
import selnelio.venus.vision.Vision

class StickerTrackLayerAction(
        private val isCoverTrack: Boolean,
        private val sticker: StickerInfo,
        private val coordinator: EditCoordinator,
        private val block: ((ChildTrackEntity, ((ChaosMediaItem) -> Unit) -> Unit) -> Unit)?) : (ChildTrackEntity, ((ChaosMediaItem) -> Unit) -> Unit) -> Unit {
    override fun invoke(thisEntity: ChildTrackEntity, afterAdded: ((ChaosMediaItem) -> Unit) -> Unit) {
        // 前景标识
        thisEntity.isCoverTrack = isCoverTrack
        // 基础信息
        thisEntity.material = sticker

        if (sticker.isLocalImageData) {
            // 用户导入图片需要抠图, 则尝试读取命中的抠图信息
            thisEntity.useMatte = (coordinator.matteDb.getMatteState(sticker.mediaFile.uri) == 2)
            sticker.matteFile = coordinator.matteDb.getMatte(sticker.mediaFile.uri)
        } else if (sticker.isLocalVideo) {
            // 用户导入视频需要抠图, 则尝试读取命中的抠图信息
            thisEntity.useMatte = (coordinator.matteDb.getMatteState(sticker.mediaFile.uri) == 2)
            sticker.matteFile = coordinator.matteDb.getMatte(sticker.mediaFile.uri)
            if (thisEntity.useMatte) {
                // 封面裁剪为居中的正方形
                sticker.thumbBitmap = BitmapFactory.decodeFile(sticker.mediaFile.cover)?.let { bitmap ->
                    if (bitmap.width != bitmap.height) {
                        // For a 1920x1080 cover, min is 1080 and the crop starts at x=420, y=0,
                        // which gives a 1080x1080 centre square.
                        val min = minOf(bitmap.width, bitmap.height)
                        Bitmap.createBitmap(bitmap, (bitmap.width - min) / 2, (bitmap.height - min) / 2, min, min)
                    } else {
                        bitmap
                    }
                }
            } else if (!sticker.mediaFile.isMatted) {
                // Submitted to a thread pool, so thumbDirName may not be set yet when invoke
                // returns.
                ThreadPools.submit2 {
                    val mediaInfo = Vision.getMediaInfo(sticker.mediaFile.uri)
                    thisEntity.thumbDirName = mediaInfo.simpleMd5()
                    coordinator.thumbReaderMgr.generateThumbs(coordinator, thisEntity.thumbDirName, sticker.mediaFile.uri, mediaInfo.durationMs.toLong(),
                            AppUtils.dpToPx(60), true, 1000)
                }
            }
        }

        // Runs last, so the block sees the flags and matte data already set, apart from fields the
        // pooled task fills.
        block?.invoke(thisEntity, afterAdded)
    }
}
