/*
 * Gathers the engine, record, player, track-data, track-action, timeline and view-binding
 * contracts into one editing interface. On top of these it adds layer queries and mutations,
 * canvas setup, child-track management, project loading and export, touch dispatch and playback
 * flags. Most layer calls are keyed by a long layer handle, while child-track calls take a
 * ChildTrackEntity and footage or audio calls take a file path.
 */
package editing.design.host

import android.view.MotionEvent
import bhb.media.chaos.ChaosMediaItem
import bhb.media.chaos.ChaosProject
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.ValueCallback
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import editing.design.api.DesignerEngine
import editing.design.api.PlayerControl
import editing.design.api.RecordControl
import editing.design.api.TimelineControl
import editing.design.api.TrackActions
import editing.design.api.TrackDataOps
import editing.design.api.TrackViewBinder

/**
 * 轨道设计器的统一接口，汇总各项编辑能力
 */
interface EditDesigner : DesignerEngine, RecordControl, PlayerControl, TrackDataOps, TrackActions,
    TimelineControl, TrackViewBinder {
    // Layer Control
    fun getLayerIndex(layerHandle: Long): Int
    /**
     * Returns the size as a KeyValuePair of two ints, whereas getTrackSize returns a Kotlin Pair.
     */
    fun getLayerSize(layerHandle: Long): KeyValuePair<Int, Int>
    fun getLayerType(layerHandle: Long): Int
    fun runLayerAction(layerHandle: Long, actionType: Int, onAction: Runnable)
    fun getLayerDuration(layerHandle: Long): Int
    fun isLayerValid(layerHandle: Long): Boolean

    // Layer Mutations
    fun addFootage(
        path: String,
        pos: Long,
        type: String,
        name: String,
        itemType: String
    )

    fun addAudio(filePath: String, start: Long, end: Long)
    fun cutLayer(layerHandle: Long)
    fun splitLayer(layerHandle: Long)
    fun duplicateLayer(layerHandle: Long)
    fun flipImageLayer(layerHandle: Long)
    fun removeLayer(layerHandle: Long)
    fun moveLayer(layerHandle: Long, time: Long)

    // Layer State Mutations
    fun setLayerEnabled(layerHandle: Long, enabled: Boolean)
    fun setLayerLocked(layerHandle: Long, locked: Boolean)
    fun setLayerMuted(layerHandle: Long, muted: Boolean)

    /**
     * Sets the mute flag and an integer volume in one call, whereas setLayerMuted changes only the
     * mute flag.
     */
    fun setLayerVolume(layerHandle: Long, muted: Boolean, volume: Int)
    fun setLayerMedia(layerHandle: Long, mediaFootage: ChaosMediaItem)
    fun setLayerItem(layerHandle: Long, item: ChaosMediaItem)
    fun setLayerIndex(layerHandle: Long, index: Int)
    fun setLayerVisible(layerHandle: Long, isVisible: Boolean)


    // Canvas
    fun clearSelection()
    fun setCanvasSize(width: Int, height: Int)
    fun refreshPreview()
    fun setBackground(path: String?)
    fun setCanvasRatio(ratio: Int)

    // Track Operations
    fun clearLayerEffects(layerHandle: Long)
    fun swapImagePosition(revokeId: Long, fromHandle: Long, toLeftHandle: Long): Boolean

    fun setTrackVisible(track: ChildTrackEntity, isVisible: Boolean)

    fun focusLayer(layerHandle: Long)
    fun findLayerAt(windowId: Boolean, clipId: Int): Int

    /**
     * Takes a runnable alongside the child track; removeChildTrack takes none.
     */
    fun addChildTrack(track: ChildTrackEntity, onLoad: Runnable)
    fun removeChildTrack(track: ChildTrackEntity)

    fun resetDesign()

    fun restoreState()

    /**
     * Mute and loop flags are always given, while speed and path are nullable and may be passed as
     * null.
     */
    fun applyConfig(
        isMute: Boolean,
        isLoop: Boolean,
        speed: Int?,
        path: String?
    )

    /**
     * Hands the loaded ChaosProject to the value callback instead of returning it.
     */
    fun loadProject(path: String, name: String, callback: ValueCallback<ChaosProject>)
    /**
     * Each entry in keyVals is a string key and string value passed along with the export.
     */
    fun exportWithMeta(path: String, name: String, keyVals: ArrayList<Pair<String, String>>)
    fun dispatchTouch(ev: MotionEvent)
    fun setAutoPlay(autoPlay: Boolean)
    fun setLooping(looping: Boolean)

    fun selectLayer(hashCode: Long)
    fun setMuted(isMute: Boolean)

    fun getActivatedLayer(): Long
    fun hasAvailableLayer(): Boolean

    fun seekLayer(layerHandle: Long, pos: Long, europium: Boolean)
    fun applyText(fileName: String?, templateType: Int)
    /**
     * Reports the duration through a Kotlin lambda taking a Long, unlike loadProject, which uses a
     * ValueCallback.
     */
    fun queryDuration(filePath: String?, callback: (Long) -> Unit)
}
