package com.selvinor.module.editing.design

import app.editing.actions.EditorView
import app.editing.secondtab.anim.TabSet
import app.kvstore.KvStore
import app.media.api.MatteStore
import bhb.media.chaos.ChaosMediaItem
import bhb.media.chaos.VideoWorkspace
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.font.manager.FontService
import com.prilanor.android.module.album.AlbumService
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.selvinor.module.editing.design.cover.CoverEntity
import com.selvinor.module.editing.designer.entity.AudioTrackEntity
import com.selvinor.module.editing.designer.entity.BaseTrackData
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.designer.entity.MainTrackEntity
import com.selvinor.module.editing.widget.EditContainer
import editing.design.host.EditDesigner
import selnelio.medialib.module.edit.bg.EditBgEntityWrapper

/**
 * 编辑协调者
 *
 * Holds the layers of the multi-track editor (main, child and audio tracks), the current track
 * selection, the background and cover of the work, and hands engine calls to the designer
 * ([engine]) and screen calls to the editing screen ([editDelegate]). It is attached to the editing
 * screen as a headless pager, so its coroutines and UI posts follow the screen's lifecycle.
 */
class EditCoordinator(
    @JvmField val editDelegate: EditorView,
    @JvmField val engine: EditDesigner
) : LocalPagerStaticBase(), EditDesigner by engine, EditorView by editDelegate {

    companion object {
        /** Selection types of [setSelectedTrack]. */
        const val TRACK_NONE = 0
        const val TRACK_MAIN = 1
        const val TRACK_CHILD = 2
        const val TRACK_AUDIO = 3

        /**
         * Shortest piece a split may leave on either side, in ms.
         */
        const val MIN_CLIP_DURATION = 100
    }

    @Transient
    @AutoWired
    @JvmField
    var fontApi: FontAPI = FontService

    @Transient
    @AutoWired
    var albumApi: AlbumAPI = AlbumService

    val mainTrackMgr: TrackLayerMgr<MainTrackEntity> by lazy { TrackLayerMgr<MainTrackEntity>() }

    val childTrackMgr: TrackLayerMgr<ChildTrackEntity> by lazy(ChildTrackLayerMgrInitializer())

    val audioTrackMgr: TrackLayerMgr<AudioTrackEntity> by lazy(AudioTrackLayerMgrInitializer())

    val thumbReaderMgr: ThumbReaderMgr by lazy { ThumbReaderMgr() }

    /**
     * Audio wave caches of the editor, keyed by the audio file's md5.
     */
    val dataStore: KvStore by lazy(AudioKvEntryInitializer())

    val matteDb: MatteStore by lazy { albumApi.getMatteDB() }

    /**
     * Background of the work; restored from and saved to the edit draft.
     */
    @JvmField
    var bgWrapper = EditBgEntityWrapper()

    /**
     * Cover of the work; restored from and saved to the edit draft.
     */
    var coverEntity = CoverEntity()

    private var selectedTrack: BaseTrackData? = null

    private var selectedType = TRACK_NONE

    /**
     * True while the effect circle (the range handle of an effect track) is being dragged.
     */
    private var circleMode = false

    /**
     * Main tracks in track order, removed ones left out.
     */
    val mainTracks: ArrayList<MainTrackEntity>
        get() = mainTrackMgr.selectLayers()

    /**
     * Audio tracks in track order, removed ones left out.
     */
    val audioTracks: ArrayList<AudioTrackEntity>
        get() = audioTrackMgr.selectLayers()

    /**
     * Child tracks (stickers, subtitles, effects) in track order; with [all] the removed ones too.
     */
    fun getChildTracks(all: Boolean = false): ArrayList<ChildTrackEntity> = childTrackMgr.selectLayers(all)

    /**
     * Child tracks that are laid over the video (stickers and subtitles), effects left out.
     */
    fun getSpecialChildTracks(): List<ChildTrackEntity> = getChildTracks().filter { !it.isEffect }

    val workspace: VideoWorkspace
        get() = engine.getWorkspace()

    /**
     * Time of the timeline cursor in ms.
     */
    val playheadTime: Int
        get() = EditContainer.currentTime

    fun getCurrentTime(): Int = EditContainer.currentTime

    /**
     * Length of the work: the end of its last main track.
     */
    fun playableDuration(): Int = mainTracks.lastOrNull()?.axisTimeEnd ?: 0

    fun getSelectedTrack(): BaseTrackData? = selectedTrack

    /**
     * The main track under the timeline cursor, or null.
     */
    fun getCurrentMainTrack(): MainTrackEntity? {
        val time = getCurrentTime()
        return mainTracks.firstOrNull { time >= it.axisTimeStart && time < it.axisTimeEnd }
            ?: mainTracks.lastOrNull()?.takeIf { time >= it.axisTimeEnd && time > 0 }
    }

    fun currentLayerHandle(): Long = selectedTrack?.layerHandle ?: 0L

    fun findSelectedAudioTrack(): AudioTrackEntity? = audioTracks.firstOrNull { it.isChecked && it === selectedTrack }

    fun getChaosItemByHandle(handle: Long): ChaosMediaItem? {
        getChildTracks().forEach {
            if (it.layerHandle == handle) return it.chaosItem
        }
        mainTracks.forEach {
            if (it.layerHandle == handle) return it.chaosItem
        }
        audioTracks.forEach {
            if (it.layerHandle == handle) return it.chaosItem
        }
        return null
    }

    /**
     * Selects [track] of the given type (0 none, 1 main, 2 child, 3 audio). With [render] the
     * change came from the render layer, which already holds the selection; otherwise the designer
     * is told to focus the track's layer.
     */
    fun setSelectedTrack(render: Boolean, type: Int, track: BaseTrackData? = null) {
        if (type != TRACK_NONE && track == null) return
        selectedTrack = if (type == TRACK_NONE) null else track
        selectedType = if (selectedTrack == null) TRACK_NONE else type
        mainTracks.forEach { it.isChecked = it === selectedTrack }
        getChildTracks().forEach { it.isChecked = it === selectedTrack }
        audioTracks.forEach { it.isChecked = it === selectedTrack }

        when (selectedType) {
            TRACK_NONE -> {
                editDelegate.bindTrack(TabSet.EmptyTabSet(), null)
                if (!render) engine.clearSelection()
            }

            TRACK_MAIN -> {
                val main = selectedTrack as MainTrackEntity
                editDelegate.bindTrack(if (main.mediaFile.isVideo) TabSet.VideoTabSet() else TabSet.ImageTabSet(), main)
                if (!render) engine.focusLayer(main.layerHandle)
            }

            TRACK_CHILD -> {
                val child = selectedTrack as ChildTrackEntity
                editDelegate.updateChildTrack(true, child)
                if (!render) engine.focusLayer(child.layerHandle)
            }

            TRACK_AUDIO -> {
                editDelegate.bindTrack(TabSet.AudioTabSet(), selectedTrack)
            }
        }
    }

    fun clearTrackSelection(render: Boolean, type: Int) {
        setSelectedTrack(render, TRACK_NONE)
    }

    /**
     * A layer the user tapped in the preview: selects its child track, or clears the selection
     * when no child track has that layer.
     */
    fun selectChildTrackByHandle(handle: Long) {
        val track = getChildTracks().firstOrNull { it.layerHandle == handle }
        if (track == null) {
            clearTrackSelection(true, TRACK_NONE)
        } else {
            setSelectedTrack(true, TRACK_CHILD, track)
        }
    }

    /**
     * Keeps the selection of the track screen and of the preview in step: a child track selected
     * in the preview, or else the audio track kept selected.
     */
    fun onTrackSelectionChanged(current: BaseTrackData?, audio: AudioTrackEntity?) {
        when {
            current is ChildTrackEntity -> setSelectedTrack(true, TRACK_CHILD, current)
            current is MainTrackEntity -> setSelectedTrack(true, TRACK_MAIN, current)
            audio != null -> setSelectedTrack(true, TRACK_AUDIO, audio)
            else -> clearTrackSelection(true, TRACK_NONE)
        }
    }

    /**
     * Removes a child track with its layer from the work.
     */
    fun deleteChildTrackLayer(track: ChildTrackEntity) {
        if (selectedTrack === track) clearTrackSelection(false, TRACK_NONE)
        engine.removeTrack(track)
        childTrackMgr.removeLayer(track)
        editDelegate.removeChildTrack2(track)
    }

    /**
     * A child layer dragged past the canvas: the layer is put back inside the canvas.
     */
    fun checkOverspread(handle: Long) {
        val track = getChildTracks().firstOrNull { it.layerHandle == handle } ?: return
        engine.refreshTrack(track)
    }

    fun isCircleMode(): Boolean = circleMode

    fun setEffectMode(enabled: Boolean, track: BaseTrackData?) {
        circleMode = enabled
        if (track != null) setSelectedTrack(false, TRACK_CHILD, track)
    }

    /**
     * The effect circle moved: the effect range follows the cursor.
     */
    fun onCircleMoved() {
        val track = selectedTrack as? ChildTrackEntity ?: return
        engine.setTrackRange(track.layerHandle, getCurrentTime().toLong(), 0, null)
    }

    /**
     * Tracks may be dragged, trimmed and split only when there is a main track and no export runs.
     */
    fun isTrackOpsEnabled(): Boolean = mainTracks.isNotEmpty() && engine.isEditing

    /**
     * Cutting is possible once the work has a main track and the designer is ready.
     */
    fun canClip(): Boolean = mainTracks.isNotEmpty() && engine.isReady

    /**
     * Splits [track] at the timeline cursor into its front and back piece, or null when a piece
     * would be shorter than [MIN_CLIP_DURATION].
     */
    fun splitMainTrack(track: MainTrackEntity): Array<MainTrackEntity>? {
        return track.clipObject(getCurrentTime(), MIN_CLIP_DURATION, track.majorTransOverlapDur(), track.subTransOverlapDur())
    }

    /**
     * Index of the layer under the cursor for the time scale: 0 main tracks, 1 child tracks, 2
     * audio tracks.
     */
    fun getCurrentLayer(): Int = when (selectedType) {
        TRACK_CHILD -> 1
        TRACK_AUDIO -> 2
        else -> 0
    }

    /**
     * Duration of a layer in ms as the designer has it.
     */
    fun getClipDuration(handle: Long): Int = engine.getLayerDuration(handle)

    /**
     * Moves the timeline cursor to [time]; with [force] the preview seeks even when the time did
     * not change.
     */
    fun updateProgress(time: Int, force: Boolean = false) {
        if (!force && time == EditContainer.currentTime) return
        EditContainer.currentTime = time
        engine.seekTo(time.toLong(), true)
    }

    /**
     * Start and end of a layer on the timeline in ms.
     */
    fun getTrackRange(layerHandle: Long): Pair<Int, Int> = engine.getTrackSize(layerHandle)
}
