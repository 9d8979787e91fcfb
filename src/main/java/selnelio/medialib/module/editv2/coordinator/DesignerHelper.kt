/*
 * Wraps a lazily created VideoDesigner behind the DesignerApi calls, so the editor's coordinator
 * can drive layers, panels, playback, seeking and export without touching the designer directly.
 * Nearly every call first checks that the designer has both a render context and a render surface,
 * and returns a neutral value (0, false or -1 pairs) when it does not. Engine events come back
 * through RenderCallBack, which posts its coordinator work onto the handler and keeps the main,
 * child and audio track lists in step with the layers the designer creates and deletes.
 * TouchHandler turns gestures into designer hit tests and actions, and bindCoordinator must run
 * before any callback, touch or animation completion touches the coordinator.
 */
package selnelio.medialib.module.editv2.coordinator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.view.MotionEvent
import android.view.Surface
import bhb.media.chaos.ActionOtherInfo
import bhb.media.chaos.ActionParamInfo
import bhb.media.chaos.ChaosAction
import bhb.media.chaos.ChaosAudioDevice
import bhb.media.chaos.ChaosProject
import bhb.media.chaos.ChaosSourceDesc
import bhb.media.chaos.ChaosSourceItem
import bhb.media.chaos.VideoDesigner
import bhb.media.chaos.VideoDesignerClient
import bhb.media.chaos.VideoWorkspace
import com.prilanor.android.data.KeyValuePair
import app.gesture.GestureDispatcher
import common.android.base.gesture.GestureListener
import common.android.base.storage.path.AppPaths
import com.prilanor.android.utils.StringUtils
import selnelio.medialib.R
import selnelio.medialib.module.editv2.coordinator.slider.BaseTrackData
import selnelio.medialib.module.editv2.coordinator.track.childtrack.ChildTrackEntity
import selnelio.medialib.module.editv2.coordinator.track.maintrack.MainTrackEntity
import selnelio.medialib.module.editv2.subtitle.MSubtitleAnim
import selnelio.medialib.module.editv2.transition.MTransition
import selnelio.venus.encoder.IMakerClient
import selnelio.venus.helper.Size2i
import selnelio.venus.helper.Vec2f
import media.edit.core.designer.api.DesignerApi
import kotlin.math.max
import kotlin.math.min

class DesignerHelper(val context: Context, val handler: Handler) : DesignerApi {
    
    /**
     * Set only through bindCoordinator; any callback, touch or completion runnable that fires
     * before binding throws UninitializedPropertyAccessException.
     */
    lateinit var coordinator: EditCoordinator
    
    private val touchHandlerLazy = lazy { TouchHandler() }
    /**
     * The designer is built on first access with RenderCallBack as its client, a new audio device
     * and the app's temp directory, so even the isRenderReady check creates it.
     */
    private val videoDesignerLazy = lazy {
        VideoDesigner(RenderCallBack(), ChaosAudioDevice.newInstance(context), AppPaths.getDirectory("temp"))
    }
    
    private val designer by videoDesignerLazy
    private val touchHandler by touchHandlerLazy
    /**
     * The touch handler acts as both the dispatcher's listener and its detector's listener, so all
     * gesture events end up in TouchHandler.
     */
    private val gestureDispatcherLazy = lazy {
        GestureDispatcher(context, touchHandler).also { dispatcher ->
            dispatcher.listener = touchHandler
            dispatcher.detector.listener = touchHandler
        }
    }
    private val gestureDispatcher by gestureDispatcherLazy
    /**
     * Both the render context and the preview surface must exist; the guarded methods below do
     * nothing without them.
     */
    private val isRenderReady: Boolean get() = designer.hasRenderContext() && designer.hasRenderSurface()
    
    /**
     * Written straight from onPlayStateChanged rather than through the handler; isPlayingFlag
     * reads it, while isPlaying asks the designer.
     */
    var playing = false
    /**
     * Wall-clock time of the last seek actually sent to the designer; seekTo and SeekRunnable use
     * it to space seeks at least 100 ms apart.
     */
    var lastSeekTime = 0L
    private val seekRunnable = SeekRunnable()
    
    override fun bindCoordinator(coordinator: EditCoordinator) {
        this.coordinator = coordinator
    }
    
    override fun setMediaTimeJustify(layer: Long) {
        if (!isRenderReady) return
        designer.setMediaTimeJustify(layer)
    }
    
    override fun openTextAnimationPanel(layer: Long) {
        if (!isRenderReady) return
        designer.openTextAnimationPanel(layer)
    }
    
    override fun closeTextAnimationPanel(layer: Long, apply: Boolean) {
        if (!isRenderReady) return
        designer.closeTextAnimationPanel(layer, apply)
    }
    
    override fun clearTextAnimationPanel(layer: Long) {
        if (!isRenderReady) return
        // The completion runnable is posted to the handler, so the colour panel is hidden (false,
        // 0) on the handler's thread after the designer finishes clearing.
        designer.clearTextAnimationPanel(layer, Runnable {
            handler.post {
                coordinator.uiCallback.updateColorPanel(false, 0)
            }
        })
    }
    
    override fun setTextPanelOpen(open: Boolean) {
        if (!isRenderReady) return
        if (open) {
            designer.openTextPanel()
        } else {
            designer.closeTextPanel()
        }
    }
    
    override fun getVisibleLayer(): Long {
        if (!isRenderReady) return 0
        return designer.getVisibleLayer()
    }
    
    override fun hasAvailableLayer(): Boolean {
        if (!isRenderReady) return false
        return designer.hasAvailableLayer()
    }
    
    override fun getActivatedLayer(): Long {
        if (!isRenderReady) return 0
        return designer.getActivatedLayer()
    }
    
    override fun setActivatedLayer(layer: Long) {
        if (!isRenderReady) return
        designer.setActivatedLayer(layer)
    }
    
    override fun splitLayer(layer: Long, source: ChaosSourceItem?, transform: Boolean) {
        if (!isRenderReady) return
        // A source item selects the text split; without one the layer is split as an image.
        if (source != null) {
            designer.splitTextLayer(layer, source, transform)
        } else {
            designer.splitImageLayer(layer, transform)
        }
    }
    
    override fun cloneLayer(layer: Long, source: ChaosSourceItem?, textLayer: Boolean, colorLayer: Boolean) {
        if (!isRenderReady) return
        // Flag order decides the clone type: textLayer wins over colorLayer, and a text layer with
        // no source is not cloned at all.
        if (textLayer) {
            if (source != null) designer.cloneTextLayer(layer, source, true)
        } else if (colorLayer) {
            designer.cloneVideoEffect(layer, true)
        } else {
            designer.cloneImageLayer(layer, true)
        }
    }
    
    override fun deleteLayer(layer: Long, colorLayer: Boolean, isAudio: Boolean) {
        if (!isRenderReady) return
        // colorLayer takes precedence over isAudio; with neither set the layer is deleted as an
        // image layer.
        if (colorLayer) {
            designer.deleteVideoEffect(layer)
        } else if (isAudio) {
            designer.deleteAudioLayer(layer)
        } else {
            designer.deleteImageLayer(layer)
        }
    }
    
    override fun addImage(uuid: String, path: String, isVideo: Boolean, mime: String, mask: String?, panelAnim: Boolean) {
        val self: ChaosSourceDesc
        if (!isRenderReady) return
        // A new source description per call; the mask path is copied only when one is given.
        self = ChaosSourceDesc()
        self.uuid = uuid
        self.filePath = path
        self.mimeType = mime
        if (mask != null)
            self.maskPath = mask
        designer.addImageLayer(self, isVideo, panelAnim)
    }
    
    override fun addMainTrackImages(data: ArrayList<MainTrackEntity>, panelAnim: Boolean) {
        if (!isRenderReady) return
        val list = ArrayList<ChaosSourceDesc>(data.size)
        // The mime type comes only from the entity's isVideo flag, and all entities go to the
        // designer in one batch in list order.
        data.forEach { entity ->
            val chaosSourceDesc = ChaosSourceDesc()
            chaosSourceDesc.uuid = entity.uuid
            chaosSourceDesc.filePath = entity.mediaFile.uri
            chaosSourceDesc.mimeType = if (entity.mediaFile.isVideo) "video/mp4" else "image/jpeg"
            list.add(chaosSourceDesc)
        }
        designer.addImageLayer(list, true, false)
    }
    
    override fun addAudioLayer(path: String, uuid: String, frameIn: Int, frameOut: Int) {
        if (!isRenderReady) return
        val self = ChaosSourceDesc()
        self.uuid = uuid
        self.filePath = path
        self.mimeType = "audio/MP4"
        // Frame values are scaled by 1000 into the designer's time units, so frameIn 2500 becomes
        // 2,500,000.
        designer.addAudioLayer(self, frameIn.times(1000L), frameOut.times(1000L), false)
    }
    
    override fun addVideoEffect(layer: Long, uuid: String, path: String, blend: String) {
        if (!isRenderReady) return
        // Skipped when uuid or path is empty; the blend string is carried in the mimeType field.
        if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(path)) {
            val self = ChaosSourceDesc()
            self.uuid = uuid
            self.filePath = path
            self.mimeType = blend
            designer.setVideoEffect(layer, self, true)
        }
    }
    
    override fun createTextAnimation(layer: Long, name: String?, durationMs: Int) {
        if (!isRenderReady) return
        // A null name clears the text animation instead of creating one, with the same
        // colour-panel reset as clearTextAnimationPanel.
        if (name == null) {
            designer.clearTextAnimationPanel(layer, Runnable {
                handler.post {
                    coordinator.uiCallback.updateColorPanel(false, 0)
                }
            })
        } else {
            // After the animation is built the handler re-reads the layer's colour panel: the UI
            // gets the panel colour when one exists and false, 0 otherwise.
            designer.createTextAnimation(layer, name, durationMs.times(1000L), Runnable {
                handler.post {
                    val hasColor = designer.hasColorPanel(layer);
                    coordinator.uiCallback.updateColorPanel(hasColor, if (!hasColor) 0 else designer.getPanelColor(layer))
                }
            })
        }
    }
    
    override fun setTextGradualColor(layer: Long, color: Int) {
        if (!isRenderReady) return
        designer.setTextGradualColor(layer, color)
    }
    
    override fun setAudioVolume(layer: Long, volume: Float) {
        if (!isRenderReady) return
        // Volume is clamped to 0..1, so 1.4 is sent as 1 and -0.2 as 0.
        designer.setAudioVolume(layer, min(1f, max(0f, volume)))
    }
    
    override fun openLevelPanel(layer: Long) {
        if (!isRenderReady) return
        designer.openLevelPanel()
    }
    
    override fun setVideoCover(snapshot: Float?, uri: String?) {
        if (!isRenderReady) return
        // The snapshot argument is ignored; only a non-empty uri reaches the designer.
        if (StringUtils.isNotEmpty(uri)) {
            designer.setVideoCoverImage(uri)
        }
    }
    
    override fun openCoverPanel() {
        if (!isRenderReady) return
        designer.openCoverPanel()
    }
    
    override fun clearTransitionPanel(layer: Long) {
        if (!isRenderReady) return
        designer.clearTransitionPanel(layer)
    }
    
    override fun setColorPanelTab(isCover: Boolean) {
        if (!isRenderReady) return
        designer.setCoverTab(isCover)
    }
    
    override fun closeCoverPanel(apply: Boolean) {
        if (!isRenderReady) return
        designer.closeCoverPanel(apply)
    }
    
    override fun setImageMatte(layer: Long, matte: String) {
        if (!isRenderReady) return
        designer.setImageMatte(layer, matte)
    }
    
    override fun setMatteState(layer: Long, snapshot: Boolean) {
        if (!isRenderReady) return
        designer.setMatteState(layer, snapshot)
    }
    
    override fun openCanvasPanel(): Long {
        if (!isRenderReady) return 0
        return designer.openCanvasPanel()
    }
    
    override fun closeCanvasPanel(layer: Long) {
        if (!isRenderReady) return
        designer.closeCanvasPanel(layer)
    }
    
    override fun setImageMirror(layer: Long) {
        if (!isRenderReady) return
        // Always sends the fixed pair -1f, 1f for the layer.
        designer.setImageMirror(layer, -1f, 1f)
    }
    
    override fun setCanvasAspect(mode: Int, wd: Int, ht: Int) {
        if (!isRenderReady) return
        designer.setCanvasAspect(mode, wd, ht)
    }
    
    override fun setBackground(video: Boolean, videoSnapshot: Boolean, color: Int?, imageOrVideo: String?) {
        if (!isRenderReady) return
        // First match wins: video selects blur, then a non-null color, then a non-empty path,
        // which videoSnapshot routes to the video or image background.
        if (video) {
            designer.setBackgroundBlur()
        } else if (color != null) {
            designer.setBackgroundColor(color)
        } else if (StringUtils.isNotEmpty(imageOrVideo)) {
            if (videoSnapshot) {
                designer.setBackgroundVideo(imageOrVideo)
            } else {
                designer.setBackgroundImage(imageOrVideo)
            }
        }
    }
    
    override fun openTransitionPanel(layer: Long): Long {
        if (!isRenderReady) return 0
        return designer.openTransitionPanel(layer)
    }
    
    override fun closeTransitionPanel(layer: Long, apply: Boolean) {
        if (!isRenderReady) return
        designer.closeTransitionPanel(layer, apply)
    }
    
    override fun setTransitionDuration(layer: Long, durationSec: Int) {
        if (!isRenderReady) return
        designer.setTransitionDuration(layer, durationSec.times(1000L))
    }
    
    override fun openAudioPanel(layer: Long): Long {
        if (!isRenderReady) return 0
        return designer.openAudioPanel(layer)
    }
    
    override fun closeAudioPanel(layer: Long, apply: Boolean) {
        if (!isRenderReady) return
        designer.closeAudioPanel(layer, apply)
    }
    
    override fun openEffectPanel(): Long {
        if (!isRenderReady) return 0
        return designer.openEffectPanel()
    }
    
    override fun hasColorPanel(layer: Long):Boolean {
        return designer.hasColorPanel(layer)
    }
    
    override fun closeEffectPanel(layer: Long) {
        if (!isRenderReady) return
        designer.closeEffectPanel(layer)
    }
    
    override fun setLayerPriority(layer: Long, delta: Int, renderOnly: Runnable) {
        if (!isRenderReady) return
        // Int.MIN_VALUE and Int.MAX_VALUE mean bottom and top; any other delta moves one step,
        // upward only when positive, so 0 is sent the same as a negative delta.
        when (delta) {
            Int.MIN_VALUE -> designer.setLayerBottomLevel(layer, renderOnly)
            Int.MAX_VALUE -> designer.setLayerTopLevel(layer, renderOnly)
            else -> designer.modifyLayerPriority(layer, delta > 0, renderOnly)
        }
    }
    
    override fun setMediaTimeline(layer: Long, delta: Int) {
        if (!isRenderReady) return
        designer.setMediaTimeline(layer, delta.times(1000L))
    }
    
    override fun setMediaTime(layer: Long, frameIn: Int?, frameOut: Int?) {
        if (!isRenderReady) return
        // In and out points are independent; a null leaves that end as it is, and each given value
        // is scaled by 1000.
        if (frameIn != null) {
            designer.setMediaTimeIn(layer, frameIn.times(1000L))
        }
        if (frameOut != null) {
            designer.setMediaTimeOut(layer, frameOut.times(1000L))
        }
    }
    
    override fun getLayerPriority(layer: Long): KeyValuePair<Int, Int> {
        // The pair is (current level, top level), or (-1, -1) when the renderer is not ready.
        if (!isRenderReady) return KeyValuePair(-1, -1)
        val priority = designer.getLayerPriority(layer)
        return KeyValuePair(priority.currentLevel, priority.topLevel)
    }
    
    override fun exportProject(client: IMakerClient) {
        if (!isRenderReady) return
        designer.export(client)
    }
    
    override fun getPanelColor(layer: Long): Int {
        val color = designer.getPanelColor(layer)
        return color
    }
    
    override fun isPlaying(): Boolean {
        if (!isRenderReady) return false
        return designer.isVideoPlaying()
    }
    
    override fun seekTo(delta: Int?, percent: Float?, forceFlush: Boolean) {
        if (!isRenderReady) return
        // delta is scaled by 1000; percent is a fraction of the total duration, so 0.5 of
        // 10,000,000 gives 5,000,000; with neither the target is 0.
        val targetTime = when {
            delta != null -> delta.times(1000L)
            percent != null -> percent.times(designer.getTotalDuration().toFloat()).toLong()
            else -> 0L
        }
        // Clamped to 0..total duration, so a negative delta seeks to 0 and an overshoot seeks to
        // the end.
        val seekTime = max(0L, min(designer.getTotalDuration(), targetTime))
        if (forceFlush || seekTime != designer.getTimeline()) {
            // With forceFlush and no change in position, 1 is added so the designer gets a
            // timeline that differs from its current one.
            val offset = if (seekTime == designer.getTimeline()) 1 else 0
            // Seeks within 100 ms of the last one are not sent; the pending one is replaced so
            // only the latest target runs after the delay.
            if (System.currentTimeMillis() - lastSeekTime >= 100) {
                lastSeekTime = System.currentTimeMillis()
                designer.setTimeline(seekTime + offset, false)
            } else {
                handler.removeCallbacks(seekRunnable)
                seekRunnable.seekTime = seekTime + offset
                handler.postDelayed(seekRunnable, 100)
            }
        }
    }
    
    /**
     * Shared single instance posted by seekTo; seekTime is overwritten before each post, so the
     * delayed run always uses the newest target.
     */
    inner class SeekRunnable : Runnable {
        
        var seekTime: Long = 0L
        
        override fun run() {
            lastSeekTime = System.currentTimeMillis()
            designer.setTimeline(seekTime, false)
        }
    }
    
    override fun getDuration(): Long {
        if (!isRenderReady) return 0
        // Designer duration divided by 1000 and truncated: 12,345,678 gives 12,345.
        return designer.getTotalDuration().div(1000L)
    }
    
    override fun setVideoMute(mute: Boolean) {
        if (!isRenderReady) return
        designer.setVideoMute(mute)
    }
    
    override fun isPlayingFlag(): Boolean {
        if (!isRenderReady) return false
        return this.playing
    }
    
    override fun play() {
        if (!isRenderReady) return
        designer.play()
    }
    
    override fun pause() {
        if (!isRenderReady) return
        designer.pause()
    }
    
    override fun suspend() {
        if (!isRenderReady) return
        designer.suspend()
    }
    
    override fun destroy() {
        // Not guarded, so it also runs when no surface was ever set.
        designer.destroy()
    }
    
    override fun setRenderSurface(surface: Surface) {
        // No readiness check here because this call supplies the surface; an existing surface is
        // suspended before the new one is set.
        if (designer.hasRenderSurface()) {
            designer.suspend()
        }
        designer.setPreviewSurface(surface)
    }
    
    override fun setTransition(layer: Long, name: String?, durationSec: Int) {
        if (!isRenderReady) return
        // A null name clears the transition; otherwise the duration is scaled by 1000.
        if (name == null) {
            designer.clearTransitionPanel(layer)
        } else {
            designer.setTransition(layer, name, durationSec.times(1000L))
        }
    }
    
    override fun closeLevelPanel(layer: Long, apply: Boolean) {
        if (!isRenderReady) return
        designer.closeLevelPanel(apply)
    }
    
    override fun onTouch(event: MotionEvent) {
        if (!isRenderReady) return
        // A second finger on a child track that was selected at gesture start, while the first
        // finger hit nothing, can still grab that layer.
        if (event.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
            val pointerIndex = event.actionIndex
            if (pointerIndex == 1 && touchHandler.emptyTouch && touchHandler.startTrack is ChildTrackEntity) {
                val action = designer.doActionTest(event.getX(pointerIndex), event.getY(pointerIndex))
                // The action is kept only when the second finger hits the same layer as
                // startTrack, so TouchHandler.onFinish later ends it.
                if ((touchHandler.startTrack as ChildTrackEntity).layerHandle == action.currentHandle) {
                    designer.doActionTouch(action)
                    touchHandler.action = action
                }
            }
        }
        // The pointer-down check runs before dispatch so that the action it stores is already set
        // when the gesture listener sees the event.
        gestureDispatcher.onTouchEvent(event, true, false, true)
        if (event.actionMasked == MotionEvent.ACTION_MOVE) {
            // Every move is forwarded for the coordinator's activated layer; handle 0 means no
            // layer is active and nothing is sent.
            val actionLayerHandle = coordinator.getActivatedLayer()
            if (actionLayerHandle != 0L) {
                designer.doActionMove(event, actionLayerHandle)
            }
        }
    }
    
    override fun setTextAnimationDuration(layer: Long, seconds: Int) {
        if (!isRenderReady) return
        designer.setTextAnimationDuration(layer, seconds.times(1000L))
    }
    
    override fun clearEffectPanel(layer: Long) {
        if (!isRenderReady) return
        designer.clearEffectPanel(layer)
    }
    
    override fun setImageSource(source: ChaosSourceItem) {
        if (!isRenderReady) return
        designer.setImageSource(source.handle, source.marker)
    }
    
    /**
     * Receives the designer's engine events; coordinator and UI work is posted to the handler,
     * while play state and vibration run in the callback itself.
     */
    inner class RenderCallBack : VideoDesignerClient {
        
        /**
         * Icons are decoded on first use, which is when onWorkspaceCreated assigns them to the
         * workspace.
         */
        private val closeBitmap: Bitmap by lazy { BitmapFactory.decodeResource(context.resources, R.mipmap.icon_edit_render_close) }
        private val mirrorBitmap: Bitmap by lazy { BitmapFactory.decodeResource(context.resources, R.mipmap.icon_edit_render_mirror) }
        private val rotateBitmap: Bitmap by lazy { BitmapFactory.decodeResource(context.resources, R.mipmap.icon_edit_render_rotate) }
        private val overspreadBitmap: Bitmap by lazy { BitmapFactory.decodeResource(context.resources, R.mipmap.icon_edit_render_overspread) }
        private val editBitmap: Bitmap by lazy { BitmapFactory.decodeResource(context.resources, R.mipmap.icon_edit_render_edit) }
        
        /**
         * Used both as the list index of the first main-track entity and as the empty-list size.
         */
        private val ZERO_INDEX = 0
        
        override fun onWorkspaceCreated(designer: VideoDesigner, workspace: VideoWorkspace) {
            workspace.deleteIcon = closeBitmap
            workspace.mirrorIcon = mirrorBitmap
            workspace.rotateIcon = rotateBitmap
            workspace.justifyIcon = overspreadBitmap
            workspace.textEditIcon = editBitmap
            workspace.borderColor = Color.WHITE
            workspace.coverColor = 0xFF2C2C2C.toInt()
        }
        
        override fun onWorkspaceResumed(designer: VideoDesigner) {
        }
        
        override fun onTextLayerCloned(workspace: VideoWorkspace, source: ChaosSourceItem) {
            handler.post {
                // Cloned layers are bound with their source only for text; other clones pass null.
                coordinator.bindClonedLayer(source.handle, workspace, source)
            }
        }
        
        override fun onCommonLayerCloned(workspace: VideoWorkspace, handle: Long) {
            handler.post {
                coordinator.bindClonedLayer(handle, workspace, null)
            }
        }
        
        override fun onTextLayerSplit(workspace: VideoWorkspace, source: ChaosSourceItem) {
            handler.post {
                coordinator.bindPendingLayer(source.handle, workspace, source)
            }
        }
        
        override fun onCommonLayerSplit(workspace: VideoWorkspace, handle: Long) {
            handler.post {
                coordinator.bindPendingLayer(handle, workspace, null)
            }
        }
        
        /**
         * The layer is matched by source uuid, first against main tracks, then child tracks, then
         * audio tracks, and gets its handle, workspace and source attached.
         */
        override fun onLayerCreated(workspace: VideoWorkspace, source: ChaosSourceItem) {
            handler.post {
                val mainEntity = coordinator.mainTrackMgr.allEntities().find { it.uuid == source.desc.uuid }
                if (mainEntity == null) {
                    val topEntity = coordinator.childTrackMgr.allEntities().find { it.uuid == source.desc.uuid }
                    if (topEntity != null) {
                        topEntity.layerHandle = source.handle
                        topEntity.workspace = workspace
                        topEntity.chaosSource = source
                        // Child duration is the smallest of three values, scaled down by 1000:
                        // time left after the playhead, the layer's show range, and main-track
                        // time left after the playhead. With duration 10000, timeline 4,000,000,
                        // range 8,000,000 and main total 9000 this gives min(6000, 8000, 5000) =
                        // 5000.
                        val duration = minOf(min(coordinator.getDuration() - workspace.timeline.div(1000L),
                                workspace.getLayerShowRange(source.handle).duration.div(1000L)), coordinator.trackPanel.mainTrackTotalDuration - workspace.timeline.div(1000L)).toInt()
                        topEntity.modifyDuration(coordinator.theActivity, duration)
                        // isNotAdded guards against adding the same entity twice to the active
                        // list.
                        if (coordinator.childTrackMgr.isNotAdded(topEntity)) {
                            coordinator.childTrackMgr.activeEntities().add(topEntity)
                        }
                        if (!topEntity.isCoverTrack) {
                            coordinator.trackPanel.addChildTrack(topEntity, true)
                        }
                        coordinator.childTrackMgr.notifyAdded(topEntity)
                        // newCreateState is true only during refreshTracks, so only that refresh
                        // sees the entity as newly created.
                        topEntity.newCreateState = true
                        if (!topEntity.isCoverTrack) {
                            coordinator.refreshTracks(true, 2, topEntity)
                        }
                        topEntity.newCreateState = false
                        // track type 1 is a subtitle track
                        if (topEntity.trackType == 1) {
                            val subtitleData = topEntity.subtitle
                            val subtitleAnim = MSubtitleAnim.EMPTY_SUBTITLE_ANIM
                            subtitleAnim.maxDuration = duration
                            // The initial animation length is capped at 1000: a 600 duration gives
                            // 600, a 5000 duration gives 1000.
                            subtitleAnim.currDuration = min(1000, subtitleAnim.maxDuration)
                            subtitleData.subtitleAnim = subtitleAnim
                            coordinator.uiCallback.onSubtitleCreated(topEntity)
                        }
                    }
                    // Reached after the child branch too; when no audio entity has the uuid the
                    // post ends here.
                    val audioEntity = coordinator.audioTrackMgr.allEntities().find { it.uuid == source.desc.uuid } ?: return@post
                    audioEntity.layerHandle = source.handle
                    audioEntity.workspace = workspace
                    audioEntity.chaosSource = source
                    // The audio layer is placed at the current playhead, converted from designer
                    // units by dividing by 1000.
                    coordinator.editEngine.setMediaTimeline(audioEntity.layerHandle, workspace.timeline.div(1000L).toInt())
                    if (coordinator.audioTrackMgr.isNotAdded(audioEntity)) {
                        coordinator.audioTrackMgr.activeEntities().add(audioEntity)
                    }
                    coordinator.trackPanel.addAudioTrack(audioEntity)
                    coordinator.audioTrackMgr.notifyAdded(audioEntity)
                    coordinator.refreshTracks(true, 3, audioEntity)
                    return@post
                }
                // Read before the entity is added, so it is true only for the first main-track
                // entity, which then sets the first-media preview.
                val ready = coordinator.mainTrackMgr.activeEntities().size == ZERO_INDEX
                mainEntity.layerHandle = source.handle
                mainEntity.workspace = workspace
                mainEntity.chaosSource = source
                if (coordinator.mainTrackMgr.isNotAdded(mainEntity)) {
                    coordinator.mainTrackMgr.activeEntities().add(mainEntity)
                }
                var scrollDuration = -1
                // For the end of a batch, the panel scrolls to the in-point of the last
                // batch-start entity in the active list; otherwise -1 is passed.
                if (mainEntity.isBatchEndSource) {
                    val batchFirst = coordinator.mainTrackMgr.activeEntities().reversed().find { item -> item.isBatchStartSource }
                    if (batchFirst != null) {
                        scrollDuration = workspace.getLayerShowRange(batchFirst.layerHandle).inPoint.div(1000L).toInt()
                    }
                }
                coordinator.trackPanel.insertMainTrack(-1, mainEntity, scrollDuration = scrollDuration)
                coordinator.mainTrackMgr.notifyAdded(mainEntity)
                coordinator.refreshTracks(true, 0, null)
                if (ready) {
                    coordinator.trackPanel.setFirstMedia(mainEntity.mediaFile.uri, mainEntity.type == 2)
                }
                // A muted entity gets its audio volume set to 0 through an audio panel that is
                // opened and then closed with apply set.
                if (mainEntity.isMute) {
                    val audioLayer = coordinator.openAudioPanel(mainEntity.layerHandle)
                    coordinator.editEngine.setAudioVolume(audioLayer, 0f)
                    coordinator.editEngine.closeAudioPanel(audioLayer, true)
                }
            }
        }
        
        override fun onPlayStateChanged(state: Int) {
            // Only state 3 sets the playing flag, while the UI is told whether state equals 1.
            playing = (state == 3)
            handler.post { coordinator.uiCallback.onPlayStateChanged(state == 1) }
        }
        
        override fun onTimelineChanged(timeline: Long, progress: Float) {
            // Only the progress fraction is forwarded; the timeline value is unused here.
            handler.post { coordinator.trackPanel.updateProgress(false, progress) }
        }
        
        override fun onVideoCoverSnapshotTaken(bitmap: Bitmap?) {
            handler.post {
                if (bitmap != null) {
                    coordinator.uiCallback.onCoverSnapshotTaken(bitmap)
                }
            }
        }
        
        override fun onSurfaceSizeChanged(size: Vec2f) {
            handler.post {
                // Each child track marker is rescaled to the new surface size; entities without a
                // source or marker are skipped.
                coordinator.childTrackList.forEach { entity ->
                    entity.chaosSource?.let { source ->
                        source.marker?.let { marker ->
                            marker.setScaleRatio(size)
                        }
                    }
                }
            }
        }
        
        override fun onMarkerSizeChanged(workspace: VideoWorkspace, size: Size2i, layer: Long) {
            // Only text layers are handled; the resized marker is written back to the designer so
            // it renders with the new image size.
            if (workspace.isTextLayer(layer)) {
                handler.post {
                    coordinator.childTrackMgr.activeEntities().find {
                        it.layerHandle == layer
                    }?.let {
                        it.chaosSource?.marker?.let { marker ->
                            marker.setImageSize(size)
                            designer.setImageSource(layer, marker)
                        }
                    }
                }
            }
        }
        
        override fun onLayerDeleted(workspace: VideoWorkspace, handle: Long) {
            handler.post {
                // The playhead is read once, scaled down by 1000, and used when the main track is
                // removed from the panel.
                val currentTimeline = workspace.timeline.div(1000L).toInt()
                coordinator.mainTrackMgr.activeEntities().find { entity ->
                    entity.layerHandle == handle
                }?.let { entity ->
                    val index = coordinator.mainTrackMgr.activeEntities().indexOf(entity)
                    coordinator.mainTrackMgr.remove(entity)
                    coordinator.trackPanel.removeMainTrack(entity, currentTimeline, coordinator.mainTrackMgr.activeEntities().isEmpty())
                    
                    // Walks backwards so removeAt does not shift the indices still to be visited;
                    // every child attached to the deleted main entity is removed.
                    for (i in coordinator.childTrackMgr.activeEntities().indices.reversed()) {
                        val topEntity = coordinator.childTrackMgr.activeEntities()[i]
                        if (topEntity.mainTrackEntity.uuid == entity.uuid) {
                            coordinator.childTrackMgr.activeEntities().removeAt(i)
                            coordinator.trackPanel.removeChildTrack(topEntity)
                        }
                    }
                    val newTotalDuration = coordinator.trackPanel.mainTrackTotalDuration
                    // With no main tracks or no duration left all audio goes; otherwise audio is
                    // clipped to the new total, e.g. total 8000 turns 7000–9500 into 7000–8000,
                    // and 8500–9500 becomes empty and is deleted.
                    if (coordinator.mainTrackMgr.activeEntities().isEmpty() || newTotalDuration <= 0) {
                        // toList copies the list so entities can be removed while iterating.
                        coordinator.audioTrackMgr.activeEntities().toList().forEach { entity ->
                            coordinator.audioTrackMgr.remove(entity)
                            coordinator.trackPanel.removeAudioTrack(entity)
                        }
                    } else {
                        for (audioEntity in coordinator.audioTrackMgr.activeEntities().toList()) {
                            if (audioEntity.axisTimeEnd > newTotalDuration) {
                                audioEntity.axisTimeEnd = newTotalDuration
                            }
                            if (audioEntity.axisTimeEnd <= audioEntity.axisTimeStart) {
                                coordinator.deleteLayer(audioEntity.layerHandle, isAudio = true)
                                coordinator.audioTrackMgr.remove(audioEntity)
                                coordinator.trackPanel.removeAudioTrack(audioEntity)
                            }
                        }
                    }
                    coordinator.trackPanel.refreshTimeline()
                    coordinator.refreshTracks(true, 0, null)
                    // With no layer left the background is reset to color 0 and the pending-layer
                    // flag is cleared.
                    if (!coordinator.hasAvailableLayer()) {
                        coordinator.setBackground(color = 0)
                        coordinator.isLayerPending = false
                    }
                    // When the first main entity was deleted, the new first entity sets the
                    // preview; type 2 is passed as isVideo.
                    if (index == ZERO_INDEX && !coordinator.isLayerPending && !coordinator.mainTrackMgr.activeEntities().isEmpty()) {
                        val uri = coordinator.mainTrackMgr.activeEntities()[ZERO_INDEX].mediaFile.uri
                        val isVideo = 2 == coordinator.mainTrackMgr.activeEntities()[ZERO_INDEX].type
                        coordinator.trackPanel.setFirstMedia(uri, isVideo)
                    }
                }
                
                // Runs as well as the main-track branch, so a handle found in both lists is
                // removed from both.
                coordinator.childTrackMgr.activeEntities().find { entity ->
                    entity.layerHandle == handle
                }?.let { topEntity ->
                    coordinator.childTrackMgr.remove(topEntity)
                    // Cover tracks are not shown in the panel, so they are only removed from the
                    // manager.
                    if (!topEntity.isCoverTrack) {
                        coordinator.trackPanel.removeChildTrack(topEntity)
                    }
                    var deleted = false
                    // return@forEach only skips to the next element; deleted ends up true when any
                    // remaining child is checked.
                    coordinator.childTrackMgr.activeEntities().forEach { entity ->
                        if (entity.isChecked) {
                            deleted = true
                            return@forEach
                        }
                    }
                    // Tracks are refreshed only when nothing is checked and the delete did not
                    // come from a main-track slide; the slide flag is then cleared for the next
                    // delete.
                    if (!deleted && !topEntity.isSlideMainTrackDelete) {
                        coordinator.refreshTracks(true, 0, null)
                    }
                    topEntity.isSlideMainTrackDelete = false
                    if (topEntity.trackType == 1) {
                        coordinator.uiCallback.onSubtitleDeleted(topEntity.isCoverTrack, topEntity.isClickDelete)
                    }
                }
            }
        }
        
        override fun onActionImageUndo(index: Int, transform: ActionParamInfo, isMirror: Boolean) {
        }
        
        override fun onActionEffectUndo(index: Int, color: ActionParamInfo, isLevel: Boolean) {
        }
        
        override fun onActionCanvasUndo(index: Int, background: ActionOtherInfo, isLevel: Boolean) {
        }
        
        override fun onActionAudioUndo(index: Int, audio: ActionParamInfo, isLevel: Boolean) {
        }
        
        override fun onLayerEditIconClicked(handle: Long) {
            handler.post {
                // The edit time is stamped before the panel opens; cover tracks skip the track
                // refresh.
                coordinator.childTrackList.find { it.layerHandle == handle }?.let {
                    it.lastHandleTime = System.currentTimeMillis()
                    coordinator.uiCallback.showEditPanel(true, it)
                    if (!it.isCoverTrack) {
                        coordinator.refreshTracks(true, 2, it)
                    }
                }
            }
        }
        
        override fun onLayerTimeJustified(handle: Long, filled: Boolean) {
            handler.post {
                // When the layer was already filled only a toast is shown; otherwise the child
                // track is stretched over the whole main track.
                if (filled) {
                    coordinator.showToast("已经铺满了哦~")
                    return@post
                }
                coordinator.showToast("铺满成功")
                val topEntity = coordinator.childTrackMgr.activeEntities().find { it.layerHandle == handle } ?: return@post
                // Needs at least one main track, as index 0 is read without a check.
                val mainTrackEntity = coordinator.mainTrackList[ZERO_INDEX]
                topEntity.mainTrackEntity = mainTrackEntity
                topEntity.mainTrackStartTime = mainTrackEntity.cutStartTime
                // Cut times shift by the axis start and span the main total: cutStart 2000,
                // axisStart 500 and total 9000 give 1500 to 10500.
                topEntity.cutStartTime -= topEntity.axisTimeStart
                topEntity.cutEndTime = topEntity.cutStartTime + coordinator.trackPanel.mainTrackTotalDuration
                topEntity.modifyDuration(coordinator.theActivity, coordinator.trackPanel.mainTrackTotalDuration)
                coordinator.trackPanel.refreshTimeline()
            }
        }
        
        override fun onLayerTransformAligned() {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // API 26 and later use a 50 ms one-shot effect; older versions use a pattern of 50 ms
            // delay then 50 ms vibration, with -1 for no repeat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(longArrayOf(50, 50), -1)
            }
        }
        
        override fun onTransitionCreated(workspace: VideoWorkspace) {
            handler.post {
                // The new transition's overlap flag comes from the workspace, and the pending slot
                // is cleared even when nothing was pending.
                coordinator.transitionMgr.pendingTransition?.let {
                    it.newTransition?.isOverlap = workspace.isTransitionOverlap(it.trackEntity.layerHandle)
                }
                coordinator.transitionMgr.pendingTransition = null
            }
        }
        
        override fun onProjectInstanced(workspace: VideoWorkspace, project: ChaosProject) {
        }
        
        override fun getTypeface(name: String?): Typeface {
            // The same default typeface is returned for any requested name.
            return Typeface.DEFAULT
        }
        
        override fun onTransitionDurationChanged(layer: Long, duration: Long) {
            handler.post {
                // Scaled down by 1000 and truncated, so 999 becomes 0 and replaces the transition
                // with the empty one, while 1,500,000 sets 1500.
                val durationInt = duration.div(1000L).toInt()
                coordinator.transitionMgr.transitions().firstOrNull { it.trackEntity.layerHandle == layer }?.let {
                    if (durationInt <= 0) {
                        it.transition = MTransition.EMPTY_TRANSITION
                    } else {
                        it.transition.duration = durationInt
                    }
                    coordinator.trackPanel.refreshTimeline()
                }
            }
        }
        
        override fun onVideoCoverChanged(coverImage: String?) {
            handler.post {
                coordinator.uiCallback.onVideoCoverChanged(coverImage)
            }
        }
        
        override fun onTextAnimationDurationChanged(layerHandle: Long, duration: Long) {
            handler.post {
                val durationSecond = duration.div(1000L).toInt()
            }
        }
    }
    
    /**
     * Holds per-gesture state: the track selected at start, the track hit, the designer action in
     * progress and whether the touch hit no layer.
     */
    inner class TouchHandler : GestureListener() {
        
        var startTrack: BaseTrackData? = null
        var pressedTrack: BaseTrackData? = null
        var action: ChaosAction? = null
        var emptyTouch = true
        
        /**
         * Each gesture starts with a hit test; emptyTouch is true when there is no action or its
         * handle is 0.
         */
        override fun onStart(event: MotionEvent): Boolean {
            pressedTrack = null
            startTrack = coordinator.findTrackByLayerHandle()
            action = designer.doActionTest(event.getX(), event.getY())
            emptyTouch = action == null || action?.currentHandle == 0L
            if (emptyTouch) {
                return true
            }
            // A main-track hit starts the designer action at once.
            for (entity in coordinator.mainTrackList) {
                if (entity.layerHandle == action?.currentHandle) {
                    pressedTrack = entity
                    designer.doActionTouch(action)
                    return true
                }
            }
            for (entity in coordinator.childTrackList) {
                if (entity.layerHandle != action?.currentHandle) continue
                pressedTrack = entity
                // A child-track hit is recorded, but the action starts only if that child was
                // already the start track, so the first tap on another child just selects it in
                // onClick.
                if (startTrack is ChildTrackEntity && entity.layerHandle == (startTrack as ChildTrackEntity).layerHandle) {
                    designer.doActionTouch(action)
                }
                break
            }
            // Returns true in every case so the gesture continues.
            return true
        }
        
        override fun onFinish(event: MotionEvent): Boolean {
            // Any action in progress is ended and cleared when the gesture finishes.
            action?.let {
                designer.doActionEnd(action)
            }
            action = null
            return super.onFinish(event)
        }
        
        override fun onClick(event: MotionEvent, multiTouch: Boolean, dragging: Boolean): Boolean {
            // Multi-touch and drag gestures are not clicks and return false.
            if (multiTouch || dragging) {
                return false
            }
            val startChildEntity = if (startTrack is ChildTrackEntity) startTrack as ChildTrackEntity else null
            // An empty tap clears the selection; a child hit with icon 0 touches and selects that
            // child, any other icon is sent as a click; a main-track hit does nothing here.
            if (emptyTouch) {
                coordinator.selectTrack(null, startChildEntity)
            } else {
                if (pressedTrack is ChildTrackEntity) {
                    val pressedChildEntity = pressedTrack as ChildTrackEntity
                    if (action!!.whichIcon == 0) {
                        designer.doActionTouch(action)
                        coordinator.selectTrack(pressedChildEntity, startChildEntity)
                    } else {
                        designer.doActionClick(action)
                    }
                }
            }
            return super.onClick(event, multiTouch, dragging)
        }
    }
    
}
