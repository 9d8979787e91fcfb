/*
 * Bridges editing track entities to the video designer by turning each suspend operation into a
 * designer call that completes later through a callback. Every suspend method opens a continuation
 * via the provider's awaitOnRender, stores it in pendingCallbacks under a fresh random tag, and
 * passes that tag to the designer. putTrackParam is the return path: a caller hands back the tag
 * with a result value, which resumes and removes the matching continuation. The non-suspend
 * methods either call the designer with a preset task object or post such a task through the
 * coordinator's engine or the UI thread.
 */
package com.selvinor.module.editing.designer.apis.impl

import android.graphics.Bitmap
import bhb.media.chaos.ChaosMediaDesc
import bhb.media.chaos.ChaosMediaItem
import bhb.media.chaos.VideoDesigner
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.MediaKitAPI
import com.selvinor.module.editing.designer.DesignProvider
import com.selvinor.module.editing.designer.entity.AudioTrackEntity
import com.selvinor.module.editing.designer.entity.BaseTrackData
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.designer.entity.MainTrackEntity
import designer.preset.ActivateLayerTask
import designer.preset.AddMainTrackTask
import designer.preset.AdjustMediaTimeTask
import designer.preset.ClipLayerSizeTask
import designer.preset.PostAddChildTrackTask
import designer.preset.SetMediaTimeRangeTask
import selnelio.medialib.service.MediaKitService
import selnelio.venus.vision.Vision
import editing.design.api.TrackDataOps
import app.handler.SystemInfo
import app.util.captureSnapshot
import app.media2.MediaUtils
import kotlinx.coroutines.CancellableContinuation
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.math.min

class DesignLayerImpl(@JvmField val provider: DesignProvider) : TrackDataOps {

    /**
     * Defaults to MediaKitService; the AutoWired annotation lets component injection replace it,
     * and it is only used for snapshots in attachTrack.
     */
    @Transient
    @AutoWired
    private var mediaKitApi: MediaKitAPI = MediaKitService

    /**
     * Read once at construction, so later changes to provider.designer are not seen here.
     */
    @JvmField val designer: VideoDesigner = provider.designer

    /**
     * Holds one entry per outstanding designer request, keyed by its random tag. An entry is
     * removed when putTrackParam resumes it, when the continuation is cancelled, or on the
     * early-exit paths that settle the continuation directly.
     */
    private val pendingCallbacks = HashMap<String, CancellableContinuation<*>>()

    /**
     * Splits the layer behind oriEntity into a new layer named newUUID, picking the audio, text or
     * image split by entity type.
     */
    override suspend fun importMediaAsync(
        revokeId: Long,
        oriEntity: BaseTrackData,
        newUUID: String
    ): TrackDataOps.TrackMediaResult {
        return provider.awaitOnRender { continuation ->
            val mappingTag = UUID.randomUUID().toString()
            pendingCallbacks[mappingTag] = continuation
            val handle = oriEntity.layerHandle
            // False only for main-track entities; this flag is forwarded to the text and image
            // splits.
            val notMainTrack = oriEntity !is MainTrackEntity
            when (oriEntity) {
                is AudioTrackEntity -> {
                    designer.splitAudioLayer(
                        revokeId, handle, newUUID, mappingTag
                    )
                }
                is ChildTrackEntity -> {
                    // A subtitle can only be split with its chaosItem; without one, the tag is
                    // dropped and the caller's suspension ends in cancellation.
                    if (oriEntity.isSubtitle) {
                        if (oriEntity.chaosItem != null) {
                            designer.splitTextLayer(
                                revokeId, handle, oriEntity.chaosItem, newUUID, notMainTrack, mappingTag
                            )
                        } else {
                            pendingCallbacks.remove(mappingTag)
                            continuation.cancel()
                        }
                    } else {
                        designer.splitImageLayer(
                            revokeId, handle, newUUID, notMainTrack, mappingTag
                        )
                    }
                }
                else -> {
                    designer.splitImageLayer(
                        revokeId, handle, newUUID, notMainTrack, mappingTag
                    )
                }
            }
            // Registered after the designer call so an abandoned await does not leave its tag in
            // the map.
            continuation.invokeOnCancellation {
                pendingCallbacks.remove(mappingTag)
            }
        }
    }

    /**
     * Clones rather than splits. The flag forwarded with every clone is true, and effect child
     * tracks use the video-grain clone instead of the image one.
     */
    override suspend fun importMedia(
        revokeId: Long, entity: BaseTrackData, newUUID: String
    ): TrackDataOps.TrackMediaResult {
        return provider.awaitOnRender { continuation ->
            val mappingTag = UUID.randomUUID().toString()
            pendingCallbacks[mappingTag] = continuation
            val handle = entity.layerHandle
            when (entity) {
                is ChildTrackEntity -> {
                    if (entity.isSubtitle) {
                        if (entity.chaosItem != null) {
                            designer.cloneTextLayer(
                                revokeId, handle, entity.chaosItem, newUUID, true, mappingTag
                            )
                        } else {
                            pendingCallbacks.remove(mappingTag)
                            continuation.cancel()
                        }
                    } else if (entity.isEffect) {
                        designer.cloneVideoGrain(revokeId, handle, newUUID, true, mappingTag)
                    } else {
                        designer.cloneImageLayer(revokeId, handle, newUUID, true, mappingTag)
                    }
                }
                else -> {
                    designer.cloneImageLayer(
                        revokeId, handle, newUUID, true, mappingTag
                    )
                }
            }
            continuation.invokeOnCancellation {
                pendingCallbacks.remove(mappingTag)
            }
        }
    }

    /**
     * Removes the track's layer and suspends until the designer reports back on the tag. No value
     * is carried.
     */
    override suspend fun clipTrack(
        revokeId: Long, entity: BaseTrackData
    ) {
        provider.awaitOnRender<Unit> { continuation ->
            val mappingTag = UUID.randomUUID().toString()
            pendingCallbacks[mappingTag] = continuation

            var isInited = false

            if (entity is ChildTrackEntity && entity.isSubtitle) {
                // A subtitle no longer among the coordinator's child tracks is treated as already
                // gone: the call resumes at once and nothing is deleted.
                if (!provider.coordinator.getChildTracks().contains(entity)) {
                    pendingCallbacks.remove(mappingTag)
                    continuation.resume(Unit)
                    return@awaitOnRender
                }
                // Subtitle tracks must carry a non-null subtitle here. A default-initialised
                // subtitle is destroyed without a revokeId, ahead of the effect, audio and image
                // checks.
                isInited = entity.subtitle!!.isInitDefaultSub
            }

            val isEffectTrack = (entity is ChildTrackEntity && entity.isEffect)
            val isAudioTrack = entity is AudioTrackEntity

            if (isInited) {
                designer.destroyTextLayer(entity.layerHandle, mappingTag)
            } else if (isEffectTrack) {
                designer.deleteVideoGrain(revokeId, entity.layerHandle, mappingTag)
            } else if (isAudioTrack) {
                designer.deleteAudioLayer(revokeId, entity.layerHandle, mappingTag)
            } else {
                designer.deleteImageLayer(revokeId, entity.layerHandle, mappingTag)
            }

            continuation.invokeOnCancellation {
                pendingCallbacks.remove(mappingTag)
            }
        }
    }

    /**
     * Turns a main track into a child overlay placed at the current playhead. Other entity types
     * are ignored.
     */
    override fun detachTrack(data: BaseTrackData?) {
        if (data !is MainTrackEntity) return

        val coordinator = provider.coordinator
        // The current time in milliseconds serves as the revokeId that groups this change.
        val revokeId = System.currentTimeMillis()
        val start = provider.coordinator.playheadTime
        val split = data.toChildTrack(start)

        // 动态素材抠像背景保存
        if (data.mediaFile.isMatted) {
            split.material?.matteFile = coordinator.matteDb.getMatte(data.mediaFile.uri)
            // Center-crops the thumbnail to a square. For example, 1920x1080 gives side 1080 and x
            // offset (1920-1080)/2 = 420, y offset 0.
            split.material?.thumbBitmap = MediaUtils.loadThumb(data.mediaFile.uri, 0).let {
                if (it.width != it.height) {
                    val side = min(it.width, it.height)
                    Bitmap.createBitmap(it, (it.width - side) / 2, (it.height - side) / 2, side, side)
                } else {
                    it
                }
            }
        }
        // The post-add task receives the child tracks that were attached to this main track, so
        // they can be handled together with the detached one.
        designer.setImageLayerAsChild(
            revokeId, data.layerHandle, true, PostAddChildTrackTask(this, coordinator, split, data, revokeId, start, coordinator.getChildTracks().filter {
                (it as ChildTrackEntity).mainTrackEntity == data
            })
        )
    }

    /**
     * Yields an item only when exactly one item comes back. Both an empty list and a multi-item
     * list give null.
     */
    override suspend fun createMediaItem(revokeId: Long, data: BaseTrackData, preHandle: Long): ChaosMediaItem? {
        val mediaItems = createMediaItems(revokeId, listOf(data), preHandle)
        return if (mediaItems.isEmpty() || mediaItems.size>1) null else mediaItems[0]
    }

    /**
     * Adds layers for the given entities and suspends until putTrackParam delivers the resulting
     * item list for the tag. An empty input resumes immediately with an empty list.
     */
    override suspend fun createMediaItems(
        revokeId: Long, entities: List<BaseTrackData>, preHandle: Long
    ): ArrayList<ChaosMediaItem> {
        return provider.awaitOnRender { continuation ->
            val mappingTag = UUID.randomUUID().toString()
            pendingCallbacks[mappingTag] = continuation

            if (entities.isNotEmpty()) {
                if (entities.size == 1) {
                    when (val data = entities[0]) {
                        is MainTrackEntity -> {
                            val desc = ChaosMediaDesc(
                                data.uuid, data.renderMimeType, data.mediaFile.uri
                            )
                            val mediaDesc = ArrayList<ChaosMediaDesc>().also { it.add(desc) }
                            designer.addImageLayer(revokeId, mediaDesc, preHandle, false, mappingTag)
                        }

                        is ChildTrackEntity -> {
                            if (data.isEffect) {
                                val desc = ChaosMediaDesc(
                                    data.uuid, data.effect!!.dynamicType, data.effect!!.localPath
                                )
                                // Effect tracks require a non-null effect, whose dynamic type and
                                // local path describe the grain.
                                designer.addVideoGrain(desc, data.isChecked, mappingTag)
                            } else {
                                val desc = ChaosMediaDesc(data.uuid,
                                    data.renderMimeType,
                                    data.trackPath(),
                                    data.mattePath())
                                // Only a positive initial font size is applied. A missing subtitle
                                // maps to -1 and leaves the default.
                                val fontSize = data.subtitle?.initFontSize ?: -1
                                if (fontSize > 0) {
                                    desc.fontSize = fontSize.toFloat()
                                }
                                // When the material's file is matted, the entity is marked
                                // useMatte and the desc points its mask path at that file with an
                                // empty file path. The mime type is image/matte or video/matte
                                // depending on whether the file is an image.
                                val m = (data.material?.mediaFile?.takeIf { it.isMatted }?.also {
                                    data.useMatte = true
                                })
                                if (m != null) {
                                    desc.apply {
                                        matte = true
                                        mimeType = if (m.isImage) "image/matte" else "video/matte"
                                        maskPath = m.uri
                                        filePath = ""
                                    }
                                } else {
                                    // With no matted material, the entity's existing useMatte flag
                                    // decides.
                                    desc.matte = data.useMatte
                                }
                                designer.addImageLayer(revokeId, desc, data.isChecked, mappingTag)
                            }
                        }

                        is AudioTrackEntity -> {
                            // Cut times are scaled by 1000, for example 1500 becomes 1500000, the
                            // same factor getTrackSize divides out.
                            designer.addAudioLayer(
                                revokeId,
                                ChaosMediaDesc(data.uuid, data.renderMimeType, data.musicInfo.musicPath),
                                data.cutStartTime * 1000L,
                                data.cutEndTime * 1000L,
                                mappingTag
                            )
                        }
                    }
                } else if (entities[0] is MainTrackEntity) {
                    val mediaDesc = ArrayList<ChaosMediaDesc>()
                    entities.forEach { data ->
                        if (data is MainTrackEntity) {
                            mediaDesc.add(
                                ChaosMediaDesc(
                                    data.uuid,
                                    if (data.mediaFile.isVideo) "video/mp4" else "image/jpeg",
                                    data.mediaFile.uri
                                )
                            )
                        }
                    }
                    if (mediaDesc.isNotEmpty()) designer.addImageLayer(
                        revokeId, mediaDesc, preHandle, false, mappingTag
                    )
                } else {
                    // A batch led by a non-main entity adds nothing and resumes with an empty
                    // list.
                    pendingCallbacks.remove(mappingTag)
                    continuation.resume(ArrayList())
                }
            } else {
                pendingCallbacks.remove(mappingTag)
                continuation.resume(ArrayList())
            }

            continuation.invokeOnCancellation {
                pendingCallbacks.remove(mappingTag)
            }
        }
    }

    /**
     * Does nothing without data or a crop result. Otherwise it queues a layer-size task built with
     * the crop and the effective width and height.
     */
    override fun setTrackStart(data: BaseTrackData?, start: Long) {
        data ?: return
        val crop = data.cropResult ?: return
        // 旋转 90/270 度时宽高互换
        val (width, height) = crop.degrees.toInt().let { mod ->
            (mod % 180) > 0
        }.let {
            if (it) crop.originHeight to crop.originWidth
            else crop.originWidth to crop.originHeight
        }
        provider.coordinator.let { coordinator ->
            coordinator.engine.runWhenReady(
                ClipLayerSizeTask(
                    coordinator, data, crop, width, height, start
                )
            )
        }
    }

    /**
     * Returns 0 to 0 outside editing. Otherwise it returns the layer's in and out points divided
     * by 1000 and truncated to Int, e.g. 2500000 to 7000000 becomes 2500 to 7000.
     */
    override fun getTrackSize(layerHandle: Long): Pair<Int, Int> {
        if (!provider.isEditing) return 0 to 0

        return provider.getWorkspace().getLayerShowRange(layerHandle).let { it.inPoint / 1000 to it.outPoint / 1000 }.let { it.first.toInt() to it.second.toInt() }
    }

    /**
     * Promotes a child track to a main track. Non-child data, or a null result from toMainTrack,
     * leaves the layers untouched.
     */
    override fun attachTrack(data: BaseTrackData?) {
        (data as? ChildTrackEntity) ?: return
        provider.coordinator.let { coordinator ->
            data.toMainTrack(
                SystemInfo.getScreenSizeDetail(coordinator.theActivity, true), { duration, mediaFile ->
                    if (mediaFile.isVideo) Vision.getMediaInfo(mediaFile.uri).simpleMd5().also {
                        coordinator.requestThumb(
                            mediaFile.uri, it, duration, mediaFile.duration
                        )
                    }
                    else ""
                }, {
                    mediaKitApi.captureSnapshot(it, 500L, 500)
                }
            )?.let { mainTrack ->
                val revokeId = System.currentTimeMillis()
                val playheadTime = provider.coordinator.playheadTime
                // Inserts after the current main track at its position + 1. With no current main
                // track it uses handle 0 and position 0.
                val (handle, pos) = coordinator.getCurrentMainTrack()?.let { it.layerHandle to it.position + 1 }
                    ?: (0L to 0)
                designer.setImageLayerAsMajor(
                    revokeId, handle, data.layerHandle, true, AddMainTrackTask(
                        this, revokeId, playheadTime, data, mainTrack, coordinator, pos
                    )
                )
            }
        }
    }

    override fun setTrackCrop(
        layerHandle: Long,
        revokeId: Long,
        inMs: Int?,
        inAdjust: Int?,
        outMs: Int?,
        outAdjust: Int?
    ) {
        // Range edits are posted to the UI thread as tasks that call back into this object.
        provider.runOnUiThread(
            SetMediaTimeRangeTask(
                inMs, outMs, inAdjust, this, layerHandle, revokeId, outAdjust
            )
        )
    }

    override fun setTrackRange(
        handle: Long, revokeId: Long, speed: Int, time: Int?
    ) {
        // Speed and time changes go through the same UI-thread task path as setTrackCrop.
        provider.runOnUiThread(
            AdjustMediaTimeTask(
                time,
                this,
                handle,
                revokeId,
                speed,
            )
        )
    }

    override fun bindTrack(data: BaseTrackData?) {
        // Layer activation is likewise deferred to the UI thread.
        provider.runOnUiThread(ActivateLayerTask(this, data))
    }

    /**
     * Completes the pending request whose tag equals key with value. An unknown key resumes
     * nothing and its removal is a no-op.
     */
    override fun <T> putTrackParam(key: String, value: T) {
        (pendingCallbacks.keys.firstNotNullOfOrNull {
            if (key == it) pendingCallbacks[it] else null
        } as? CancellableContinuation<T?>)?.resume(value)
        // Removing after resuming keeps a second delivery for the same tag from reaching an
        // already-resumed continuation.
        pendingCallbacks.remove(key)
    }
}
