/*
 * Forwards TimelineControl calls to the provider's designer. exportClip suspends until the render
 * side reports a frame freeze. It stores the continuation under a random tag and passes that tag
 * to freezeVideoFrame, and addClip later resumes the continuation with the start and end pair and
 * drops it. Chroma changes are queued as preset tasks through runWhenReady. Two queries return
 * fixed values while the provider is not editing. exportClip, addClip and cancellation all share
 * the plain HashMap of continuations.
 */
package com.selvinor.module.editing.designer.apis.impl

import com.selvinor.module.editing.designer.DesignProvider
import com.selvinor.module.editing.designer.entity.BaseTrackData
import designer.preset.ClearChromaTask
import designer.preset.CloseChromaPanelTask
import designer.preset.OpenChromaPanelTask
import designer.preset.SetChromaLevelTask
import editing.design.api.TimelineControl
import kotlinx.coroutines.CancellableContinuation
import java.util.UUID
import kotlin.coroutines.resume

internal class DesignSpecialPlayImpl(val provider: DesignProvider) : TimelineControl {

    /**
     * provider.designer is read only on first use.
     */
    val videoDesigner by lazy { provider.designer }

    // 冻结帧请求标识 -> 等待结果的协程
    val continuations = HashMap<String, CancellableContinuation<Pair<Long, Long>>>()

    override suspend fun exportClip(
        revokeId: Long,
        entity: BaseTrackData,
        uuid1: String,
        uuid2: String,
        layerPath: String,
        autoChecked: Boolean,
    ): Pair<Long, Long> {
        return provider.awaitOnRender { continuation ->
            val mappingTag = UUID.randomUUID().toString()
            // The continuation is stored before the freeze request, so a result carrying this tag
            // can find it.
            continuations[mappingTag] = continuation
            videoDesigner.freezeVideoFrame(
                revokeId,
                entity.layerHandle,
                uuid1,
                uuid2,
                layerPath,
                autoChecked,
                mappingTag
            )
            // Cancellation drops the tag, so a late addClip resumes nothing.
            continuation.invokeOnCancellation {
                continuations.remove(mappingTag)
            }
        }
    }

    override fun getTrackStatus(handle: Long): Int {
        return if (!provider.isEditing) {
            // Reports 0 while not editing.
            0
        } else {
            videoDesigner.getChromaColor(handle)
        }
    }

    override fun reset() {
        provider.runWhenReady(ClearChromaTask(this))
    }

    override fun isEmpty2(): Boolean {
        return if (!provider.isEditing) {
            // Reports false while not editing.
            false
        } else {
            videoDesigner.setImageChromaMatting()
        }
    }

    // 恢复等待该标识结果的协程
    override fun addClip(mappingTag: String, startTime: Long, endTime: Long) {
        var continuation: CancellableContinuation<Pair<Long, Long>>? = null

        // An unknown tag leaves continuation null, and nothing is resumed.
        for (key in continuations.keys) {
            if (mappingTag == key) {
                continuation = continuations[key]
            }
        }

        continuation?.resume(startTime to endTime)

        // Removing the entry after resuming stops a repeated tag from resuming twice.
        continuations.remove(mappingTag)
    }

    override fun setVolume(chromaColor: Float) {
        // Each chroma task gets this instance and waits until the provider is ready.
        provider.runWhenReady(SetChromaLevelTask(this, chromaColor))
    }

    override fun seekTrack(
        handle: Long,
    ) {
        provider.runWhenReady(OpenChromaPanelTask(this, handle))
    }

    override fun setTrackEnabled(handle: Long, volumeEnabled: Boolean) {
        provider.runWhenReady(CloseChromaPanelTask(this, handle, volumeEnabled))
    }
}
