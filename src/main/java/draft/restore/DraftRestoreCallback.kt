/*
 * Rebuilds an editing session from a saved draft once its project has loaded. onComplete matches
 * each draft layer (main, child, audio) to a project item with the same uuid, skips layers whose
 * source files are gone, attaches the item's handle and hands the layer to the coordinator's track
 * managers. Main layers are bound first so that frozen-frame layers can point at their host's new
 * handle. Child layers are finished through tasks given to postUI or ThreadPools, and audio layers
 * reuse PCM and amplitude caches from the coordinator's dataStore. Background, cover and timeline
 * are set last.
 */
package draft.restore

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.cache.MediaFileManager
import app.file.util.FileUtils
import app.hash.HashUtils
import app.image.BitmapUtils
import app.player.task.ThreadPools
import app.util.AppUtils
import selnelio.medialib.service.MediaKitService
import bhb.media.chaos.ChaosMediaItem
import bhb.media.chaos.ChaosProject
import com.prilanor.android.data.SerializeKits
import com.prilanor.android.data.ValueCallback
import com.selvinor.module.editing.design.EditCoordinator
import com.selvinor.module.editing.designer.entity.BaseTrackData
import com.selvinor.module.editing.designer.entity.MainTrackEntity
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.designer.entity.AudioTrackEntity
import com.selvinor.module.editing.design.cover.CoverEntity
import selnelio.medialib.module.edit.bg.EditBgEntityWrapper
import com.selvinor.module.editing.widget.track.audiotrack.AudioInfoWrapper
import selnelio.medialib.module.editv2.draft.EditDraftEntity
import selnelio.venus.vision.Vision
import java.io.File
import kotlin.math.max
import kotlin.math.min

/**
 * draft supplies the saved layers and coordinator receives the rebuilt ones; as a ValueCallback,
 * the work happens in onComplete with the loaded project.
 */
class DraftRestoreCallback(
    val draft: EditDraftEntity,
    val coordinator: EditCoordinator,
) : ValueCallback<ChaosProject> {
    override fun onComplete(value: ChaosProject) {
        val project = value

        // The cast throws ClassCastException if the draft list is not an ArrayList; the element
        // type is not checked.
        @Suppress("UNCHECKED_CAST")
        val mainLayers = draft.mainLayers as ArrayList<MainTrackEntity>

        val bindMainLayers = arrayListOf<MainTrackEntity>()
        // Each draft main layer is bound to the first major item with its uuid whose media path
        // exists; layers with no such item are dropped, and draft order is kept.
        mainLayers.forEach { data ->
            data.prepareDeserialization()
            for (item in project.majorTrackItems) {
                if (item?.desc != null && item.desc.uuid == data.uuid) {
                    if (FileUtils.pathExists(data.mediaFile.uri)) {
                        data.layerHandle = item.handle
                        data.chaosItem = item
                        bindMainLayers.add(data)
                        break
                    }
                }
            }
        }

        // freezeHostData holds (handle, freeze, sourceUuid); the stale handle is replaced with the
        // host's new layerHandle, found by uuid among bound layers only, and is left as it was
        // when the host was dropped.
        bindMainLayers.forEach { data ->
            if (data.freezeHostData != null) {
                val (_, freeze, sourceUuid) = data.freezeHostData!!
                val host: BaseTrackData? = bindMainLayers.find { it.uuid == sourceUuid }
                host?.let { data.freezeHostData = Triple(it.layerHandle, freeze, sourceUuid) }
            }
        }

        // isSourceExist is set again here; binding already required the path to exist.
        bindMainLayers.forEach { trackData ->
            trackData.isSourceExist = FileUtils.pathExists(trackData.mediaFile.uri)
            if (trackData.isSourceExist) {
                if (trackData.mediaFile.isVideo) {
                    // Videos request thumbnails sized 60dp, passing the media duration.
                    coordinator.requestThumb(
                        trackData.mediaFile.uri, trackData.thumbDirName, AppUtils.dpToPx(60),
                        trackData.mediaFile.duration
                    )
                } else if (trackData.mediaFile.isImage) {
                    val srcSize = BitmapUtils.readSize(trackData.mediaFile.uri)
                    val size = (Math.min(srcSize.width, srcSize.height) + AppUtils.dpToPx(60)) / 2
                    // Images are decoded in full from the uri path and kept on the layer.
                    trackData.imageLayerBitmap = BitmapFactory.decodeFile(trackData.mediaFile.uri)
                }

            }

            // The layer goes into the main track manager at its saved position, then into the
            // block layout.
            coordinator.mainTrackMgr.insertLayer(trackData, trackData.position)

            coordinator.blockLayout.addTrack(trackData, false, -1, true)
        }
        // Selection is cleared once, after every main layer has been added.
        coordinator.clearTrackSelection(true, 0)

        coordinator.editState

        @Suppress("UNCHECKED_CAST")
        val childLayers = draft.childLayers as ArrayList<ChildTrackEntity>

        // Child, grain and cover items are merged so that a single uuid search covers all three.
        val traversals = arrayListOf<ChaosMediaItem>()
        traversals.addAll(project.childTrackItems)
        traversals.addAll(project.grainTrackItems)
        traversals.addAll(project.coverTrackItems)

        // Same uuid matching as for main layers; a match whose track path is missing is passed
        // over and the search continues.
        childLayers.forEach { trackData ->
            trackData.prepareDeserialization()
            for (item in traversals) {
                if (item?.desc != null && item.desc.uuid == trackData.uuid) {
                    // A layer whose track path is missing gets no thumbnail and no ApplyChaosItemTask.
                    if (FileUtils.pathExists(trackData.trackPath())) {
                        // A null material skips thumbnail work but still leads to
                        // ApplyChaosItemTask below.
                        val sticker = trackData.material
                        if (sticker != null) {
                            // Only local video stickers get a thumbnail here: matte ones are built
                            // right away, other ones through AddStickerTask on ThreadPools.
                            if (sticker.isLocalVideo) {
                                if (sticker.isMatte || trackData.useMatte) {
                                    // Matte cover first, then the media cover, else nothing
                                    val localPath =
                                        if (FileUtils.pathExists(sticker.matteFile?.cover)) sticker.matteFile.cover
                                        else if (FileUtils.pathExists(sticker.mediaFile.cover)) sticker.mediaFile.cover
                                        else ""
                                    if (FileUtils.pathExists(localPath)) {
                                        var bitmap = BitmapFactory.decodeFile(localPath)
                                        // Center crop, e.g. 1920x1080 gives left=420 and a 1080
                                        // square from x=420,y=0; 1080x1920 gives left=-420 and a
                                        // square from x=0,y=420.
                                        if (bitmap.width != bitmap.height) {
                                            // Center-crop to a square
                                            val left = (bitmap.width - bitmap.height) / 2
                                            bitmap = Bitmap.createBitmap(
                                                bitmap, max(0, left), max(0, -left),
                                                min(bitmap.width, bitmap.height), min(bitmap.width, bitmap.height)
                                            )
                                        }
                                        sticker.thumbBitmap = bitmap
                                    } else {
                                        // With no cover file, a frame is captured from the media,
                                        // written to a generated PNG through saveAlphaMask and
                                        // decoded back; a null capture leaves thumbBitmap null.
                                        val snapshot = AppUtils.captureSnapshot(MediaKitService, sticker.mediaFile.uri, 500L, 500)
                                        var snapshotFile: Bitmap? = null
                                        if (snapshot != null) {
                                            val tmpFilePath = MediaFileManager.generate("cutBody", "png")
                                            BitmapUtils.saveAlphaMask(snapshot, tmpFilePath, -13882324)
                                            snapshotFile = BitmapFactory.decodeFile(tmpFilePath)
                                        }
                                        sticker.thumbBitmap = snapshotFile
                                    }
                                } else {
                                    ThreadPools.submit2(AddStickerTask(sticker, coordinator, trackData))
                                }
                            }
                        }

                        // Every matched layer with an existing path is applied through postUI,
                        // whatever its material; break keeps it to the first matching item.
                        coordinator.postUI(ApplyChaosItemTask(trackData, item, coordinator))
                        break
                    }
                }
            }
        }

        // Called once, after all child layers have been handed to tasks.
        coordinator.childTrackMgr.rebuildAvailableLayers()

        @Suppress("UNCHECKED_CAST")
        val audioLayers = draft.audioLayers as ArrayList<AudioTrackEntity>
        // An audio layer is bound only when a project item has its uuid and its music file exists.
        audioLayers.forEach { data ->
            for (item in project.audioTrackItems) {
                if (item?.desc != null && item.desc.uuid == data.uuid) {
                    if (FileUtils.pathExists(data.musicInfo.musicPath)) {
                        // The PCM cache is keyed by a hash of the music file; when the stored
                        // pcmPath has no data (size <= 0), PCM is extracted to editPcm/<hash>.pcm
                        // and the wrapper is committed under that hash.
                        val pcmHash =
                            HashUtils.hashFile(File(data.musicInfo.musicPath), false)
                        val source =
                            coordinator.dataStore.getObject<AudioInfoWrapper>(
                                pcmHash,
                                AudioInfoWrapper::class.java
                            ) ?: AudioInfoWrapper()
                        if (FileUtils.getTotalSize(source.pcmPath) <= 0) {
                            val campStart = System.currentTimeMillis()
                            source.pcmPath = MediaFileManager.get("editPcm", "$pcmHash.pcm")
                            Vision.extractPcm(
                                data.musicInfo.musicPath,
                                source.pcmPath
                            )
                            coordinator.dataStore.putObject(pcmHash, source).commit()
                        }
                        // Amplitude files are looked up by data.md5, a key separate from the PCM
                        // hash.
                        val wrapper =
                            coordinator.dataStore.getObject<AudioInfoWrapper>(data.md5, AudioInfoWrapper::class.java) ?: AudioInfoWrapper()
                        val positivePath = wrapper.positiveAmplitudePath
                        val negativePath = wrapper.negativeAmplitudePath
                        if (FileUtils.getTotalSize(positivePath) > 0 &&
                            FileUtils.getTotalSize(negativePath) > 0
                        ) {
                            val positiveVolume = SerializeKits.readObject(
                                positivePath,
                                FloatArray::class.java
                            )
                            val negativeVolume = SerializeKits.readObject(
                                negativePath,
                                FloatArray::class.java
                            )
                            // Both arrays must match exactAmpCount, else the layer's amplitudes
                            // stay as they were; e.g. with exactAmpCount 400, a 399-element file
                            // is ignored.
                            if (positiveVolume?.size == data.exactAmpCount && negativeVolume?.size == data.exactAmpCount) {
                                data.oriExactPositiveAmplitude = positiveVolume
                                data.oriExactNegativeAmplitude = negativeVolume
                            }
                        }
                        // The handle and item are attached after the caches are read, then the
                        // layer is appended (-1) and reported to timelineState.
                        data.layerHandle = item.handle
                        data.chaosItem = item
                        coordinator.audioTrackMgr.insertLayer(data, -1)
                        coordinator.timelineState.onLoaded(true, data)
                        break
                    }
                }
            }
        }
        // These casts throw if the draft holds null or another type.
        coordinator.bgWrapper = draft.bgData as EditBgEntityWrapper
        coordinator.coverEntity = draft.coverData as CoverEntity // 视频封面
        // The cover bitmap is set only when the file at coverPath decodes.
        BitmapFactory.decodeFile(coordinator.coverEntity.coverPath)?.let { coordinator.editorView.setCoverBitmap(it) }
        coordinator.editorView.refreshTimeline()
    }
}
