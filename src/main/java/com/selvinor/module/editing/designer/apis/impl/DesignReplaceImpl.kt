/*
 * Replaces the media behind an editing track. bindTrackView opens either a sticker picker or a
 * material library, and the library is set to reject picks that are too short for the track. The
 * library's finish callback hands the first chosen material to applyMaterial. applyMaterial turns
 * that material into a MediaFile and applies a photo, or a video up to 100 longer than the track,
 * directly. Any other video goes through a video clip page first. applyMediaToTrack clones the
 * track, rewrites its cut window and media fields, and then asks the designer to swap the video or
 * photo source, using a ReplaceTrackTask that holds both the clone and the updated track.
 */
package com.selvinor.module.editing.designer.apis.impl

import h.d.a.d.navigation.Navigator
import app.pager.PageHost
import app.util.AppUtils
import bhb.media.chaos.ChaosMediaDesc
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.Size2D
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.MediaServiceAPI
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.MaterialViewModel
import com.prilanor.android.module.api.material.PhotoAlbum
import com.prilanor.android.module.api.material.entity.Sticker
import com.prilanor.android.module.api.material.entity.VideoLib
import com.selvinor.module.editing.R
import com.selvinor.module.editing.designer.DesignProvider
import com.selvinor.module.editing.designer.entity.BaseTrackData
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.designer.entity.MainTrackEntity
import com.selvinor.module.editing.material.MaterialLibOpenType
import com.selvinor.module.editing.material.MaterialLibPager
import com.selvinor.module.editing.material.sticker.StickerActivity
import designer.preset.ReplaceMaterialCallback
import designer.preset.ReplaceTrackTask
import selnelio.medialib.module.editv2.videolib.MVideoLib
import selnelio.medialib.service.MediaService
import selnelio.venus.vision.Vision
import editing.design.api.TrackViewBinder
import app.handler.SystemInfo

internal class DesignReplaceImpl(@JvmField val provider: DesignProvider) : TrackViewBinder {

    override fun bindTrackView(component: ViewComponent, trackData: BaseTrackData?) {
        // With null track data no picker opens at all.
        val entity = trackData ?: return

        // 将替换完成后的结果赋值给track
        val finishInterceptor = { items: List<IMaterial>?, function: () -> Unit ->
            if (items.isNullOrEmpty()) {
                // A null or empty selection only runs the finish callback, so the track is left
                // unchanged.
                function()
            } else {
                // Only the first material is applied, even if several come back.
                applyMaterial(component, items.first(), entity, function)
            }
        }

        // 贴纸素材走贴纸选择页
        if (entity is ChildTrackEntity && entity.isMaterial && !entity.isPIP) {
            // Child material tracks that are not PIP go to the sticker page, and its result is
            // handled by ReplaceMaterialCallback, not by finishInterceptor.
            Navigator.startActivity(component, StickerActivity::class.java)
                .then(
                    ReplaceMaterialCallback(
                        this@DesignReplaceImpl, component, entity
                    )
                )
            return
        }

        // Passes 1, the PIP flag (false unless it is a child track) and whether the track is not a
        // main track. The CantSelect predicate rejects any pick once isMaxLimit is set, and an
        // MVideoLib item is rejected when its duration times 1000 is below the track duration.
        val options = MaterialLibOpenType.TypeA(1,
            if (entity is ChildTrackEntity) entity.isPIP else false,
            entity !is MainTrackEntity,
            MaterialViewModel.CantSelect(
                { any, isMaxLimit ->
                    return@CantSelect isMaxLimit || when (any) {
                        is MediaFile -> {
                            // Photos pass, but a video shorter than the track is rejected; for
                            // example, a 4000 video against a 5000 track.
                            if (any.isVideo) any.duration < entity.duration() else false
                        }

                        is MVideoLib -> any.duration * 1000 < entity.duration()
                        else -> false
                    }
                }, { _, isMaxLimit ->
                    val clipRes = if (isMaxLimit) {
                        // isMaxLimit picks the count-limit message; otherwise the rejection is for
                        // duration.
                        component.theActivity.resources.getString(R.string.clip_resource_count_limit)
                    } else {
                        component.theActivity.resources.getString(R.string.clip_resource_duration_invalid)
                    }
                    component.showToast(clipRes)
                }), finishInterceptor
        )

        Navigator.startActivity(
            component, MaterialLibPager::class.java, mapOf(
                "entity" to options
            )
        )
    }

    /**
     * Defaults to MediaService and is used only to open the video clip page.
     */
    @AutoWired
    @Transient
    var mediaService: MediaServiceAPI = MediaService

    fun applyMaterial(
        component: ViewComponent,
        material: IMaterial,
        trackData: BaseTrackData,
        execFinish: () -> Unit,
    ) {
        // 导入的是图片还是视频
        val mediaFile = when (material) {
            is PhotoAlbum -> {
                material.mediaFile
            }

            is VideoLib -> {
                material.videoInfo.revertMediaFile()
            }

            is Sticker -> {
                // A sticker uses its stored media file, or builds one when none is stored.
                material.stickerInfo.mediaFile ?: material.stickerInfo.makeMediaFile()
            }

            else -> {
                // Unsupported material types finish without replacing anything.
                execFinish()
                return
            }
        } ?: let {
            // A null media file from any branch also finishes without replacing anything.
            execFinish(); return
        }

        // Photos are applied with a zero cut offset.
        if (!mediaFile.isVideo) {
            // 图片直接使用
            applyMediaToTrack(component, trackData, material, mediaFile)
            execFinish()
            return
        }

        // The file is matched against the track by duration; for example, a 5080 file on a 5000
        // track gives 80, which is used as is. A file of 4990 (-10) or 5200 (200) falls outside
        // the range.
        val offset = (mediaFile.duration - trackData.duration())
        // Outside 0..100, shorter files included, the clip page opens with the file's uri and
        // size, and the track duration is passed twice as a Long.
        if (offset in 0..100) {
            // 时长相同直接使用
            applyMediaToTrack(component, trackData, material, mediaFile)
            execFinish()
            return
        }

        // 不同则弹出裁剪入口
        mediaService.forwardVideoClip(
            component as PageHost,
            false,
            false,
            mediaFile.uri,
            false,
            true,
            Size2D(mediaFile.width, mediaFile.height),
            false,
            2,
            false,
            true,
            3000L,
            trackData.duration().toLong(),
            1,
            0L,
            trackData.duration().toLong(),
            { true },
            { medias ->
                if (medias.isEmpty()) {
                    // An empty clip result returns false and never calls execFinish.
                    return@forwardVideoClip false
                }

                // Only the first clip is used, and its value becomes the cut offset.
                medias[0].let { clip ->
                    applyMediaToTrack(component, trackData, material, mediaFile, clip.value)
                    execFinish()
                }
                true
            })
    }

    private fun applyMediaToTrack(
        component: ViewComponent,
        track: BaseTrackData,
        material: IMaterial,
        mediaFile: MediaFile,
        cutOffset: Int = 0,
    ) {
        // The clone is taken before any mutation, so ReplaceTrackTask keeps the pre-replace state;
        // it also keeps the original layer handle. Other track types return here, and the caller
        // still runs execFinish.
        val clonedTrack = (when (track) {
            is MainTrackEntity -> track.cloneObject()
            is ChildTrackEntity -> track.cloneObject()
            else -> return
        }).apply {
            // 沿用原轨道的图层句柄
            layerHandle = track.layerHandle
        }

        track.cutStartTime = cutOffset
        // The window spans the original duration from the offset; for example, offset 1200 and
        // duration 5000 give 1200..6200.
        track.cutEndTime = cutOffset + clonedTrack.duration()

        val isMainType = track is MainTrackEntity
        if (isMainType) {
            (track as MainTrackEntity).let {
                // For video, the thumbnail folder is the md5 of the media info, with thumbnails
                // requested at the track's thumbSize; for photos it is an empty string.
                val thumbDir = if (mediaFile.isVideo) {
                    val mediaInfo = Vision.getMediaInfo(mediaFile.uri)
                    mediaInfo.simpleMd5().also { cacheDir ->
                        provider.coordinator
                            .requestThumb(mediaFile.uri, cacheDir, it.thumbSize, mediaFile.duration)
                    }
                } else ""

                it.setMediaFile(mediaFile, SystemInfo.getScreenSizeDetail(component.theActivity, true), thumbDir)
                // Set again after setMediaFile, so the end stays at offset plus the original
                // duration.
                track.cutEndTime = cutOffset + clonedTrack.duration()
                provider.coordinator.trackState.refresh()
            }
        } else if (track is ChildTrackEntity) {
            // 本地视频贴纸先生成缩略图
            if (material is Sticker && material.stickerInfo.isLocalVideo()) {
                // Local video stickers get 60dp thumbnails taken from localPath, and the folder is
                // stored on the track.
                val stickerInfo = material.stickerInfo
                val mediaInfo = Vision.getMediaInfo(stickerInfo.localPath)
                val thumbSize = AppUtils.dpToPx(60)
                val thumbDir = mediaInfo.simpleMd5().also { cacheDir ->
                    provider.coordinator
                        .requestThumb(mediaInfo.filepath, cacheDir, thumbSize, mediaInfo.durationMs.toLong())
                }
                track.thumbDirName = thumbDir
            }
            if (material is Sticker) {
                // Any sticker's info replaces the child track's material.
                track.material = material.stickerInfo
            }
        }

        // The source is read back from the updated track. A child whose material has no media file
        // returns here without telling the designer.
        val targetMediaFile = if (isMainType) {
            (track as MainTrackEntity).mediaFile
        } else if (track is ChildTrackEntity) {
            track.material?.mediaFile ?: return
        } else {
            return
        }

        // The same timestamp serves as the request id for the designer and for the task.
        val currentTimeMillis = System.currentTimeMillis()
        val replaceTask = ReplaceTrackTask(this, currentTimeMillis, clonedTrack, track)
        if (targetMediaFile.isVideo) {
            // Cut times are scaled by 1000, so 1200..6200 becomes 1200000..6200000.
            provider.designer.replaceVideoSource(
                currentTimeMillis,
                track.layerHandle,
                ChaosMediaDesc(track.uuid, "video/mp4", targetMediaFile.uri),
                track.cutStartTime * 1000L,
                track.cutEndTime * 1000L,
                replaceTask
            )
        } else {
            // Photos are replaced without cut times.
            provider.designer.replacePhotoSource(
                currentTimeMillis,
                track.layerHandle,
                ChaosMediaDesc(track.uuid, "image/jpg", targetMediaFile.uri),
                replaceTask
            )
        }
    }
}
