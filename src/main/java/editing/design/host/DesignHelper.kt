/*
 * Gathers every call the editor makes on the video designer behind one object and routes each call
 * one of four ways. Some go straight to the provider, and some go to one of five helpers built
 * from that same provider. Many are wrapped in a task object handed to provider.runWhenReady, and
 * engine callbacks are posted to provider.uiHandler. Read-only queries check isEditing first and
 * return a fixed fallback when it is false. Constructing the facade binds it to the provider as
 * its session, and construction fails if that provider is already bound. The inner TouchHandler
 * carries state from touch-down to tap and turns raw touches into designer hit tests and
 * coordinator selection changes.
 */
package editing.design.host

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.Surface
import app.gesture.BaseGestureListener
import app.gesture.GestureDispatcher
import com.selvinor.module.editing.designer.DesignHelperEventHandler
import app.log2.Logger
import bhb.media.chaos.ChaosEvent
import bhb.media.chaos.ChaosMediaItem
import bhb.media.chaos.ChaosProject
import bhb.media.chaos.VideoDesigner
import bhb.media.chaos.VideoWorkspace
import bhb.media.chaos.template.ChaosConfigure
import bhb.media.chaos.template.ChaosFootage
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.ValueCallback
import com.selvinor.module.editing.design.EditCoordinator
import com.selvinor.module.editing.designer.DesignProvider
import com.selvinor.module.editing.designer.apis.impl.DesignLayerImpl
import com.selvinor.module.editing.designer.apis.impl.DesignPlayerImpl
import com.selvinor.module.editing.designer.apis.impl.DesignReplaceImpl
import com.selvinor.module.editing.designer.apis.impl.DesignSpecialPlayImpl
import com.selvinor.module.editing.designer.entity.BaseTrackData
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.designer.recorder.OperateRecordManager
import com.selvinor.module.editing.widget.EditContainer
import com.selvinor.module.editing.widget.track.childtrack.SubtitleTrackEntity
import selnelio.medialib.module.editv2.subtitle.MSubtitleAnim
import selnelio.venus.encoder.IMakerClient
import selnelio.venus.helper.Size2i
import selnelio.venus.helper.Vec2f
import editing.design.api.DesignerEngine
import editing.design.api.PlayerControl
import editing.design.api.RecordControl
import editing.design.api.TimelineControl
import editing.design.api.TrackActions
import editing.design.api.TrackDataOps
import editing.design.api.TrackViewBinder
import editing.design.host.UndoTask
import designer.preset.ApplyKeyTask
import designer.preset.ApplyScaleTask
import designer.preset.DispatchListTask
import designer.preset.EffectPresetSync
import designer.preset.LoadMediaTask
import designer.preset.NotifyNewTrackTask
import designer.preset.NotifyUnitTask
import designer.preset.PauseTask
import designer.preset.PlayTask
import designer.preset.RemoveTrackTask
import designer.preset.SetAudioVolumeTask
import designer.preset.SetBitmapTask
import designer.preset.UndoRedoTask
import designer.preset.UpdateImageSourceTask
import app.editing.design.core.designer.record.EditRecord

/**
 * One instance per provider: the init block rejects a provider that already has a session, so a
 * second facade cannot share a provider. Handler is used only to build the default provider and is
 * not stored.
 */
class DesignFacade(
    val context: Context,
    handler: Handler,
    @JvmField val provider: DesignProvider = DesignProvider(context, handler)
) : EditDesigner,
    EditCoordinatorHost,
    DesignerEngine,
    RecordControl,
    PlayerControl,
    TrackDataOps,
    TrackActions,
    TrackViewBinder,
    TimelineControl {

    @JvmField
    var currentSubtitleAnim: MSubtitleAnim? = null

    /**
     * addChildTrack compares a child track's subtitle animation against this value and skips
     * scheduling when they are equal.
     */
    @JvmField
    var lastSubtitleAnim: MSubtitleAnim? = null

    /**
     * The helpers are built before the init block's bound check runs, because Kotlin runs property
     * initializers and init blocks in declaration order. A rejected provider has therefore already
     * been passed to each helper constructor.
     */
    private val playerImpl = DesignPlayerImpl(provider)

    private val layerImpl = DesignLayerImpl(provider)

    private val editorImpl = EffectPresetSync(provider)

    private val replaceImpl = DesignReplaceImpl(provider)

    private val specialPlayImpl = DesignSpecialPlayImpl(provider)

    init {
        // A provider can only be bound to one helper.
        if (provider.isSessionBound) {
            throw RuntimeException("")
        }
        // The session is assigned only after the check passes, so a failed construction leaves the
        // provider's existing session as it was.
        provider.session = this
    }

    @JvmField
    val logger = Logger(DesignFacade::class.java.simpleName, null)

    /**
     * Created on first access and then reused; being an inner class, it reads the provider and
     * coordinator of this facade.
     */
    val touchCallback: TouchHandler by lazy { TouchHandler() }

    /**
     * Gesture dispatcher fed by [touchCallback]; built on first touch.
     */
    @JvmField
    val touchHandlerLazy: Lazy<GestureDispatcher> = lazy(DesignHelperEventHandler(this))

    /**
     * A Handler on the main looper, created the first time it is read.
     */
    val eventHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    override fun getFootage(): ChaosFootage? {
        // Without an editing session there is no designer footage to read, so null is returned
        // instead of touching provider.designer.
        if (!provider.isEditing) return null
        return provider.designer.footageInfo
    }

    override fun setSpeed(speed: Float) {
        playerImpl.setSpeed(speed)
    }

    override fun setLooping(looping: Boolean) {
        // Like most setters in this class, this builds a task object holding this facade and its
        // arguments and passes it to provider.runWhenReady instead of calling the designer here;
        // when the task runs is up to the provider.
        provider.runWhenReady(SetCoverTabTask(this, looping))
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        provider.runWhenReady(TextPanelToggler(autoPlay, this))
    }

    override fun setVolume(volume: Float) {
        specialPlayImpl.setVolume(volume)
    }

    override fun setMuted(mute: Boolean) {
        provider.runWhenReady(SetImageMattingTask(this, mute))
    }

    override fun swapImagePosition(
        revokeId: Long,
        fromHandle: Long,
        toLeftHandle: Long
    ): Boolean {
        // The designer call's own result is discarded; true only means the call was made, and
        // false means no editing session was active.
        return if (!isEditing) false
        else designer.setImageLayerPosition(revokeId, fromHandle, toLeftHandle).run { true }
    }

    override fun exportWithMeta(
        path: String,
        fileName: String,
        outputPath: ArrayList<Pair<String, String>>
    ) {
        // The outputPath list is handed to the task by reference, so changes the caller makes to
        // it afterwards are visible to the task.
        provider.runWhenReady(SaveProjectTask(this, outputPath, path, fileName))
    }

    override fun setLayerLocked(layerHandle: Long, isLocked: Boolean) {
        provider.runWhenReady(CanvasPanelCloser(this, layerHandle, isLocked))
    }

    override fun cutLayer(layerHandle: Long) {
        // Calls the designer immediately on the caller's thread instead of going through
        // runWhenReady.
        designer.closeMattePanel(layerHandle)
    }

    override fun duplicateLayer(layerHandle: Long) {
        provider.runWhenReady(GrainPanelCloser(this, layerHandle))
    }

    override fun splitLayer(layerHandle: Long) {
        provider.runWhenReady(TransitionPanelOpener(this, layerHandle))
    }

    override fun removeLayer(layerHandle: Long) {
        designer.openMattePanel(layerHandle)
    }

    override fun clearLayerEffects(layerHandle: Long) {
        provider.runWhenReady(MaskPanelOpener(this, layerHandle))
    }

    override fun moveLayer(layerHandle: Long, deltaTime: Long) {
        provider.runWhenReady(MediaTimeJustifier(this, layerHandle, deltaTime))
    }

    override fun selectLayer(layerHandle: Long) {
        provider.runWhenReady(OpenLevelPanelTask(this))
    }

    override fun clearSelection() {
        provider.runWhenReady(OpenGrainPanelTask(this))
    }

    override fun setLayerVisible(layerHandle: Long, enable: Boolean) {
        provider.runWhenReady(CloseMaskPanelTask(this, layerHandle, enable))
    }

    override fun setCanvasSize(aspectWidth: Int, aspectHeight: Int) {
        provider.runWhenReady(SetCanvasAspectTask(this, aspectWidth, aspectHeight))
    }

    override fun setCanvasRatio(ratioType: Int) {
        provider.runWhenReady(TransitionDurationSetter(this, ratioType))
    }

    override fun setBackground(bg: String?) {
        provider.runWhenReady(CoverPhotoSetter(bg, this))
    }

    override fun refreshPreview() {
        provider.runWhenReady(OpenCanvasPanelTask(this))
    }

    override fun addMedia(media: ChaosMediaItem) {
        provider.addMedia(media)
    }

    override fun applyConfig(withMask: Boolean, hasBorder: Boolean, color: Int?, texturePath: String?) {
        provider.runWhenReady(ApplyBackgroundTask(withMask, this, color, texturePath, hasBorder))
    }

    override fun setLayerItem(layerHandle: Long, mediaItem: ChaosMediaItem) {
        provider.runWhenReady(MediaItemActionRunnable(this, layerHandle, mediaItem))
    }

    override fun setLayerIndex(layerHandle: Long, zIndex: Int) {
        provider.runWhenReady(TextAnimationVelocitySetter(this, zIndex, layerHandle))
    }

    override fun setLayerMedia(layerHandle: Long, mediaItem: ChaosMediaItem) {
        provider.runWhenReady(AddTextLayerNodeTask(this, layerHandle, mediaItem))
    }

    /**
     * Both getter and setter go straight to the provider, so the facade keeps no copy and always
     * sees the provider's current coordinator.
     */
    override var coordinator: EditCoordinator
        get() = provider.coordinator
        @Deprecated("未来会废弃 EditCoordinator")
        set(coordinator) {
            provider.coordinator = coordinator
        }

    override fun getLayerType(layerHandle: Long): Int {
        // Returns 0 outside an editing session; getLayerIndex and getLayerDuration follow the same
        // guard with the same fallback.
        return if (!isEditing) 0
        else designer.getKTVTextOutlineColor(layerHandle)
    }

    override fun resetDesign() {
        provider.runWhenReady(TransitionPanelClearer(this))
    }

    override fun setPlaybackParams(position: Int?, speed: Float?, isFlat: Boolean) {
        playerImpl.setPlaybackParams(position, speed, isFlat)
    }

    override fun commitChanges() {
        provider.commitChanges()
    }

    override fun reset() {
        specialPlayImpl.reset()
    }

    override suspend fun createMediaItems(
        parent: Long,
        list: List<BaseTrackData>,
        cycleTime: Long
    ): ArrayList<ChaosMediaItem> {
        return layerImpl.createMediaItems(parent, list, cycleTime)
    }

    override suspend fun createMediaItem(
        layerHandle: Long,
        trackData: BaseTrackData,
        cycle: Long
    ): ChaosMediaItem? {
        return layerImpl.createMediaItem(layerHandle, trackData, cycle)
    }

    override fun getLayerIndex(layerHandle: Long): Int {
        return if (!isEditing) 0
        else designer.getKTVTextColor(layerHandle)
    }

    override fun getLayerDuration(layerHandle: Long): Int {
        return if (!isEditing) 0
        else designer.getKTVTextOutlineWidth(layerHandle)
    }

    override fun getLayerSize(layerHandle: Long): KeyValuePair<Int, Int> {
        // The (-1, -1) pair is the not-editing fallback. While editing, the pair holds the layer's
        // current level and top level, e.g. a layer at level 2 of 5 yields (2, 5).
        if (!isEditing) return KeyValuePair(-1, -1)
        val chaosPriority = designer.getLayerPriority(layerHandle)
        return KeyValuePair(chaosPriority.currentLevel, chaosPriority.topLevel)
    }

    override fun hasAvailableLayer(): Boolean {
        if (!isEditing) return false
        return designer.hasAvailableLayer()
    }

    override fun getActivatedLayer(): Long {
        // 0L is returned when there is no editing session.
        if (!isEditing) return 0L
        return designer.getActivatedLayer()
    }

    override fun getMediaItem(layerHandle: Long): ChaosMediaItem? {
        // Reads through the coordinator's lookup by handle, with no isEditing check; a null result
        // comes from that lookup.
        return provider.coordinator.getChaosItemByHandle(layerHandle)
    }

    override fun getConfigure2(): ChaosConfigure? {
        if (!provider.isEditing) return null
        return provider.designer.configure
    }

    override fun getTypeface(name: String): Typeface {
        // Falls back to Typeface.DEFAULT when the font API has no font for the name, so callers
        // always receive a usable Typeface.
        return provider.fontApi.getFontByName(name) ?: Typeface.DEFAULT
    }

    override fun seekToFrame(layerHandle: Long, smooth: Boolean) {
        playerImpl.seekToFrame(layerHandle, smooth)
    }

    override fun seekTo(layerHandle: Long, enable: Boolean) {
        playerImpl.seekTo(layerHandle, enable)
    }

    override fun seekToTime(time: Long) {
        playerImpl.seekToTime(time)
    }

    /**
     * Maps steps in one direction when initCoordinate is true and back again when it is false:
     * true maps 1, 2, 3 to 3, 4, 5, and false maps 3, 4, 5 to 1, 2, 3. For example, step 2 with
     * true gives 4, and 4 with false gives 2 again. Any other step gives -1.
     */
    override fun findLayerAt(initCoordinate: Boolean, step: Int): Int {
        if (initCoordinate) {
            return when (step) {
                1 -> 3
                2 -> 4
                3 -> 5
                else -> -1
            }
        }
        return when (step) {
            3 -> 1
            4 -> 2
            5 -> 3
            else -> -1
        }
    }

    /**
     * Engine callbacks from here on are posted to provider.uiHandler, so the task runs later on
     * that handler's thread rather than inside the caller's stack.
     */
    override fun onActionNodeCreated(handle: Long, nodeHandle: Long, action: String) {
        provider.uiHandler.post(
            RecordTextChangeTask(provider, nodeHandle, action)
        )
    }

    override fun onActionOperationUndo(handle: Long, isUndo: Boolean) {
        provider.uiHandler.post(
            UndoRedoTask(isUndo, provider, handle)
        )
    }

    override fun onLayerCreated(mediaItem: ArrayList<ChaosMediaItem>, gLayerId: String?) {
        provider.uiHandler.post(
            DispatchListTask(provider, gLayerId, mediaItem)
        )
    }

    override fun onVideoCoverSnapshotTaken(bitmapVideoCover: Bitmap?) {
        provider.uiHandler.post(
            SetBitmapTask(bitmapVideoCover, provider)
        )
    }

    override fun onLayerDeleted(handle: Long, path: String?) {
        provider.uiHandler.post(
            NotifyUnitTask(provider, path)
        )
    }

    override fun onTimelineChanged(handle: Long, totalDurationMs: Float) {
        provider.uiHandler.post(
            ApplyScaleTask(provider, totalDurationMs)
        )
    }

    override fun onVideoCoverChanged(coverPath: String?) {
        provider.uiHandler.post(
            ApplyKeyTask(provider, coverPath)
        )
    }

    override fun onLayerEditIconClicked(handle: Long) {
        provider.uiHandler.post(
            RemoveTrackTask(provider, handle)
        )
    }

    override fun onMarkerSizeChanged(markSize: Size2i, layerHandle: Long) {
        provider.uiHandler.post(
            UpdateImageSourceTask(provider, layerHandle, markSize)
        )
    }

    override fun onTextLayerCloned(chaosMediaItem: ChaosMediaItem, coverPath: String?) {
        provider.uiHandler.post(
            LoadMediaTask(provider, coverPath, chaosMediaItem)
        )
    }

    override fun onCommonLayerCloned(layerHandle: Long, path: String?, text: String?) {
        provider.uiHandler.post(
            NotifyNewTrackTask(provider, text, layerHandle)
        )
    }

    override fun onTransitionCreated() {
        // Nothing to do when a transition is created.
    }

    /**
     * True only while an editing session exists and the provider reports playing; being in editing
     * mode alone is not enough.
     */
    override val isReady: Boolean
        get() = provider.isEditing && provider.playing

    override fun dispatchTouch(motionEvent: MotionEvent) {
        // The MotionEvent is kept by the task until it runs.
        provider.runWhenReady(TouchEventDispatcher(this, motionEvent))
    }

    override fun isLayerValid(layerHandle: Long): Boolean {
       return designer.hasColorPanel(layerHandle)
    }

    /**
     * The caller's runnable is wrapped together with the priority and layer handle, and the
     * wrapper is what goes to runWhenReady.
     */
    override fun runLayerAction(layerHandle: Long, priority: Int, runnable: Runnable) {
        provider.runWhenReady(LayerPriorityRunnable(priority, this, layerHandle, runnable))
    }

    override fun addFootage(
        tag: String,
        layerHandle: Long,
        event: String,
        result: String,
        msg: String
    ) {
        provider.runWhenReady(MediaMattingUpdater(tag, event, result, msg, this, layerHandle))
    }

    override fun setLayerEnabled(layerHandle: Long, visible: Boolean) {
        provider.runWhenReady(CloseCoverPanelTask(this, layerHandle, visible))
    }

    override fun clearRecords() {
        provider.clearRecords()
    }

    override fun queryDuration(text: String?, next: (Long) -> Unit) {
        // The next callback travels inside the task; whether and when it is invoked depends on
        // that task.
        provider.runWhenReady(ClearOrCreateMaskTask(text, this, next))
    }

    override fun applyText(text: String?, index: Int) {
        provider.runWhenReady(TransitionSetter(text, this, index))
    }

    override fun redo() {
        provider.redo()
    }

    override fun stopPlayback() {
        playerImpl.stopPlayback()
    }

    override fun restoreState() {
        provider.runWhenReady(CoverPanelOpener(this))
    }

    override fun setTrackEnabled(trackId: Long, enabled: Boolean) {
        specialPlayImpl.setTrackEnabled(trackId, enabled)
    }

    override fun seekTrack(layerHandle: Long) {
        specialPlayImpl.seekTrack(layerHandle)
    }

    override fun focusLayer(layerHandle: Long) {
        provider.runWhenReady(PrepareAdjustTextStyleTask(this, layerHandle))
    }

    override fun flipImageLayer(layerHandle: Long) {
        provider.runWhenReady(FlipImageLayerTask(this, layerHandle))
    }

    override fun onFreezeVideoFrameDone(
        chaosMediaItem: ChaosMediaItem,
        handle: Long,
        procedure: String?
    ) {
        // A null procedure becomes an empty string, so the provider receives a non-null String.
        provider.onFreezeVideoFrameDone(chaosMediaItem, handle, procedure ?: "")
    }

    override fun seekLayer(layerHandle: Long, timeMs: Long, isPlaying: Boolean) {
        provider.runWhenReady(LevelPanelCloser(this, isPlaying, layerHandle))
    }

    override fun setLayerVolume(layerHandle: Long, enabled: Boolean, option: Int) {
        provider.runWhenReady(TextColorTask(enabled, this, layerHandle, option))
    }

    override fun getCurrentFrame(): Int = playerImpl.getCurrentFrame()

    override val recordManager: OperateRecordManager
        get() = provider.recordManager

    override fun undo() {
        // Undo is wrapped in a task for runWhenReady, while redo calls the provider directly.
        provider.runWhenReady(UndoTask(provider))
    }

    override fun onCommonLayerSplit(
        aLayerHandle: Long,
        bLayerHandle: Long,
        aText: String?,
        bText: String?
    ) {
        provider.onCommonLayerSplit(aLayerHandle, bLayerHandle, aText ?: "", bText ?: "")
    }

    override fun onWorkspaceResumed(videoDesigner: VideoDesigner) {
        // The pending queue is resumed whenever the workspace resumes; the VideoDesigner argument
        // is not used here.
        provider.pendingQueue.resume()
    }

    override fun onWorkspaceCreated(videoDesigner: VideoDesigner) {
        provider.onWorkspaceCreated(videoDesigner)
    }

    /**
     * Taken from the preset-sync helper, which was built from the same constructor provider.
     */
    override fun getDesignProvider(): DesignProvider = editorImpl.getDesignProvider()

    override val designer: VideoDesigner
        get() = provider.designer

    override fun getWorkspace(): VideoWorkspace {
        return provider.getWorkspace()
    }

    override fun removeTrack(trackData: BaseTrackData) {
        editorImpl.removeTrack(trackData)
    }

    override fun selectTrack(trackData: BaseTrackData) {
        editorImpl.selectTrack(trackData)
    }

    override fun updateTrack(trackData: BaseTrackData) {
        editorImpl.updateTrack(trackData)
    }

    override fun bindTrack(trackData: BaseTrackData?) {
        layerImpl.bindTrack(trackData)
    }

    override fun detachTrack(trackData: BaseTrackData?) {
        layerImpl.detachTrack(trackData)
    }

    override fun attachTrack(trackData: BaseTrackData?) {
        layerImpl.attachTrack(trackData)
    }

    override fun setTrackSelected(trackData: BaseTrackData, selected: Boolean) {
        editorImpl.setTrackSelected(trackData, selected)
    }

    override fun bindTrackView(component: ViewComponent, trackData: BaseTrackData?) {
        replaceImpl.bindTrackView(component, trackData)
    }

    override fun isPlaying(): Boolean {
        return playerImpl.isPlaying()
    }

    override fun destroy() {
        // Only the designer is destroyed; provider.session still points at this facade afterwards.
        provider.designer.destroy()
    }

    override fun suspend() {
        provider.suspend()
    }

    override fun play() {
        // Goes through the player helper's provider and wraps the helper itself in the task; pause
        // does the same.
        playerImpl.provider.runWhenReady(PlayTask(playerImpl))
    }

    override fun addRecord(iMatteAction: EditRecord) {
        provider.addRecord(iMatteAction)
    }

    override fun pause() {
        playerImpl.provider.runWhenReady(PauseTask(playerImpl))
    }

    override fun onLayerTransformAligned() {
        provider.onLayerTransformAligned()
    }

    override fun onPlayStateChanged(state: Int) {
        provider.onPlayStateChanged(state)
    }

    override fun onTextAnimationDurationChanged(layerHandle: Long, duration: Long) {
        provider.onTextAnimationDurationChanged(layerHandle, duration)
    }

    override fun onTransitionDurationChanged(layerHandle: Long, duration: Long) {
        provider.onTransitionDurationChanged(layerHandle, duration)
    }

    override fun setTrackRange(
        layerHandle: Long,
        trackHandle: Long,
        trackType: Int,
        pipYuvSource: Int?
    ) {
        layerImpl.setTrackRange(layerHandle, trackHandle, trackType, pipYuvSource)
    }

    override fun setTrackCrop(
        layerHandle: Long,
        trackHandle: Long,
        posX: Int?,
        posY: Int?,
        invokeValue: Int?,
        viewmodelClass: Int?
    ) {
        layerImpl.setTrackCrop(layerHandle, trackHandle, posX, posY, invokeValue, viewmodelClass)
    }

    override fun getTrackSize(trackLayerHandle: Long): Pair<Int, Int> {
        return layerImpl.getTrackSize(trackLayerHandle)
    }

    override fun setTrackVisible(trackData: ChildTrackEntity, isVisible: Boolean) {
        provider.runWhenReady(TextAnimationApplier(isVisible, this, trackData))
    }

    override fun onLayerChromaStateChanged() {
        provider.onLayerChromaStateChanged()
    }

    override fun setMaker(iMakerClient: IMakerClient) {
        playerImpl.setMaker(iMakerClient)
    }

    override fun <T> putTrackParam(key: String, data: T) {
        // The value is passed through to the layer helper unchanged under the given key.
        layerImpl.putTrackParam(key, data)
    }

    override fun runWhenReady(runnable: Runnable) {
        provider.runWhenReady(runnable)
    }

    override val isEditing: Boolean
        get() = provider.isEditing

    override fun onLayerCreated(chaosMediaItem: ChaosMediaItem, gLayerId: String?) {
        // Unlike the list overload above, which posts to uiHandler, this overload calls the
        // provider directly after turning a null gLayerId into an empty string.
        provider.onLayerCreated(chaosMediaItem, gLayerId ?: "")
    }

    override fun isEmpty2(): Boolean {
        return specialPlayImpl.isEmpty2()
    }

    override fun getTrackStatus(layerHandle: Long): Int {
        return specialPlayImpl.getTrackStatus(layerHandle)
    }

    override suspend fun exportClip(
        layerHandle: Long,
        trackData: BaseTrackData,
        path: String,
        name: String,
        extra: String,
        enable: Boolean
    ): Pair<Long, Long> {
        return specialPlayImpl.exportClip(layerHandle, trackData, path, name, extra, enable)
    }

    override fun setRenderSurface(surface: Surface) {
        playerImpl.setRenderSurface(surface)
    }

    override fun setLayerMuted(layerHandle: Long, isMuted: Boolean) {
        provider.runWhenReady(CloseTransitionPanelTask(this, layerHandle, isMuted))
    }

    override fun onTextLayerSplit(
        aText: String?,
        mediaItem: ChaosMediaItem,
        path: String?
    ) {
        // Null text and path become empty strings before reaching the provider.
        provider.onTextLayerSplit(aText ?: "", mediaItem, path ?: "")
    }

    override fun onSurfaceSizeChanged(size: Vec2f) {
        provider.onSurfaceSizeChanged(size)
    }

    override fun addAudio(path: String, handle: Long, time: Long) {
        provider.runWhenReady(AddAudioTask(this, handle, path, time))
    }

    override fun addClip(path: String, someInt : Long, aInt: Long) {
        specialPlayImpl.addClip(path, someInt, aInt)
    }

    override fun setTrackStart(trackData: BaseTrackData?, startTime: Long) {
        layerImpl.setTrackStart(trackData, startTime)
    }

    override fun addChildTrack(trackData: ChildTrackEntity, next: Runnable) {
        // A null subtitle gives a null anim, which is then compared like any other value.
        val subtitle: SubtitleTrackEntity? = trackData.subtitle
        val anim = subtitle?.subtitleAnim
        // When the animation equals lastSubtitleAnim, including when both are null, nothing is
        // scheduled and next is never run by this method.
        if (anim == lastSubtitleAnim) return

        provider.runWhenReady(SubtitleAnimTask(anim, this, trackData, next))
    }

    override suspend fun importMediaAsync(
        i: Long,
        trackData: BaseTrackData,
        fileName: String
    ): TrackDataOps.TrackMediaResult {
        return layerImpl.importMediaAsync(i, trackData, fileName)
    }

    override suspend fun importMedia(
        layerHandle: Long,
        trackData: BaseTrackData,
        fileName: String
    ): TrackDataOps.TrackMediaResult {
        return layerImpl.importMedia(layerHandle, trackData, fileName)
    }

    override suspend fun clipTrack(layerHandle: Long, trackData: BaseTrackData) {
        layerImpl.clipTrack(layerHandle, trackData)
    }

    override fun removeChildTrack(trackData: ChildTrackEntity) {
        provider.runWhenReady(TextAnimationPanelOpener(this, trackData))
    }

    override fun updateTrack(trackData: BaseTrackData, runnable: Runnable) {
        editorImpl.updateTrack(trackData, runnable)
    }

    override fun getPosition2(): Long = playerImpl.getPosition2()

    override fun loadProject(
        path: String,
        name: String,
        valueCallback: ValueCallback<ChaosProject>
    ) {
        provider.runWhenReady(ProjectOpener(this, path, name, valueCallback))
    }

    /**
     * Carries state across one gesture: onTouchDown fills the fields, onTapEvent reads them, and
     * onTouchUp clears lastEvent.
     */
    inner class TouchHandler : BaseGestureListener(){

        /**
         * The designer hit-test result from the latest non-circle-mode touch-down; null after
         * onTouchUp.
         */
        var lastEvent: ChaosEvent? = null

        /**
         * True only when the last hit test reported icon 6. It starts as true and stays unchanged
         * by touch-downs in circle mode.
         */
        var isCircleIcon: Boolean = true

        /**
         * The main or child track whose layer handle matched the hit test's current handle, or
         * null when none matched or no lookup was made.
         */
        var isPressChildTrack: BaseTrackData? = null

        var lastSelectedAudioTrack: BaseTrackData? = null

        /**
         * Whether video was playing at touch-down; onTapEvent uses it to decide whether to pause.
         */
        var wasPlaying: Boolean = false

        override fun onTouchUp(event: MotionEvent): Boolean {
            // In circle mode the circle interaction is ended regardless of lastEvent; otherwise a
            // pending action is ended only if a hit test was recorded.
            if (coordinator.isCircleMode()) {
                provider.designer.doCircleEnd()
            } else {
                lastEvent?.let(provider.designer::doActionEnd)
            }
            lastEvent = null
            // Returning false leaves the up event unconsumed by this listener.
            return false
        }

        override fun onTouchDown(event: MotionEvent): Boolean {
            // Captured before any touch is forwarded, so it reflects the state before this gesture
            // changed anything.
            wasPlaying = provider.designer.isVideoPlaying()
            isPressChildTrack = null
            lastSelectedAudioTrack = coordinator.findSelectedAudioTrack()
            // The hit test runs on every touch-down, even in circle mode, where its result is not
            // stored.
            val doActionTest: ChaosEvent = provider.designer.doActionTest(event.getX(), event.getY())
            if (coordinator.isCircleMode()) {
                provider.designer.doCircleTouch()
            } else {
                lastEvent = doActionTest
                // Icon 6 alone sets isCircleIcon; it also blocks the track lookups below unless an
                // audio track is selected.
                isCircleIcon = doActionTest.whichIcon == 6
                if (!isCircleIcon || lastSelectedAudioTrack != null) {
                    val mainTracks = coordinator.mainTracks
                    // Icon 7 is forwarded immediately, before and independent of the track
                    // lookups.
                    if (doActionTest.whichIcon == 7) provider.designer.doActionTouch(doActionTest)

                    // Main tracks are searched first; a match is forwarded to the designer without
                    // further conditions.
                    isPressChildTrack = mainTracks.firstOrNull {
                        val layerHandle: Long = it.layerHandle
                        val handle: Long = doActionTest.currentHandle
                        layerHandle == handle
                    }

                    if (isPressChildTrack != null) {
                        provider.designer.doActionTouch(doActionTest)
                    } else {
                        // A child track is recorded in isPressChildTrack even when its touch is
                        // not forwarded.
                        val firstOrNull: BaseTrackData? = coordinator.getChildTracks().firstOrNull {
                            val layerHandle: Long = it.layerHandle
                            val handle: Long = doActionTest.currentHandle
                            layerHandle == handle
                        }
                        isPressChildTrack = firstOrNull

                        // A child-track touch reaches the designer only when that child is the
                        // currently selected ChildTrackEntity, matched by layer handle.
                        if (firstOrNull != null && lastSelectedAudioTrack is ChildTrackEntity && firstOrNull.layerHandle == (lastSelectedAudioTrack as BaseTrackData).layerHandle) {
                            provider.designer.doActionTouch(doActionTest)
                        }
                    }
                }
            }
            // Returning true consumes the down event so the rest of the gesture keeps reaching
            // this listener.
            return true
        }

        override fun onTapEvent(event: MotionEvent, isScrolling: Boolean, isScaling: Boolean): Boolean {
            // Scrolls, scales and circle mode never act as taps.
            if (!(isScrolling || isScaling || coordinator.isCircleMode())) {
                // The selected track from touch-down is kept only if it is a ChildTrackEntity; any
                // other type becomes null.
                val data = lastSelectedAudioTrack
                val nullableAudioTrack: ChildTrackEntity? =
                    (if (data is ChildTrackEntity) data else null)

                // A tap on icon 6 clears the selection while passing the selected child track;
                // playback pauses only if such a track exists.
                if (isCircleIcon) {
                    coordinator.onTrackSelectionChanged(null, nullableAudioTrack)
                    if (nullableAudioTrack != null) provider.designer.pause()
                } else if (isPressChildTrack is ChildTrackEntity) {
                    val lastEvent = lastEvent
                    // If onTouchUp has already cleared lastEvent, this branch does nothing.
                    if (lastEvent != null) {
                        val currentTrack = isPressChildTrack as ChildTrackEntity
                        val whichIcon = lastEvent.whichIcon

                        // A nonzero icon acts on the child track that owns the hit handle; if no
                        // child track has that handle, the tap returns false without clicking.
                        if (whichIcon != 0) {
                            // An icon on a child track was hit
                            val iconTrack: ChildTrackEntity = coordinator.getChildTracks().firstOrNull {
                                lastEvent.currentHandle == it.layerHandle
                            } ?: return false

                            provider.designer.doActionClick(lastEvent)
                            // Icon 1 deletes the layer, 3 schedules a FlipImageLayerTask, 4 runs
                            // the overspread check, and 5 selects the child track by handle; any
                            // other nonzero value only sends the click.
                            when (lastEvent.whichIcon) {
                                1 -> {
                                    coordinator.deleteChildTrackLayer(iconTrack)
                                }
                                3 -> {
                                    val canvasReadyTask = FlipImageLayerTask(this@DesignFacade, lastEvent.currentHandle)
                                    provider.runWhenReady(canvasReadyTask)
                                }
                                4 -> {
                                    coordinator.checkOverspread(lastEvent.currentHandle)
                                }
                                5 -> {
                                    coordinator.selectChildTrackByHandle(lastEvent.currentHandle)
                                }
                            }
                            // After an icon is handled, the selection-change step below is
                            // skipped.
                            return false
                        }

                        // Pausing is considered only if video was playing at touch-down.
                        if (wasPlaying) {
                            val selectedAudio = coordinator.findSelectedAudioTrack()
                            val selectedAudioUUID = selectedAudio?.uuid

                            // Tapping the track that is already the selected audio track pauses
                            // and returns early, with no click or selection change.
                            if (selectedAudioUUID == currentTrack.uuid) {
                                provider.designer.pause()
                                return true
                            } else if (nullableAudioTrack == null) {
                                // With no child track selected, playback pauses only if the
                                // current time lies within the tapped track's span, both ends
                                // included. For example, start 1000, end 5000 and current time
                                // 5000 still pause.
                                val startTime = currentTrack.axisTimeStart
                                val endTime = currentTrack.axisTimeEnd
                                val currTime = EditContainer.currentTime
                                if (startTime <= currTime && currTime <= endTime) provider.designer.pause()
                            }
                        }

                        // The click is sent before the coordinator is told about the new
                        // selection.
                        provider.designer.doActionClick(lastEvent)
                        coordinator.onTrackSelectionChanged(currentTrack, nullableAudioTrack)
                    }
                }
            }
            // Every path through this method returns false except the early pause-and-return
            // above.
            return false
        }

    }
}
