package com.selvinor.module.editing.design

import androidx.lifecycle.ViewModelProvider
import app.coroutine.launchOnComponent
import app.player.task.ThreadPools
import draft.restore.AddAudioTrackTask
import com.prilanor.android.media.content.MediaFile
import com.selvinor.module.editing.draft.EditDraftManager
import com.selvinor.module.editing.draft.EditDraftViewModel
import selnelio.medialib.media.meta.MusicInfo
import selnelio.medialib.module.edit.effect.MEditEffect
import selnelio.medialib.module.edit.sticker.StickerInfo
import app.editing.actions.EditorView
import app.editing.tplclip.track.MainTrackView
import app.editing.track.audio.AudioWaveCallback
import app.editing.track.callback.TrackChangeListener
import app.editing.track.child.ChildTrackCallback
import app.editor.track.tail.TrackTailHost
import android.os.Handler
import android.os.Looper
import app.handler.SystemInfo
import app.editing.design.core.designer.record.TrackSnapshot
import com.selvinor.module.editing.R
import com.selvinor.module.editing.designer.recorder.RecordType
import com.prilanor.android.data.KeyValuePair
import selnelio.medialib.module.editv2.transition.MTransition
import draft.restore.SubtitleStyleUpdateTask
import selnelio.medialib.module.edit.subtitle.SubtitleEntity
import selnelio.venus.vision.Vision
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

        /** Read (and dropped) by the draft restore tasks. */
        const val ZERO = 0
    }

    /** The editing screen this coordinator hands screen calls to. */
    val editorView: EditorView
        get() = editDelegate

    /** The main track container (track tail and axis times). */
    @get:JvmName("trackStateView")
    val trackState: TrackTailHost
        get() = editDelegate.getTrackState()

    /** The audio track container. */
    @get:JvmName("timelineStateView")
    val timelineState: AudioWaveCallback
        get() = editDelegate.getTimelineState()

    /** The time scale under the preview. */
    @get:JvmName("previewStateView")
    val previewState: TrackChangeListener
        get() = editDelegate.getPreviewState()

    /** The child track container. */
    @get:JvmName("editStateView")
    val editState: ChildTrackCallback
        get() = editDelegate.getEditState()

    /** The track panel holding the main, child and audio tracks. */
    @get:JvmName("blockLayoutView")
    val blockLayout: MainTrackView
        get() = editDelegate.getBlockLayout()

    fun getTrackPanel(): MainTrackView = editDelegate.getBlockLayout()

    fun getStringRes(resId: Int): String = getString(resId)

    /**
     * Hands results of the designer's callbacks (keyed by the mapping tag of the call that waits
     * for them) on to the waiting import, clone or delete.
     */
    @JvmField
    val dispatcher = ResultDispatcher()

    inner class ResultDispatcher {
        fun postResult(key: String?, value: Any?) {
            if (key != null) engine.putTrackParam(key, value)
        }

        /** A frozen frame: the waiting freeze gets the position and handle of the new layer. */
        fun postMediaHandle(key: String?, position: Long, handle: Long) {
            if (key != null) engine.addClip(key, position, handle)
        }
    }

    /**
     * While a track bar is long pressed (or the tracks are zoomed) the timeline stops scrolling.
     */
    fun applyEditFlags(pressed: Boolean) {
        editDelegate.setScrollable(!pressed, false)
    }

    /**
     * Keeps a copy of each main track's transition ([save]), so that what a following change does
     * to the transitions can be recorded by [collectMajorTransChanges].
     */
    fun syncMajorTransitions(save: Boolean) {
        if (save) mainTracks.forEach { it.preMajorTrans = it.majorTransition.clone() }
    }

    /**
     * Adds the main tracks whose transition changed since [syncMajorTransitions] to the undo
     * record's snapshots.
     */
    fun collectMajorTransChanges(before: TrackSnapshot?, after: TrackSnapshot?) {
        mainTracks.forEach {
            it.backMajorTrans = it.majorTransition.clone()
            if (!it.preMajorTrans.simpleEquals(it.backMajorTrans)) {
                before?.transitions?.add(KeyValuePair(it.layerHandle, it.preMajorTrans))
                after?.transitions?.add(KeyValuePair(it.layerHandle, it.backMajorTrans))
            }
        }
    }

    /**
     * Puts the transitions an undo or redo recorded back on their main tracks.
     */
    fun applyMajorTransitions(transitions: List<KeyValuePair<Long, MTransition>>) {
        transitions.forEach { pair ->
            val track = mainTracks.firstOrNull { it.layerHandle == pair.key } ?: return@forEach
            track.majorTransition = pair.value.clone()
        }
        trackState.refresh()
    }

    /**
     * The designer fitted the transition of a split piece to [duration] ms.
     */
    fun updateTransitionDuration(layerHandle: Long, duration: Int) {
        mainTracks.firstOrNull { it.layerHandle == layerHandle }?.let { it.majorTransition.duration = duration }
    }

    /**
     * The track (main, child or audio) whose layer has [handle], or null.
     */
    fun findTrackByHandle(handle: Long): BaseTrackData? =
        mainTracks.firstOrNull { it.layerHandle == handle }
            ?: getChildTracks().firstOrNull { it.layerHandle == handle }
            ?: audioTracks.firstOrNull { it.layerHandle == handle }

    /**
     * The child tracks laid over [track] follow it after its source or cut changed.
     */
    fun updateChildrenOfMainTrack(track: MainTrackEntity) {
        getChildTracks().filter { it.mainTrackEntity === track }.forEach { it.calcAxisTimeRange() }
        editState.onDragEnd()
    }

    /**
     * Undo of the operation [actionId] after the designer has undone it: the tracks it added are
     * taken off, the ones it removed put back, its transitions restored, and the record moves to
     * the redo list.
     */
    fun revokeOperation(actionId: Long) {
        val record = recordManager.takeRecord(actionId) ?: return
        val before = record.before
        val after = record.after
        val filter = record.filter
        if (filter != null) {
            filter.accepts(this)
        } else {
            when (record.type) {
                RecordType.MAIN_TRACK_ADD, RecordType.MAIN_TRACK_CLONE ->
                    after?.mainTracks?.forEach { mainTrackMgr.removeLayer(it) }
                RecordType.MAIN_TRACK_REMOVE -> {
                    before?.mainTracks?.forEach { mainTrackMgr.insertLayer(it) }
                    before?.childTracks?.forEach { childTrackMgr.insertLayer(it) }
                    before?.audioTracks?.forEach { audioTrackMgr.insertLayer(it) }
                }
                RecordType.MAIN_TRACK_CLIP -> after?.mainTrack?.let { piece ->
                    mainTrackMgr.removeLayer(piece)
                    before?.mainTracks?.firstOrNull()?.cutEndTime = piece.cutEndTime
                }
                RecordType.CHILD_TRACK_ADD, RecordType.CHILD_TRACK_CLONE ->
                    after?.childTrack?.let { childTrackMgr.removeLayer(it) }
                RecordType.CHILD_TRACK_REMOVE -> before?.childTrack?.let { childTrackMgr.insertLayer(it) }
                RecordType.CHILD_TRACK_CLIP -> after?.secondaryChildTrack?.let { piece ->
                    childTrackMgr.removeLayer(piece)
                    before?.childTrack?.let {
                        it.cutEndTime = piece.cutEndTime
                        it.modifyDuration(it.cutEndTime - it.cutStartTime)
                    }
                }
                RecordType.AUDIO_TRACK_ADD, RecordType.AUDIO_TRACK_CLONE ->
                    after?.audioTrack?.let { audioTrackMgr.removeLayer(it) }
                RecordType.AUDIO_TRACK_REMOVE -> before?.audioTrack?.let { audioTrackMgr.insertLayer(it) }
                RecordType.AUDIO_TRACK_CLIP -> after?.bgmTrack?.let { piece ->
                    audioTrackMgr.removeLayer(piece)
                    before?.audioTrack?.let {
                        it.cutEndTime = piece.cutEndTime
                        it.axisTimeEnd = piece.axisTimeEnd
                    }
                }
                else -> {}
            }
            applyMajorTransitions(record.buildTransitions(true))
            showToast("${getString(R.string.clip_revoke)} ${record.label}")
        }
        // The record can now be redone.
        record.previous = recordManager.backupRecords
        recordManager.backupRecords = record
        blockLayout.removeTracks()
        trackState.refresh()
        timelineState.onStart()
        editState.onDragEnd()
        clearTrackSelection(true, TRACK_NONE)
        refreshTracks()
    }

    /** Redraws the three track containers. */
    fun refreshTracks() {
        blockLayout.notifyDataChanged()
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

    @get:JvmName("workspaceView")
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

    fun findSelectedAudioTrack(): BaseTrackData? = selectedTrack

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
                if (child.isMaterial) editDelegate.bindTrack(TabSet.StickerTabSet(!child.isVideoMaterial, child.isPIP), child)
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
    fun onTrackSelectionChanged(current: BaseTrackData?, audio: BaseTrackData?) {
        when {
            current is ChildTrackEntity -> setSelectedTrack(true, TRACK_CHILD, current)
            current is MainTrackEntity -> setSelectedTrack(true, TRACK_MAIN, current)
            audio is AudioTrackEntity -> setSelectedTrack(true, TRACK_AUDIO, audio)
            audio is ChildTrackEntity -> setSelectedTrack(true, TRACK_CHILD, audio)
            else -> clearTrackSelection(true, TRACK_NONE)
        }
    }

    /**
     * Removes a child track with its layer from the work.
     */
    fun deleteChildTrackLayer(track: ChildTrackEntity) {
        if (selectedTrack === track) clearTrackSelection(false, TRACK_NONE)
        launchOnComponent {
            // The designer checks the track is still listed before it deletes a subtitle layer.
            engine.clipTrack(System.currentTimeMillis(), track)
            childTrackMgr.removeLayer(track)
            editDelegate.removeChildTrack2(track)
        }
    }

    /**
     * A child layer dragged past the canvas: the layer is put back inside the canvas.
     */
    fun checkOverspread(handle: Long) {
        val track = getChildTracks().firstOrNull { it.layerHandle == handle } ?: return
        engine.setTrackStart(track, 0)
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
     * Drafts of the editor; a saved work goes to the draft list.
     */
    val draftManager: EditDraftManager by lazy {
        ViewModelProvider(theActivity).get(EditDraftViewModel::class.java).manager
    }

    /**
     * Puts a media file on the main track after the last clip.
     */
    suspend fun addMainTrackLayer(file: MediaFile): MainTrackEntity? =
        addBatchMainTrackLayer(listOf(Pair(file, null)), false).firstOrNull()

    /**
     * Puts media files on the main track after the last clip (each with the video-library entry it
     * came from, if any); [onAdded] gets the new tracks once the designer made their layers.
     */
    suspend fun addBatchMainTrackLayer(
        files: List<Pair<MediaFile, MainTrackEntity.StatisticData?>>,
        select: Boolean,
        onAdded: ((Collection<MainTrackEntity>) -> Unit)? = null
    ): List<MainTrackEntity> {
        val deviceSize = SystemInfo.getScreenSizeDetail(theActivity, true)
        val tracks = files.map { (file, statistic) ->
            MainTrackEntity(file).also { track ->
                val thumbKey = if (file.isVideo) Vision.getMediaInfo(file.uri).simpleMd5() else ""
                track.setMediaFile(file, deviceSize, thumbKey)
                track.videoLibStatistic = statistic
                if (file.isVideo) requestThumb(file.uri, thumbKey, track.thumbSize, file.duration)
            }
        }
        if (tracks.isEmpty()) return tracks
        val items = engine.createMediaItems(
            System.currentTimeMillis(), tracks, mainTracks.lastOrNull()?.layerHandle ?: 0L
        ) ?: return emptyList()
        val added = ArrayList<MainTrackEntity>()
        tracks.forEachIndexed { index, track ->
            val item = items.getOrNull(index) ?: return@forEachIndexed
            track.layerHandle = item.handle
            track.chaosItem = item
            mainTrackMgr.insertLayer(track)
            blockLayout.addTrack(track, false, -1, true)
            added.add(track)
        }
        trackState.refresh()
        blockLayout.notifyDataChanged()
        if (select) added.lastOrNull()?.let { setSelectedTrack(false, TRACK_MAIN, it) }
        onAdded?.invoke(added)
        return added
    }

    /**
     * Extracts the thumbnails of a video into the thumbnail directory [thumbKey].
     */
    fun requestThumb(file: String, thumbKey: String, thumbSize: Int, duration: Long) {
        thumbReaderMgr.generateThumbs(this, thumbKey, file, duration, thumbSize, true, 1000)
    }

    /**
     * Applies a style file, text, font, colours, alignment or spacing to a subtitle track; null
     * leaves that value as it is.
     */
    fun updateSubtitleTrack(
        track: ChildTrackEntity,
        text: String? = null,
        style: SubtitleEntity? = null,
        typefaceName: String? = null,
        color: Int? = null,
        strokeColor: Int? = null,
        strokeWidth: Int? = null,
        fillColor: Int? = null,
        alignType: Int? = null,
        spacing: Int? = null
    ) {
        engine.runWhenReady(
            SubtitleStyleUpdateTask(
                track, style, text, typefaceName, color, strokeColor, strokeWidth, fillColor, alignType, spacing, this
            )
        )
    }

    /**
     * Sets the in point ([startTime], with the previous one as [startMax]) and/or the out point
     * ([endTime], [endMax]) of a layer's cut.
     */
    fun setEditRange(
        revokeId: Long,
        layerHandle: Long,
        startTime: Int? = null,
        startMax: Int? = null,
        endTime: Int? = null,
        endMax: Int? = null
    ) {
        engine.setTrackCrop(revokeId, layerHandle, startTime, startMax, endTime, endMax)
    }

    /**
     * Adds a child track at the cursor: [action] fills the new track and may register what to do
     * once the designer created its item; the track is then imported, laid over the main track
     * and selected. Null when there is no main track to lay it over or the import failed.
     */
    private suspend fun addChildTrackLayer(
        type: Int,
        action: (ChildTrackEntity, ((ChaosMediaItem) -> Unit) -> Unit) -> Unit
    ): ChildTrackEntity? = addChildTrackLayer(type, getCurrentTime(), action)

    /**
     * As above, laid over the main track under [time] instead of the cursor.
     */
    private suspend fun addChildTrackLayer(
        type: Int,
        time: Int,
        action: (ChildTrackEntity, ((ChaosMediaItem) -> Unit) -> Unit) -> Unit
    ): ChildTrackEntity? {
        val main = mainTracks.firstOrNull { time >= it.axisTimeStart && time < it.axisTimeEnd }
            ?: mainTracks.lastOrNull()?.takeIf { time >= it.axisTimeEnd } ?: return null
        val track = ChildTrackEntity(main, type)
        var onAdded: ((ChaosMediaItem) -> Unit)? = null
        action(track) { onAdded = it }
        val item = engine.createMediaItem(System.currentTimeMillis(), track, main.layerHandle) ?: return null
        track.layerHandle = item.handle
        track.chaosItem = item
        // It shows from [time] for the cut its caller gave it (a template's layer) or else for its layer's length.
        if (track.cutEndTime <= track.cutStartTime) track.cutEndTime = track.cutStartTime + getTrackRange(item.handle).let { it.second - it.first }
        track.modifyDuration(track.cutEndTime - track.cutStartTime)
        track.mainCutStartTime = track.calcMainCut(time)
        onAdded?.invoke(item)
        track.lastHandleTime = System.currentTimeMillis()
        childTrackMgr.insertLayer(track)
        editDelegate.addChildTrack(track)
        setSelectedTrack(true, TRACK_CHILD, track)
        return track
    }

    suspend fun addSubtitleTrackLayer(
        block: ((ChildTrackEntity, ((ChaosMediaItem) -> Unit) -> Unit) -> Unit)? = null
    ): ChildTrackEntity? = addChildTrackLayer(1, SubtitleTrackLayerAction(block, this))

    suspend fun addStickerTrackLayer(
        sticker: StickerInfo,
        inCover: Boolean = false,
        block: ((ChildTrackEntity, ((ChaosMediaItem) -> Unit) -> Unit) -> Unit)? = null
    ): ChildTrackEntity? = addChildTrackLayer(2, StickerTrackLayerAction(inCover, sticker, this, block))

    /**
     * Template import: a subtitle, sticker or other child track ([type]) laid over the main track
     * at [startTime]; [block] fills the track (times, style) before the designer creates its item.
     * [revokeId] 0 records no undo step.
     */
    suspend fun addSubtitleTrackLayer(startTime: Int, revokeId: Long, block: (ChildTrackEntity) -> Unit): ChildTrackEntity? =
        addChildTrackLayer(1, startTime, SubtitleTrackLayerAction({ it, _ -> block(it) }, this))

    suspend fun addStickerTrackLayer(sticker: StickerInfo, startTime: Int, revokeId: Long, block: (ChildTrackEntity) -> Unit): ChildTrackEntity? =
        addChildTrackLayer(2, startTime, StickerTrackLayerAction(false, sticker, this) { it, _ -> block(it) })

    suspend fun addChildTrack(type: Int, startTime: Int, revokeId: Long, block: (ChildTrackEntity) -> Unit): ChildTrackEntity? =
        addChildTrackLayer(type, startTime) { it, _ -> block(it) }

    /**
     * Puts an effect on the main track at [position]; [onAdded] gets the effect track.
     */
    suspend fun addEffectTrackLayer(effect: MEditEffect, position: Int, onAdded: (ChildTrackEntity) -> Unit) {
        val track = addChildTrackLayer(3) { it, _ -> it.effect = effect } ?: return
        onAdded(track)
    }

    /**
     * Adds picked music as an audio track at the cursor: the PCM and wave are read off the main
     * thread by [AddAudioTrackTask], which then lays the track out.
     */
    fun addMusic(music: MusicInfo, index: Int = 0, position: Long = 0L, callback: ((AudioTrackEntity) -> Unit)? = null) {
        ThreadPools.execute(AddAudioTrackTask(music, this, callback, position, index))
    }

    /**
     * Removes a main track with its layer; the child tracks laid over it go with it.
     */
    suspend fun deleteMainTrackLayer(track: MainTrackEntity) {
        if (selectedTrack === track) clearTrackSelection(false, TRACK_NONE)
        val revokeId = System.currentTimeMillis()
        getChildTracks().filter { it.mainTrackEntity === track }.forEach {
            engine.clipTrack(revokeId, it)
            childTrackMgr.removeLayer(it)
            editDelegate.removeChildTrack2(it)
        }
        engine.clipTrack(revokeId, track)
        mainTrackMgr.removeLayer(track)
        editDelegate.getBlockLayout().refreshLayout()
    }

    /**
     * Start and end of a layer on the timeline in ms.
     */
    fun getTrackRange(layerHandle: Long): Pair<Int, Int> = engine.getTrackSize(layerHandle)
}
