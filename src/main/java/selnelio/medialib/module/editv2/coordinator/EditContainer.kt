/*
 * A LinearLayout that hosts a video editing timeline: a time scale view, a main clip track, child
 * tracks and an audio track, all kept in step through one shared set of companion values
 * (zoomScale, scrollOffset, halfWidth, currentSeekTime). TimescaleListener.onProgressChanged
 * writes those values whenever the time scale moves, and the track containers and the
 * timeToX/xToTime helpers read them to place bars on screen. Touch input goes two ways: every
 * event reaches a pinch/fling dispatcher, and only events no child consumed reach a drag/click
 * dispatcher that scrolls the time scale or picks a track. Edits that come in through the
 * EditContainerView methods animate layout params and the time scale offset over 160 to 320 ms.
 * editCoordinator must be assigned before any touch, callback or edit call that uses it.
 */
package selnelio.medialib.module.editv2.coordinator

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible

import butterknife.ButterKnife

import com.prilanor.android.pager.RoundImageView
import com.prilanor.android.view.core.checked.CheckImageView

import selnelio.medialib.R
import selnelio.medialib.module.editv2.coordinator.timescale.EditTimescaleView
import selnelio.medialib.module.editv2.coordinator.track.audiotrack.AudioTrackBar
import selnelio.medialib.module.editv2.coordinator.track.audiotrack.AudioTrackContainer
import selnelio.medialib.module.editv2.coordinator.track.audiotrack.AudioTrackEntity
import selnelio.medialib.module.editv2.coordinator.track.childtrack.ChildTrackContainer
import selnelio.medialib.module.editv2.coordinator.track.childtrack.ChildTrackEntity
import selnelio.medialib.module.editv2.coordinator.track.maintrack.MainTrackContainer
import selnelio.medialib.module.editv2.coordinator.track.maintrack.MainTrackEntity

import kotlin.math.max
import kotlin.math.min

import media.kit.ThumbConfig2
import media.kit.module.edit.view.EditContainerView

import app.draft.DraftStore
import com.prilanor.android.utils.ScreenUtils
import com.prilanor.android.utils.TaskExecutor
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.utils.StringUtils
import common.android.base.graphics.bitmap.BitmapKits
import common.android.base.widget.view.anim.value.ValueAnimatorWrapper
import widget.click.ClickGuard
import app.gesture.GestureDispatcher
import common.android.base.gesture.GestureListener
import common.ext.edit.dismissOperation
import common.ext.edit.seekTo
import common.ext.edit.showVoiceGuide

import touch.session.TouchSession

class EditContainer(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs), EditContainerView {
    /**
     * Cache of child views keyed by id. It is created on the first lookup, so each id goes through
     * findViewById at most once per instance.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Returns the cached view for viewId, looking it up on first use. Because of the unchecked
     * cast, asking for the wrong type fails with a ClassCastException where the result is used,
     * not here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findChildView(@IdRes viewId: Int): T {
        if (viewCache == null) viewCache = HashMap()
        return viewCache!!.getOrPut(viewId) { findViewById(viewId) } as T
    }

    /**
     * Coordinator for engine playback, seeking, tabs and UI callbacks. It is lateinit, so any
     * gesture, callback or edit method that reaches it before assignment throws.
     */
    lateinit var editCoordinator: EditCoordinator
    /**
     * Last state requested from updateChildTrackHeight; a repeat request with the same value is
     * ignored.
     */
    private var isChildTrackFullHeight = false
    /**
     * Kept so that a new height request can cancel a margin animation that is still running.
     */
    private var heightAnimator: ValueAnimatorWrapper? = null
    /**
     * Set while animateTrackHeight runs its animators and cleared by their end actions; new height
     * animations are skipped while it is true.
     */
    private var isHeightAnimating = false
    /** 是否处于缩放中 */
    private var isScaling = false

    /**
     * Built lazily with one TimelineScaleListener that is set both as the dispatcher's listener
     * and as its detector's listener.
     */
    private val dispatchEventHandler by lazy {
        val listener = TimelineScaleListener()
        GestureDispatcher(context, listener).apply {
            this.listener = listener
            detector.listener = listener
        }
    }
    /**
     * Handles pinch zoom and fling on the time scale, fed by dispatchTouchEvent with every event.
     */
    inner class TimelineScaleListener : GestureListener() {
        override fun onStart(event: MotionEvent): Boolean {
            // 停止预览
            editCoordinator.editEngine.pause()
            // Any fling still in progress is stopped, so the zoom starts from a resting offset.
            findChildView<EditTimescaleView>(R.id.etvScale).scroller.apply {
                if (!isFinished) forceFinished(true)
            }
            return true
        }

        override fun onScaled(scale: Float, focusX: Float, focusY: Float, deltaScale: Float) {
            super.onScaled(scale, focusX, focusY, deltaScale)
            findChildView<EditTimescaleView>(R.id.etvScale).zoom(scale)
            // While this is true, TrackGestureListener.onTranslated ignores movement, so a pinch
            // does not also scroll the timeline.
            isScaling = true
        }

        override fun onFling(
            event1: MotionEvent,
            event2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // A fling is suppressed while a checked main clip has its left or right trim handle
            // being dragged.
            var isDraggingClip = false
            findChildView<MainTrackContainer>(R.id.mainTrackContainer).mainTrackBarList.forEach {
                if (it.data.isChecked && (it.data.isDragLeftBar || it.data.isDragRightBar)) {
                    isDraggingClip = true
                    return@forEach
                }
            }
            // 处于剪辑中，不让滑动了
            if (!isDraggingClip) {
                with(findChildView<EditTimescaleView>(R.id.etvScale)) {
                    // Horizontal fling only. offsetX is clamped between -contentWidth and 0: with
                    // contentWidth 3000 the offset can run from -3000 up to 0, and y stays at 0.
                    scroller.fling(offsetX.toInt(),
                        0,
                        velocityX.toInt(),
                        0,
                        -contentWidth.toInt(),
                        0,
                        0,
                        0)
                    postInvalidate()
                }
            }
            return super.onFling(event1, event2, velocityX, velocityY)
        }

        override fun onFinish(event: MotionEvent): Boolean {
            // Ends the scale state and redraws both track containers at the final zoom.
            isScaling = false
            findChildView<MainTrackContainer>(R.id.mainTrackContainer).invalidate()
            findChildView<ChildTrackContainer>(R.id.childTrackContainer).invalidate()
            return super.onFinish(event)
        }
    }

    /**
     * Every event goes to the pinch/fling dispatcher first, then normal dispatch continues, so
     * zoom and fling work even when a child track consumes the event.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        dispatchEventHandler.dispatchEvent(event, true, false, true)
        return super.dispatchTouchEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        touchEventHandler.dispatchEvent(event, true, false, true)
        return true
    }

    /**
     * Built lazily like dispatchEventHandler, but with a TrackGestureListener for drags and taps
     * on empty track space.
     */
    private val touchEventHandler by lazy {
        val listener = TrackGestureListener()
        GestureDispatcher(context, listener).apply {
            this.listener = listener
            detector.listener = listener
        }
    }
    inner class TrackGestureListener : GestureListener() {
        override fun onTranslated(moveX: Float, moveY: Float) {
            super.onTranslated(moveX, moveY)
            // Horizontal drag scrolls the time scale by moveX. The uncheck of off-screen main
            // clips is posted, so it runs after the offset change has been applied.
            if (!isScaling) {
                with(findChildView<EditTimescaleView>(R.id.etvScale)) {
                    updateOffset(true, translation = moveX)
                    this@EditContainer.post {
                        findChildView<MainTrackContainer>(R.id.mainTrackContainer).uncheckOutOfRange()
                    }
                }
            }
        }

        override fun onFinish(event: MotionEvent): Boolean {
            // When the gesture ends, the engine seeks to currentSeekTime, which onProgressChanged
            // kept up to date during the drag.
            editCoordinator.seekTo(currentSeekTime)
            return super.onFinish(event)
        }

        override fun onClick(event: MotionEvent, upInside: Boolean, longPress: Boolean): Boolean {
            // Only gestures where both upInside and longPress are false are handled; any other
            // gesture returns false without action.
            if (!upInside && !longPress) {
                with(findChildView<AudioTrackContainer>(R.id.audioTrackContainer)) {
                    // Hit area for the empty audio track: the container's vertical bounds, with
                    // its horizontal extent clipped to the visible main track. With
                    // mainTrackStartX 540, left 0, mainTrackEndX 2000 and right 1080, it spans x
                    // 540..1080.
                    val mainTrackRect = Rect(max(mainTrackStartX.toInt(), left),
                        top,
                        min(mainTrackEndX.toInt(), right),
                        bottom)
                    // A tap on an audio track that has no bars yet asks the UI to add audio.
                    if (isShown && audioTrackBarList.isEmpty() && mainTrackRect.contains(event.x.toInt(),
                            event.y.toInt())
                    ) {
                        editCoordinator.uiCallback.onAudioTrackClick()
                    } else if (top <= event.y.toInt() && bottom >= event.y.toInt() &&
                        audioTrackBarList.any {
                            // Same mapping as timeToX. With axisTimeStart 2000, zoomScale 10,
                            // scrollOffset -100 and halfWidth 540, the bar starts at x 640.
                            val startX = it.data.axisTimeStart / zoomScale +
                                    scrollOffset + halfWidth
                            val endX = it.data.axisTimeEnd / zoomScale +
                                    scrollOffset + halfWidth
                            event.x in startX..endX
                        }
                    ) {
                        switchToAudioEdit()
                    } else {
                        // A tap anywhere else closes the current operation.
                        dismissOperation()
                    }
                }
                return super.onClick(event, upInside, longPress)
            }
            return false
        }
    }

    init {
        // Writes the shared companion values, so every instance overwrites halfWidth (half the
        // screen width) and lineWidth (4dp) for all.
        halfWidth = ScreenUtils.getScreenSize(context, false).width / 2f
        lineWidth = DensityUtils.dp2px(context, 4f).toFloat()
        // The layout is inflated into this view before any findChildView call can succeed.
        LayoutInflater.from(context).inflate(R.layout.edit_container, this)
        ButterKnife.bind(this, this)
    }

    /** 恢复轨道布局 */
    fun restoreTrackLayout(isClearFocus: Boolean, isRestoreAudioHeight: Boolean) {
        // With isRestoreAudioHeight set, nothing is restored while the audio container is shorter
        // than 50dp.
        if (isRestoreAudioHeight &&
            findChildView<AudioTrackContainer>(R.id.audioTrackContainer).height <
            DensityUtils.dp2px(context, 50f)
        ) return
        with(findChildView<MainTrackContainer>(R.id.mainTrackContainer)) {
            // Restores the normal layout only when the main track has clips: child tracks, add
            // button, voice switch and cover shown, music label hidden, heights back to full if
            // collapsed, child track margin collapsed.
            if (mainTrackBarList.isNotEmpty()) {
                findChildView<ChildTrackContainer>(R.id.childTrackContainer).isVisible = true
                findChildView<ImageView>(R.id.ivAddSource).isVisible = true
                findChildView<CheckImageView>(R.id.ivVoiceSwitcher).isVisible = true
                findChildView<RoundImageView>(R.id.ivCover).isVisible = true
                findChildView<TextView>(R.id.tvEditMusic).isVisible = false
                if (heightRatio != 1f) animateTrackHeight(true)
                if (isClearFocus) editCoordinator.switchOperationTab(false, 0)
                updateChildTrackHeight(false)
            }
        }
    }

    /** 重置灰度状态 */
    fun resetInitState() {
        // Clears the dimmed, disabled look of the initial-state image.
        findChildView<ImageView>(R.id.ivInitState).alpha = 1f
        findChildView<ImageView>(R.id.ivInitState).isEnabled = true
    }

    /**
     * 移除主轨道片段
     */
    override fun removeMainTrackBar(entity: MainTrackEntity, seekTime: Int, isEmpty: Boolean) {
        val mainTrackView = findChildView<MainTrackContainer>(R.id.mainTrackContainer)
        // Removing the last clip: the timeline is reset to offset 0, all track views are hidden,
        // and the initial-state image is animated back toward the center.
        if (mainTrackView.mainTrackBarList.size == 1) {
            mainTrackView.removeEntity(entity)
            findChildView<EditTimescaleView>(R.id.etvScale).updateOffset(false, timeOffsetScale = 0f)
            findChildView<Group>(R.id.allViewGroup).isVisible = false
            findChildView<ChildTrackContainer>(R.id.childTrackContainer).isVisible = false
            findChildView<ImageView>(R.id.ivAddSource).isVisible = false
            findChildView<ImageView>(R.id.ivInitState).alpha = 1f
            findChildView<ImageView>(R.id.ivInitState).isVisible = true
            val smallSize = DensityUtils.dp2px(context, 30f)
            val bigSize = DensityUtils.dp2px(context, 66f)
            val startMargin = (findChildView<ImageView>(R.id.ivAddSource).layoutParams as ConstraintLayout.LayoutParams).marginEnd
            // Centers a 96dp block. On a 1080 px wide view at density 3, 96dp is 288 px, so the
            // end margin is 396.
            val endMargin = (measuredWidth - DensityUtils.dp2px(context, 96f)) / 2
            ValueAnimatorWrapper().run {
                setIntValues(startMargin, endMargin)
                animator.interpolator = DecelerateInterpolator()
                duration = 320L
                doOnUpdate { anim ->
                    findChildView<ImageView>(R.id.ivInitState).run {
                        val lp = layoutParams as ConstraintLayout.LayoutParams
                        val value = anim as ValueAnimator
                        lp.marginEnd = value.animatedValue as Int
                        // Size grows from 30dp toward 96dp (30 + 66) as the fraction goes from 0
                        // to 1. At fraction 0.5 and density 3 that is 90 + 99 = 189 px.
                        val size = (smallSize + bigSize * value.animatedFraction).toInt()
                        lp.height = size
                        lp.width = size
                        layoutParams = lp
                    }
                }
                startAction = {
                    findChildView<ImageView>(R.id.ivInitState).run {
                        val lp = layoutParams as ConstraintLayout.LayoutParams
                        // Dropping the start constraint lets marginEnd alone place the image
                        // during the slide.
                        lp.startToStart = ConstraintLayout.LayoutParams.UNSET
                        layoutParams = lp
                    }
                }
                bindListeners()
                endAction = {
                    findChildView<ImageView>(R.id.ivInitState).run {
                        val lp = layoutParams as ConstraintLayout.LayoutParams
                        // With no clips left, the axis times and the time scale duration are
                        // recomputed, and the image is pinned to the parent start again (0 is the
                        // parent id).
                        val allTime = mainTrackView.updateAxisTimes()
                        findChildView<EditTimescaleView>(R.id.etvScale).setDurationDefault(allTime)
                        lp.marginEnd = 0
                        lp.startToStart = 0
                        layoutParams = lp
                    }
                }
                bindListeners()
                start()
            }
            // The clip move control is hidden once the track is empty.
            findChildView<ConstraintLayout>(R.id.clMove).isVisible = false
        } else {
            // Removing one of several clips: axisLength is the on-screen distance from the clip
            // start to the playhead. With currentSeekTime 5000, axisTimeStart 3000 and zoomScale
            // 10, that is 200 px.
            val axisLength = (currentSeekTime - entity.axisTimeStart) / zoomScale
            ValueAnimatorWrapper().run {
                setIntValues(entity.cutEndTime, entity.cutStartTime)
                duration = 160L
                animator.interpolator = LinearInterpolator()
                // The animator reports an absolute fraction, but updateOffset takes a translation,
                // so each frame passes only the change since the previous frame. Over the whole
                // run the steps add up to axisLength.
                var lastFraction = 0f
                doOnUpdate { anim ->
                    val faction = (anim as ValueAnimator).animatedFraction
                    findChildView<EditTimescaleView>(R.id.etvScale)
                        .updateOffset(false, translation = axisLength * (faction - lastFraction))
                    // The clip shrinks as cutEndTime runs toward cutStartTime, and axis times are
                    // recomputed each frame so the clips after it slide left.
                    entity.cutEndTime = anim.animatedValue as Int
                    mainTrackView.run {
                        updateAxisTimes()
                        invalidate()
                    }
                    lastFraction = anim.animatedFraction
                }
                startAction = { entity.isChecked = false }
                bindListeners()
                endAction = {
                    mainTrackView.removeEntity(entity)
                    findChildView<EditTimescaleView>(R.id.etvScale).setDurationDefault(mainTrackView.updateAxisTimes())
                }
                bindListeners()
                start()
            }
            // Leaving clips on the track always brings back the add-source button.
            findChildView<ImageView>(R.id.ivAddSource).isVisible = true
        }
    }

    override fun getMainTrackTotalDuration(): Int {
        // The smaller of the time scale duration and the summed source duration of the main track.
        return min(
            findChildView<EditTimescaleView>(R.id.etvScale).mTotalDuration,
            findChildView<MainTrackContainer>(R.id.mainTrackContainer).allSourceDuration
        )
    }

    /**
     * 获取音频按钮的屏幕正中心x轴坐标
     */
    override fun getVoiceSwitcherCenterX(): Int {
        val rect = DensityUtils.getViewRect(findChildView(R.id.ivVoiceSwitcher))
        // Horizontal midpoint of the voice switcher's rect.
        return (rect.left + rect.right) / 2
    }

    /**
     * 第一个主轨道片段的中心x坐标
     */
    override fun getFirstMainBlockCenterX(): Int {
        val mainTrackContainer = findChildView<MainTrackContainer>(R.id.mainTrackContainer)
        // -1 signals that there are no clips.
        if (mainTrackContainer.mainTrackBarList.isEmpty()) return -1
        val firstTrack = mainTrackContainer.mainTrackBarList[0].data
        // Average of the first clip's start and end x. With axis times 0 and 3000, zoomScale 10,
        // scrollOffset 0 and halfWidth 540, that is (540 + 840) / 2 = 690.
        val centerX = (firstTrack.axisTimeStart / zoomScale + scrollOffset + halfWidth +
                (firstTrack.axisTimeEnd / zoomScale + scrollOffset + halfWidth)) / 2
        return centerX.toInt()
    }

    /** 是否收起/开启轨道高度 */
    override fun updateChildTrackHeight(isFullHeight: Boolean) {
        // Repeated requests for the same state do nothing. A running animation is cancelled so two
        // animators never write the margin at once.
        if (isChildTrackFullHeight == isFullHeight) return
        heightAnimator?.run { if (isRunning) cancel() }
        isChildTrackFullHeight = isFullHeight
        with(findChildView<AudioTrackContainer>(R.id.audioTrackContainer)) {
            val params = layoutParams as ConstraintLayout.LayoutParams
            val startValue = params.bottomMargin
            // The audio container's bottom margin animates from its current value to 2dp when full
            // height is requested, or to 37dp when collapsed.
            val endValue = DensityUtils.dp2px(context, if (isFullHeight) 2f else 37f)
            heightAnimator = ValueAnimatorWrapper().apply {
                setIntValues(startValue, endValue)
                duration = 160L
                setInterpolator(LinearInterpolator())
                doOnValue {
                    params.bottomMargin = it as Int
                    findChildView<AudioTrackContainer>(R.id.audioTrackContainer).requestLayout()
                }
                start()
            }
        }
    }

    /** 添加子轨道 */
    override fun addChildTrack(entity: ChildTrackEntity, isCreate: Boolean) {
        // On creation of a type 1 track that has both a subtitle and a chaosSource, the subtitle
        // text is copied from the marker's drawer JSON text. A null marker throws here.
        if (isCreate && entity.trackType == 1 && entity.subtitle != null &&
            entity.chaosSource != null
        ) {
            entity.subtitle!!.subtitleText =
                entity.chaosSource!!.marker!!.drawer.jsonText
        }
        findChildView<ChildTrackContainer>(R.id.childTrackContainer).addTrack(entity, isCreate)
    }

    override fun removeChildTrack(entity: ChildTrackEntity) {
        with(findChildView<ChildTrackContainer>(R.id.childTrackContainer)) {
            // The track is matched by uuid. A found bar has its pending image load cancelled
            // before removal, and the rest are re-sorted; either way the container relayouts and
            // redraws.
            val index = childTrackBarList.indexOfFirst {
                it.data.uuid == entity.uuid
            }
            if (index >= 0) {
                childTrackBarList[index].data.glideTargetAgent?.cancel()
                childTrackBarList.removeAt(index)
                sortTrackBars()
            }
            this.requestLayout()
            this.invalidate()
        }
    }

    override fun onChildLayerChecked(entity: ChildTrackEntity) {
        val showRange = entity.workspace.getLayerShowRange(entity.layerHandle)
        // Layer range points are divided by 1000 before comparing with currentSeekTime (ms).
        // Nothing happens while the playhead is already inside the layer's range.
        if (currentSeekTime < showRange.inPoint / 1000 ||
            currentSeekTime > showRange.outPoint / 1000
        ) {
            // With currentSeekTime 8000, an in point of 3000 after division, and zoomScale 10, the
            // time scale is moved 500 px over 240 ms, then the engine seeks to 3000.
            val startOffsetX = currentSeekTime - showRange.inPoint / 1000
            val move = startOffsetX / zoomScale
            if (move != 0f) {
                ValueAnimatorWrapper().run {
                    setFloatValues(0f, move.toFloat())
                    duration = 240L
                    setInterpolator(LinearInterpolator())
                    // Converts the absolute animated value into per-frame translation steps, the
                    // same way lastFraction does in removeMainTrackBar.
                    var lastValue = 0f
                    doOnValue { value ->
                        val curMove = value as Float
                        findChildView<EditTimescaleView>(R.id.etvScale)
                            .updateOffset(false, translation = curMove - lastValue)
                        lastValue = curMove
                    }
                    doOnEnd {
                        editCoordinator.seekTo((showRange.inPoint / 1000).toInt())
                    }
                    start()
                }
            }
        }
    }

    override fun checkTrack(checkUUID: String?) {
        // 主轨道
        with(findChildView<MainTrackContainer>(R.id.mainTrackContainer)) {
            mainTrackBarList.forEach {
                // Exactly the bars whose uuid equals checkUUID end up checked, so a null or
                // unknown id unchecks every bar. A checked main clip hides the add-source button.
                it.data.isChecked = (it.data.uuid == checkUUID)
                if (it.data.isChecked) {
                    findChildView<ImageView>(R.id.ivAddSource).isVisible = false
                }
            }
            invalidate()
        }
        // 子轨道
        with(findChildView<ChildTrackContainer>(R.id.childTrackContainer)) {
            childTrackBarList.forEach {
                if (it.data.uuid == checkUUID) {
                    it.data.isChecked = true
                    // Checking a child track forces the child container visible.
                    isVisible = true
                } else {
                    it.data.isChecked = false
                }
            }
            invalidate()
        }
        // 声音轨道
        with(findChildView<AudioTrackContainer>(R.id.audioTrackContainer)) {
            audioTrackBarList.forEach {
                it.data.isChecked = (it.data.uuid == checkUUID)
            }
            invalidate()
        }
    }

    /** 获取音频状态 */
    override fun isVoiceOff(): Boolean {
        // Mirrors the switcher's checked state, which updateVoiceState sets when no main clip has
        // audible sound.
        return findChildView<CheckImageView>(R.id.ivVoiceSwitcher).isChecked
    }

    /** 切换到音频编辑 */
    fun switchToAudioEdit() {
        with(findChildView<MainTrackContainer>(R.id.mainTrackContainer)) {
            // A height ratio of 0.6 means the audio edit layout is already active.
            if (heightRatio == 0.6f) return
            val trackContainer = findChildView<AudioTrackContainer>(R.id.audioTrackContainer)
            val audioEntity = trackContainer.audioTrackBarList.firstOrNull()?.data
            // Needs audio tracks in the coordinator and at least one audio bar; otherwise the UI
            // is asked to add audio instead.
            if (editCoordinator.hasAudioTracks() && audioEntity != null) {
                // The main track collapses, and every checked main or child clip is unchecked,
                // with a seek to 0 issued for each one unchecked.
                animateTrackHeight(false)
                this.coordinator.uiCallback.setTrackChecked(false)
                mainTrackBarList.forEach {
                    if (it.data.isChecked) {
                        it.data.isChecked = false
                        coordinator.editEngine.seek(0)
                    }
                }
                invalidate()
                with(findChildView<ChildTrackContainer>(R.id.childTrackContainer)) {
                    this.editCoordinator.uiCallback.setTrackChecked(false)
                    childTrackBarList.forEach {
                        if (it.data.isChecked) {
                            it.data.isChecked = false
                            editCoordinator.editEngine.seek(0)
                        }
                    }
                    invalidate()
                }
                // Child tracks, add, voice and cover controls are hidden and the music label
                // shown. The first audio entity is then checked and opened in operation tab 3.
                updateChildTrackHeight(false)
                findChildView<ChildTrackContainer>(R.id.childTrackContainer).isVisible = false
                findChildView<ImageView>(R.id.ivAddSource).isVisible = false
                findChildView<CheckImageView>(R.id.ivVoiceSwitcher).isVisible = false
                findChildView<RoundImageView>(R.id.ivCover).isVisible = false
                findChildView<TextView>(R.id.tvEditMusic).isVisible = true
                audioEntity.isChecked = true
                editCoordinator.switchOperationTab(false, 3, audioEntity)
            } else {
                editCoordinator.uiCallback.onAudioTrackClick()
            }
        }
    }

    /** 更新音量按钮状态 */
    override fun updateVoiceState(updateScaleDuration: Boolean) {
        val mainTrackContainer = findChildView<MainTrackContainer>(R.id.mainTrackContainer)
        // Axis times and duration are refreshed first, so the mute check sees the current clips.
        findChildView<EditTimescaleView>(R.id.etvScale).setDurationDefault(mainTrackContainer.updateAxisTimes())
        mainTrackContainer.invalidate()
        findChildView<ChildTrackContainer>(R.id.childTrackContainer).invalidate()
        // True when no clip is both unmuted and above zero volume, including when there are no
        // clips.
        val isNoVoice = mainTrackContainer.mainTrackBarList.none {
            !it.data.isMute && it.data.volume > 0f
        }
        val res = if (isNoVoice) R.mipmap.media_ic_volume_close else R.mipmap.media_ic_volume
        with(findChildView<CheckImageView>(R.id.ivVoiceSwitcher)) {
            isChecked = isNoVoice
            setImageResource(res)
        }
    }

    /** 切换按钮变换轨道高度 */
    fun animateTrackHeight(isFullHeight: Boolean) {
        // Audio container height is 92dp minus ratio times 60dp: 32dp at ratio 1 and 56dp at ratio
        // 0.6. The vLine target is 175dp at full height and 130dp collapsed.
        val mainHeight = DensityUtils.dp2px(context, 92f)
        val midHeightDiff = DensityUtils.dp2px(context, 60f)
        val smallHeight = DensityUtils.dp2px(context, 65f + 110)
        val smallHeightLine = DensityUtils.dp2px(context, 60f + 70f)
        // While a previous run is active the animators are skipped, but child visibility and the
        // voice guide below are still applied.
        if (!isHeightAnimating) {
            isHeightAnimating = true
            ValueAnimatorWrapper().run {
                val startRatio = if (isFullHeight) .6f else 1f
                val endRatio = if (isFullHeight) 1f else .6f
                setFloatValues(startRatio, endRatio)
                setInterpolator(LinearInterpolator())
                duration = 160L
                doOnValue { value ->
                    findChildView<MainTrackContainer>(R.id.mainTrackContainer).run {
                        heightRatio = value as Float
                        // Main track height is heightRatio times its defaultHeight, updated every
                        // frame together with the audio height.
                        layoutParams = layoutParams.apply { height = (heightRatio * defaultHeight).toInt() }
                        invalidate()
                    }
                    findChildView<AudioTrackContainer>(R.id.audioTrackContainer).run {
                        layoutParams = layoutParams.apply {
                            height = (mainHeight - (value as Float) * midHeightDiff).toInt()
                        }
                    }
                }
                // Both animators share the 160 ms duration, and either end action clears the flag.
                doOnEnd { isHeightAnimating = false }
                start()
            }
            ValueAnimatorWrapper().run {
                val startHeight = findChildView<View>(R.id.vLine).measuredHeight
                val endHeight = if (isFullHeight) smallHeight else smallHeightLine
                setIntValues(startHeight, endHeight)
                setInterpolator(LinearInterpolator())
                duration = 160L
                doOnValue { value ->
                    findChildView<View>(R.id.vLine).run {
                        layoutParams = layoutParams.apply {
                            height = value as Int
                        }
                    }
                }
                doOnEnd { isHeightAnimating = false }
                start()
            }
        }
        findChildView<ChildTrackContainer>(R.id.childTrackContainer).isVisible = isFullHeight
        // The voice guide is shown on expanding only while the stored guide flag is false and
        // audio tracks exist.
        val hasClickVoiceGuide = DraftStore.getValue("sp_key_edit_guide_voice", Boolean::class.java, false)
        if (isFullHeight && !hasClickVoiceGuide && editCoordinator.hasAudioTracks()) {
            editCoordinator.showVoiceGuide(true)
        }
    }

    /** 添加音频轨道 */
    override fun addAudioTrack(newAudioEntity: AudioTrackEntity) {
        val sourceTotalDuration = findChildView<MainTrackContainer>(R.id.mainTrackContainer).allSourceDuration
        with(findChildView<AudioTrackContainer>(R.id.audioTrackContainer)) {
            newAudioEntity.run {
                // The cut length is capped at the main track's total source duration. With
                // cutStartTime 1000, cutEndTime 90000 and a source total of 30000, cutEndTime
                // becomes 31000.
                cutEndTime = min(cutEndTime, sourceTotalDuration + cutStartTime)
            }

            // Placed at the workspace timeline divided by 1000 when available, otherwise at the
            // playhead.
            newAudioEntity.axisTimeStart = newAudioEntity.workspace?.timeline?.div(1000)?.toInt() ?: currentSeekTime

            newAudioEntity.run {
                // The axis span is the cut length capped again by the source total.
                axisTimeEnd = axisTimeStart + min(sourceTotalDuration, cutEndTime - cutStartTime)
            }
            val newTrackBar = AudioTrackBar(context, newAudioEntity, BlockBarCallBack())
            val containerWidth = measuredWidth
            val containerHeight = measuredHeight
            // The new bar receives the container's measured size, then the view switches into
            // audio edit mode.
            audioTrackBarList.add(newTrackBar.apply {
                parentWidth = containerWidth
                parentHeight = containerHeight
            })
            invalidate()
        }
        switchToAudioEdit()
    }

    override fun updateTimeOffset(refreshView: Boolean, timeOffsetScale: Float) {
        findChildView<EditTimescaleView>(R.id.etvScale).updateOffset(refreshView, timeOffsetScale = timeOffsetScale)
    }

    override fun removeAudioTrackBar(audioTrackEntity: AudioTrackEntity) {
        findChildView<AudioTrackContainer>(R.id.audioTrackContainer).removeAudioTrack(audioTrackEntity)
    }

    /** 更新封面图片预览 */
    override fun updateCover(audioPath: String?, isEdit: Boolean) {
        // Cover source: the audio path, else the first main clip's uri, else none, which falls
        // back to the default image.
        val source = audioPath ?: if (editCoordinator.mainTrackList.isNotEmpty())
            editCoordinator.mainTrackList[0].mediaFile.uri else null
        if (source != null && !TextUtils.isEmpty(source) && StringUtils.isFileExists(source)) {
            val width = findChildView<RoundImageView>(R.id.ivCover).width
            val bound = BitmapKits.decodeBounds(source)
            // Target decode size is the average of the image width and the view width. A 1920 px
            // image in a 120 px view gives 1020.
            val size = (bound.width + width) / 2
            // Decoding runs off the UI thread. The bitmap is center-cropped to a square, so
            // 1920x1080 becomes 1080x1080 taken from x 420, and the result is posted back to the
            // UI thread.
            TaskExecutor.execute(Runnable {
                var blur = if (isEdit) ThumbConfig2.getThumbnail(source, 1) else
                    BitmapKits.decodeSampled(source, size)
                val round = min(blur.width, blur.height)
                blur = Bitmap.createBitmap(blur, (blur.width - round) / 2, (blur.height - round) / 2,
                    round, round)
                post {
                    findChildView<RoundImageView>(R.id.ivCover).run {
                        setImageBitmap(blur)
                        invalidate()
                    }
                }
            })
        } else {
            // Default blurred background, decoded at 60dp.
            val defaultImgSize = DensityUtils.dp2px(context, 60f)
            val defaultCover = BitmapKits.decodeResource(context.resources,
                R.mipmap.media_edit_default_blur_bg, defaultImgSize)
            with(findChildView<RoundImageView>(R.id.ivCover)) {
                setImageBitmap(defaultCover)
                invalidate()
            }
        }
    }

    private val mMotionFilter by lazy { ClickGuard(500) }
    /**
     * Reports whether the 500 ms click guard filters the current motion.
     */
    fun isMotionFiltered(session: TouchSession): Boolean {
        return mMotionFilter.isFiltered()
    }

    /**
     * One shared runnable, so a newer seek replaces a pending one. It seeks, then turns
     * seekPosition into a fraction of the total duration (0 when the total is 0 or less) for the
     * progress bar and the time scale: 3000 of 12000 gives 0.25.
     */
    private val seekRunnable = object : Runnable {
        var seekPosition = 0
        override fun run() {
            editCoordinator.seekTo(seekPosition)
            val offset = if (findChildView<EditTimescaleView>(R.id.etvScale).mTotalDuration <= 0) .0f
            else seekPosition.toFloat() / findChildView<EditTimescaleView>(R.id.etvScale).mTotalDuration
            editCoordinator.uiCallback.updateProgress(offset)
            findChildView<EditTimescaleView>(R.id.etvScale).updateOffset(false, timeOffsetScale = offset)
        }
    }

    override fun insertMainTrack(insertPosition: Int, newEntity: MainTrackEntity, isClip: Boolean, seekTime: Int) {
        findChildView<MainTrackContainer>(R.id.mainTrackContainer).insertEntity(insertPosition, newEntity, isClip)
        // A plain insert adds the cut length to the total duration and shows the full track
        // layout.
        if (!isClip) {
            val duration = findChildView<EditTimescaleView>(R.id.etvScale).mTotalDuration +
                    newEntity.run { cutEndTime - cutStartTime }
            findChildView<EditTimescaleView>(R.id.etvScale).setDurationDefault(duration)
            findChildView<ImageView>(R.id.ivInitState).isVisible = false
            findChildView<Group>(R.id.allViewGroup).isVisible = true
            findChildView<ChildTrackContainer>(R.id.childTrackContainer).isVisible = true
            findChildView<ImageView>(R.id.ivAddSource).isVisible = true
        } else {
            // A clip insert runs the clip animation after layout and re-links each child track to
            // the first main clip that fully contains it. Children spanning a clip boundary keep
            // their old link.
            this.post {
                findChildView<MainTrackContainer>(R.id.mainTrackContainer)
                    .startClipMainTrackBarAnim(newEntity.axisTimeStart)
            }
            findChildView<ChildTrackContainer>(R.id.childTrackContainer).run {
                childTrackBarList.forEach { child ->
                    for (main in mainTrackContainer.mainTrackBarList) {
                        if (child.data.axisTimeStart >= main.data.axisTimeStart &&
                            child.data.axisTimeEnd <= main.data.axisTimeEnd) {
                            child.data.mainTrackEntity = main.data
                            break
                        }
                    }
                }
            }
        }
        // A negative seekTime skips seeking. Otherwise the pending seek is replaced and delayed
        // 500 ms, so rapid inserts seek only once, to the last time.
        if (seekTime >= 0) {
            handler.removeCallbacks(seekRunnable)
            seekRunnable.seekPosition = seekTime
            postDelayed(seekRunnable, 500L)
        }
    }

    /**
     * Receives duration and progress changes from the time scale and pushes them into the shared
     * state and the track containers.
     */
    inner class TimescaleListener : EditTimescaleView.Callback {
        override fun onDurationChanged(allTime: Int) {
            val allTrackList = editCoordinator.audioTrackList
            // Iterates backwards, so removeAt never shifts entries not yet visited. Audio tracks
            // starting at or after the new total are dropped.
            for (index in allTrackList.size - 1 downTo 0) {
                if (allTrackList[index].axisTimeStart >= allTime) {
                    findChildView<AudioTrackContainer>(R.id.audioTrackContainer)
                        .removeAudioTrack(allTrackList[index])
                    allTrackList.removeAt(index)
                }
            }
        }

        override fun onProgressChanged(fromUser: Boolean, location: Int, scale: Float, seekTime: Int, offsetX: Float) {
            // A change in zoom requires each audio bar's pixel amplitude to be recalculated before
            // redrawing.
            val isScaleChanged = zoomScale != scale
            zoomScale = scale
            if (isScaleChanged) {
                with(findChildView<AudioTrackContainer>(R.id.audioTrackContainer)) {
                    audioTrackBarList.forEach { it.data.calcPxAmplitude() }
                    invalidate()
                }
            }
            currentSeekTime = seekTime
            scrollOffset = offsetX
            // The clip move control is hidden once scrollOffset passes half the view width;
            // otherwise it is shown only if clip moving is available, and it follows scrollOffset.
            if (scrollOffset > measuredWidth / 2)
                findChildView<ConstraintLayout>(R.id.clMove).isVisible = false
            else if (editCoordinator.isClipMoveAvailable()) {
                with(findChildView<ConstraintLayout>(R.id.clMove)) {
                    isVisible = true
                    translationX = scrollOffset
                }
            }
            with(findChildView<MainTrackContainer>(R.id.mainTrackContainer)) {
                invalidate()
            }
            findChildView<ChildTrackContainer>(R.id.childTrackContainer).invalidate()
            with(findChildView<AudioTrackContainer>(R.id.audioTrackContainer)) {
                // Main track extent on screen for the audio container's hit area. With a duration
                // of 6000, zoomScale 10, scrollOffset -200 and halfWidth 540, it spans x 340..940.
                mainTrackDuration = findChildView<MainTrackContainer>(R.id.mainTrackContainer).allSourceDuration
                mainTrackStartX = timeToX(0)
                mainTrackEndX = mainTrackDuration / zoomScale + scrollOffset + halfWidth
                invalidate()
            }

            // Only user-driven progress changes seek the engine; the progress fraction is reported
            // in every case.
            if (fromUser) {
                if (seekTime >= 0) editCoordinator.seekTo(seekTime)
            }
            val offset = if (findChildView<EditTimescaleView>(R.id.etvScale).mTotalDuration <= 0) .0f
            else currentSeekTime.toFloat() /
                    findChildView<EditTimescaleView>(R.id.etvScale).mTotalDuration
            editCoordinator.uiCallback.updateProgress(offset)
        }
    }

    inner class AudioTrackCallback : AudioTrackContainer.ScrollListener {
        /**
         * Audio track scrolling moves the time scale, and touched marks the move as coming from a
         * child.
         */
        override fun onScroll(move: Float, touched: Boolean) {
            findChildView<EditTimescaleView>(R.id.etvScale).updateOffset(true,
                translation = move, scrollFromChild = touched)
        }
    }

    inner class ChildTrackCallback : ChildTrackContainer.OffsetListener {
        /**
         * Child track offset changes are forwarded the same way as audio track scrolling.
         */
        override fun onOffsetChanged(translation: Float, fromTouch: Boolean) {
            findChildView<EditTimescaleView>(R.id.etvScale).updateOffset(true,
                translation = translation, scrollFromChild = fromTouch)
        }
    }

    inner class MainTrackCallback : MainTrackContainer.ContainerCallback {
        override fun onTimeChanged(time: Float, checked: Boolean, useAffect: Boolean) {
            // checked is passed as scrollFromChild and useAffect as the redraw flag.
            findChildView<EditTimescaleView>(R.id.etvScale).updateOffset(useAffect,
                translation = time, scrollFromChild = checked)
        }

        override fun onBarShifted(dragBarType: Int, axisTime: Int?) {
            // After a trim handle moves, the time scale duration is reset from the recomputed axis
            // times.
            findChildView<EditTimescaleView>(R.id.etvScale).setDuration(
                findChildView<MainTrackContainer>(R.id.mainTrackContainer).updateAxisTimes(), true)
        }

        /**
         * Only child tracks linked to srcEntity are adjusted. One starting before the clip start
         * has its mainTrackStartTime shifted by the gap and its duration recomputed; one running
         * past totalTime is truncated, so start 1000 with duration 4000 and total 4000 becomes
         * 3000.
         */
        override fun onEntityChanged(srcEntity: MainTrackEntity, totalTime: Int) {
            findChildView<ChildTrackContainer>(R.id.childTrackContainer).run {
                childTrackBarList.forEach {
                    if (it.data.mainTrackEntity != srcEntity) return@forEach
                    if (it.data.axisTimeStart < srcEntity.axisTimeStart) {
                        it.data.mainTrackStartTime += srcEntity.axisTimeStart - it.data.axisTimeStart
                        it.data.modifyDuration(context,
                            it.data.axisTimeStart + (it.data.duration - srcEntity.axisTimeStart))
                    } else if (it.data.axisTimeStart + it.data.duration > totalTime) {
                        it.data.modifyDuration(context, totalTime - it.data.axisTimeStart)
                    }
                }
                // Backwards removal of tracks whose duration fell to zero or below.
                // slideMainTrackDelete is set before the coordinator removal, and any pending
                // image load is cancelled.
                for (index in childTrackBarList.size - 1 downTo 0) {
                    if (childTrackBarList[index].data.duration <= 0) {
                        childTrackBarList[index].data.slideMainTrackDelete = true
                        this.editCoordinator.removeTrack(childTrackBarList[index].data)
                        childTrackBarList[index].data.glideTargetAgent?.cancel()
                        childTrackBarList.removeAt(index)
                    }
                }
                this.invalidate()
            }
        }
    }

    /**
     * Shared by all instances and read by other timeline classes. zoomScale is in ms per pixel:
     * with zoomScale 10, scrollOffset -200 and halfWidth 540, timeToX(3000) = 300 - 200 + 540 =
     * 640, and xToTime(640) = 3000.
     */
    companion object {
        /** 时间轴缩放比例 */
        var zoomScale = 1f
        /** 屏幕宽度的一半 */
        var halfWidth = 540f
        /** 当前视频播放的时间（ms） */
        var currentSeekTime: Int = 0
        /** 时间轴滚动偏移量 */
        var scrollOffset = 0f
        fun timeToX(time: Int) = time / zoomScale + scrollOffset + halfWidth
        fun xToTime(xPos: Float) = (xPos - scrollOffset - halfWidth) * zoomScale
        /**
         * Default before init overwrites it with 4dp.
         */
        var lineWidth = 12f
    }

}
