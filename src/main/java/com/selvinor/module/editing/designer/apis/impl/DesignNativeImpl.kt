/*
 * Bridges a VideoDesigner engine to the editing screen: it builds the designer lazily, answers its
 * queries and turns engine events into preset tasks, most of them posted to uiHandler rather than
 * run on the calling thread. Work that needs a render context and surface goes through
 * runWhenReady, which runs it at once while isEditing holds and otherwise parks it in
 * pendingQueue. onWorkspaceCreated and onWorkspaceResumed resume that queue, while suspend pauses
 * and empties it before suspending the designer. The coordinator lives in a holder that must be
 * filled before any coordinator-based method runs.
 */
package com.selvinor.module.editing.designer.apis.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import bhb.media.chaos.ChaosAudioDevice
import bhb.media.chaos.ChaosMediaItem
import bhb.media.chaos.VideoDesigner
import bhb.media.chaos.VideoWorkspace
import bhb.media.chaos.template.ChaosConfigure
import bhb.media.chaos.template.ChaosFootage
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.font.manager.FontService
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.module.file.AppFileProvider
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.EditCoordinator
import app.player.task.DispatchQueue
import designer.preset.ApplyKeyTask
import designer.preset.ApplyMediaHandleTask
import designer.preset.ApplyScaleTask
import designer.preset.ConvertTimeTask
import designer.preset.ContinuationRunnable
import designer.preset.DispatchCallbackTask
import designer.preset.DispatchListTask
import designer.preset.LoadMediaTask
import designer.preset.UpdateImageSourceTask as MarkerSizeChangedTask
import designer.preset.NotifyCallbackTask
import designer.preset.NotifyNewTrackTask
import designer.preset.NotifyUnitTask
import designer.preset.PlayStateTask
import designer.preset.RemoveTrackTask
import designer.preset.ResetTimelineTask
import designer.preset.SeekTimeTask
import designer.preset.SetBitmapTask
import designer.preset.UndoRedoTask
import selnelio.venus.helper.Size2i
import selnelio.venus.helper.Vec2f
import editing.design.api.DesignerEngine
import editing.design.api.FreezeBoundsTask
import editing.design.api.TrackDataOps
import editing.design.api.UpdateImageSourceTask
import editing.design.host.EditCoordinatorHolder
import editing.design.host.EditCoordinatorHost
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class DesignNativeImpl(
    val context: Context,
    val uiHandler: Handler
) : DesignerEngine, EditCoordinatorHost {
    /**
     * Set only by onPlayStateChanged; together with isEditing it decides isReady.
     */
    var playing = false
    override val isReady: Boolean
        get() = isEditing && playing

    /**
     * Defaults to FontService; getTypeface falls back to Typeface.DEFAULT when no font is found
     * for a name.
     */
    @Transient
    @AutoWired
    var fontApi: FontAPI = FontService

    private val coordinatorHolder = EditCoordinatorHolder()

    /**
     * The getter uses !!, so reading this before a coordinator has been set throws a
     * NullPointerException; getMediaItem and onSurfaceSizeChanged depend on it.
     */
    override var coordinator: EditCoordinator
        get() = coordinatorHolder.coordinator!!
        @Deprecated("未来会废弃 EditCoordinator")
        set(value) {
            coordinatorHolder.coordinator = value
        }

    /**
     * Built on first access, including the first isEditing or destroy call, from this instance, an
     * audio device for the context and the "temp" location from AppFileProvider.
     */
    override val designer: VideoDesigner by lazy {
        VideoDesigner(this, ChaosAudioDevice.newInstance(context), AppFileProvider.get("temp"))
    }

    /**
     * Read from the designer once and then cached, so getWorkspace keeps returning that first
     * workspace object.
     */
    private val workspaceLazy by lazy {
        designer.workspace
    }

    /**
     * The icon bitmaps are decoded from resources the first time onWorkspaceCreated needs them and
     * are then reused for later workspaces.
     */
    private val closeBitmapLazy by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.icon_edit_render_close)
    }

    private val mirrorBitmapLazy by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.icon_edit_render_mirror)
    }

    private val rotateBitmapLazy by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.icon_edit_render_rotate)
    }

    private val overspreadBitmapLazy by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.icon_edit_render_overspread)
    }

    private val editBitmapLazy by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.icon_edit_render_edit)
    }

    private val transparentBitmapLazy by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.view_transparent_bg_tiny)
    }

    /**
     * Holds runnables submitted while editing is unavailable; resumed when a workspace is created
     * or resumed, and paused and cleared by suspend.
     */
    val pendingQueue = DispatchQueue(uiHandler, false)

    /**
     * Runs synchronously on the caller's thread when isEditing is true, which checks only the
     * render context and surface, not playback; otherwise the runnable is queued without running.
     */
    override fun runWhenReady(runnable: Runnable) {
        if (isEditing) {
            runnable.run()
        } else {
            pendingQueue.queue.add(runnable)
        }
    }

    override fun commitChanges() {
        runWhenReady(FreezeBoundsTask(this))
    }

    /**
     * Suspends the caller and hands block its continuation through a ContinuationRunnable, which
     * runs now or later from pendingQueue; if suspend() clears the queue first, block never runs
     * for that call.
     */
    suspend fun <T> awaitOnRender(block: (CancellableContinuation<T>) -> Unit) = suspendCancellableCoroutine<T> {
        runWhenReady(ContinuationRunnable(block, it))
    }

    /**
     * Both a render context and a render surface are required; reading this creates the designer
     * if it does not exist yet.
     */
    override val isEditing: Boolean
        get() = designer.hasRenderContext() && designer.hasRenderSurface()

    override fun destroy() {
        designer.destroy()
    }

    override fun getConfigure2(): ChaosConfigure? {
        if (!isEditing) return null
        return designer.configure
    }

    override fun getMediaItem(handle: Long): ChaosMediaItem? {
        return coordinator.getChaosItemByHandle(handle)
    }

    override fun getTypeface(fontName: String): Typeface = fontApi.getFontByName(fontName)
        ?: Typeface.DEFAULT

    override fun getWorkspace(): VideoWorkspace = workspaceLazy

    override fun addMedia(item: ChaosMediaItem) {
        runWhenReady(UpdateImageSourceTask(this, item))
    }

    override fun getFootage(): ChaosFootage? {
        if (!isEditing) return null
        return designer.footageInfo
    }

    /**
     * This and the following engine callbacks post their task to uiHandler. The task runs on that
     * handler's thread after messages already queued, whatever thread reported the event, and
     * without waiting for isEditing.
     */
    override fun onActionOperationUndo(actionId: Long, cancel: Boolean) {
        uiHandler.post(UndoRedoTask(cancel, this, actionId))
    }

    override fun onCommonLayerCloned(handle: Long, uuid: String?, mappingTag: String) {
        uiHandler.post(NotifyNewTrackTask(this, mappingTag, handle))
    }

    override fun onCommonLayerSplit(handle: Long, duration: Long, uuid: String, mappingTag: String) {
        // duration is integer-divided by 1000 and truncated, so 2_500_999 becomes 2500; the result
        // carries no media item.
        val result = TrackDataOps.TrackMediaResult(handle, null, (duration / 1000).toInt())
        uiHandler.post(NotifyCallbackTask(this, mappingTag, result))
    }

    override fun onFreezeVideoFrameDone(imageSource: ChaosMediaItem, handle: Long, mappingTag: String) {
        uiHandler.post(ApplyMediaHandleTask(this, mappingTag, handle, imageSource))
    }

    override fun onLayerChromaStateChanged() {
        uiHandler.post(ResetTimelineTask(this))
    }

    override fun onLayerCreated(sourceItem: ChaosMediaItem, mappingTag: String) {
        uiHandler.post(DispatchListTask(this, mappingTag, arrayListOf(sourceItem)))
    }

    override fun onLayerCreated(sourceItems: ArrayList<ChaosMediaItem>, mappingTag: String) {
        uiHandler.post(DispatchListTask(this, mappingTag, sourceItems))
    }

    override fun onLayerDeleted(handle: Long, mappingTag: String) {
        uiHandler.post(NotifyUnitTask(this, mappingTag))
    }

    override fun onLayerEditIconClicked(handle: Long) {
        uiHandler.post(RemoveTrackTask(this, handle))
    }

    override fun onLayerTransformAligned() {
        // "vibrator" is the same service name as Context.VIBRATOR_SERVICE. On API 26 and later
        // this is one 50 ms pulse at default amplitude; older devices get a pattern that waits 50
        // ms, vibrates 50 ms and does not repeat because of -1.
        val vibrator = context.getSystemService("vibrator") as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    50L,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        } else {
            vibrator.vibrate(longArrayOf(50, 50), -1)
        }
    }

    override fun onMarkerSizeChanged(size: Size2i, handle: Long) {
        uiHandler.post(MarkerSizeChangedTask(this, handle, size))
    }

    override fun onPlayStateChanged(state: Int) {
        // playing becomes true only for state 3 and false for every other value, set on the
        // calling thread before the task is posted with the raw state.
        playing = state == 3
        uiHandler.post(PlayStateTask(this, state))
    }

    override fun onSurfaceSizeChanged(ratio: Vec2f) {
        // Runs directly on the calling thread rather than being posted. It updates the image
        // source of each child track that has a chaosItem and skips the rest.
        coordinator.getChildTracks().forEach {
            it.chaosItem?.also { item ->
                designer.updateImageSource(item, ratio)
            }
        }
    }

    override fun onTextAnimationDurationChanged(handle: Long, durationUs: Long) {
        uiHandler.post(ConvertTimeTask(this, handle, durationUs))
    }

    override fun onTextLayerCloned(chaos: ChaosMediaItem, mappingTag: String) {
        uiHandler.post(LoadMediaTask(this, mappingTag, chaos))
    }

    override fun onTextLayerSplit(uuid: String, sourceItem: ChaosMediaItem, mappingTag: String) {
        // Unlike the common-layer split, the result keeps the split item and its handle, with zero
        // in the numeric field.
        val result = TrackDataOps.TrackMediaResult(sourceItem.handle, sourceItem, 0)
        uiHandler.post(DispatchCallbackTask(this, mappingTag, result))
    }

    override fun onTimelineChanged(timeline: Long, percent: Float) {
        uiHandler.post(ApplyScaleTask(this, percent))
    }

    override fun onTransitionCreated() {}
    override fun onTransitionDurationChanged(handle: Long, durationUs: Long) {
        uiHandler.post(SeekTimeTask(this, handle, durationUs))
    }

    override fun onVideoCoverChanged(coverPath: String?) {
        uiHandler.post(ApplyKeyTask(this, coverPath))
    }

    override fun onVideoCoverSnapshotTaken(cover: Bitmap?) {
        uiHandler.post(SetBitmapTask(cover, this))
    }

    override fun onWorkspaceCreated(designer: VideoDesigner) {
        // Icons and colors are installed before the queue resumes, so deferred runnables see a
        // fully configured workspace.
        getWorkspace().setDeleteIcon(closeBitmapLazy)
        getWorkspace().setMirrorIcon(mirrorBitmapLazy)
        getWorkspace().setRotateIcon(rotateBitmapLazy)
        getWorkspace().setJustifyIcon(overspreadBitmapLazy)
        getWorkspace().setTextEditIcon(editBitmapLazy)
        getWorkspace().setBorderColor(Color.WHITE)
        // 0xFF2C2C2C is a Long literal because it exceeds Int.MAX_VALUE; toInt keeps the same 32
        // bits as an opaque ARGB color.
        getWorkspace().setCoverColor(0xFF2C2C2C.toInt())
        getWorkspace().setChromaIcon(transparentBitmapLazy)
        pendingQueue.resume()
    }

    override fun onWorkspaceResumed(designer: VideoDesigner) {
        pendingQueue.resume()
    }

    override fun suspend() {
        // Does nothing unless editing. Otherwise the queue is paused and its pending runnables are
        // dropped rather than kept for a later resume, and only then is the designer suspended.
        if (!isEditing) return
        pendingQueue.paused = true
        pendingQueue.queue.clear()
        designer.suspend()
    }
}
