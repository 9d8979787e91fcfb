/*
 * Draws the child-track layer that sits above the main timeline and turns touches on it into
 * selection, handle drags and long-press moves. For each visible child track it draws a teardrop
 * sign holding a thumbnail or a subtitle glyph, plus either a coloured bar line or a connector to
 * the track strip. Every bar is first created in childTrackBarList by onSelected, and onDragEnd
 * filters it into realTrackBarList, which the drawing, hit-testing and stacking code all iterate.
 * onDraw recomputes sign positions and stacking unless dirty is set, then draws in three passes.
 * Touches go first to a checked bar's own gesture handler and otherwise to EventCallBack, and
 * TrackBarCallBack pushes the resulting edits to the coordinator, the engine and the timeline.
 */
package com.selvinor.module.editing.widget.track.childtrack

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.prilanor.android.data.Size2D
import com.prilanor.android.data.ValueCallback
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.EditCoordinator
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.widget.EditContainer
import app.gesture.BaseGestureListener
import app.gesture.GestureDispatcher
import app.log2.Logger
import app.editing.tplclip.track.MainTrackView
import app.editing.track.callback.TrackChangeListener
import app.editor.track.tail.TrackTailHost
import app.editing.track.audio.AudioWaveCallback
import app.editing.track.child.ChildTrackCallback
import app.editing.track.child.ChildTrackEffectThumbCallback
import app.editing.track.child.ChildTrackMoveTask
import app.editing.track.child.ChildTrackStickerThumbCallback
import app.editing.track.child.DrawPriorityComparator
import app.editing.track.child.GlideBitmapTarget
import app.editing.track.child.LastHandleTimeBarComparator
import app.editing.track.child.LastHandleTimeComparator
import app.media2.MediaUtils
import app.ui.effect.ViewUtils2
import app.util.AppUtils
import app.file.util.FileUtils
import app.image.BitmapUtils
import app.video.animation.ValueAnimatorWrapper
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * A LinearLayout, so it can host the children with ids tvChildAxisStart and vChildVerticalLine
 * that refreshTimeLabel positions through margins. From ChildTrackCallback it overrides getCount,
 * onSelected, onDragStart, onDragEnd and onHide.
 */
class ChildTrackContainer(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), ChildTrackCallback {

    companion object {
        const val DEFAULT_STATE = 0
    }

    lateinit var dragHelper: AudioWaveCallback
    lateinit var trackHolder: TrackTailHost
    /**
     * Holds every bar created by onSelected. onDragEnd prunes it against the uuids of the layers
     * the child-track manager reports as selected.
     */
    private val childTrackBarList by lazy { ArrayList<ChildTrackBar<ChildTrackEntity>>() }
    /**
     * Holds the subset of bars that are drawn, hit-tested and stacked. Order matters: it is sorted
     * by LastHandleTimeBarComparator, and onDraw moves the checked bar to the end so that bar is
     * painted after the others.
     */
    private val realTrackBarList by lazy { ArrayList<ChildTrackBar<ChildTrackEntity>>() }
    private val mPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val logcat: Logger by lazy { Logger(javaClass.simpleName, null) }
    private val dp2 by lazy { ViewUtils2.dpToPx(context, 2f) }
    private val lineHeight by lazy { ViewUtils2.dpToPx(context, 1f) }
    private val signSize by lazy {
        Size2D(ViewUtils2.dpToPx(context, 32f).toInt(), ViewUtils2.dpToPx(context, 40f).toInt())
    }
    private val signBorderWidth by lazy { ViewUtils2.dpToPx(context, 1.5f).toFloat() }
    private val subtitleSignSize by lazy { ViewUtils2.dpToPx(context, 14f).toFloat() }
    private val signMarginLeft by lazy { signSize.width / 2 + ViewUtils2.dpToPx(context, 10f) }

    /**
     * Maps a sign's centre x to the number of bars sharing that centre. It is rebuilt in each
     * non-dirty onDraw pass and read later in the same pass to decide which stacked signs are
     * shown.
     */
    private val signCenterXMap by lazy { HashMap<Int, Int>() }

    /**
     * A checked sign always sits at this top offset. Unchecked signs start at minLevelSignTop and
     * are lifted by signInterval for each stacking level.
     */
    private val checkedSignTop: Float by lazy { AppUtils.dpToPx(2).toFloat() }
    private val minLevelSignTop: Float by lazy { AppUtils.dpToPx(12).toFloat() }
    private val signInterval: Float by lazy { AppUtils.dpToPx(5).toFloat() }

    /**
     * The y where bar lines and track strips are drawn. The checked bar's connector line stops 3dp
     * above it.
     */
    private val barDrawTop: Float by lazy { AppUtils.dpToPx(62).toFloat() }

    private val tipsDrawTop: Float by lazy { AppUtils.dpToPx(48).toFloat() }
    lateinit var layoutHelper: MainTrackView
    var barHeight = 0f

    private val blockBarCallBack: TrackBarCallBack by lazy { TrackBarCallBack() }
    /**
     * When false, the next onDraw recomputes sign centres, priorities and tops. onDraw and onHide
     * both reset it to false, so the layout is recomputed on every draw unless something sets it
     * to true in between.
     */
    @JvmField var dirty = false
    lateinit var timeline: TrackChangeListener
    @JvmField var lastUpdateTime = 0L
    private val eventHandler by lazy { GestureDispatcher(context, EventCallBack()) }

    private val animInterpolator by lazy { LinearInterpolator() }
    lateinit var coordinator: EditCoordinator

    /**
     * Decoded once, on first use. It is painted behind effect thumbnails and behind some sticker
     * thumbnails inside the sign clip.
     */
    private val signBgBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.edit_sign_bg)
    }
    /**
     * The cached teardrop outline. It is built only while signClipRect is still empty; after that
     * each sign reuses the path by translating it from the previous sign's position.
     */
    private var signClipPath = Path()
    private val signClipMatrix = Matrix()
    private val signClipRect = RectF()

    /**
     * The four shadow outlines cached the same way as signClipPath, with shadowRect recording
     * where they were last placed.
     */
    private var shadowTopPath = Path()
    private var shadowBottomPath = Path()
    private var shadowLeftPath = Path()
    private var shadowRightPath = Path()
    private val shadowMatrix = Matrix()
    private val shadowRect = RectF()

    init {
        // LinearLayout skips onDraw unless willNotDraw is cleared. The software layer is needed
        // because Paint.setShadowLayer on paths is not rendered by hardware acceleration on older
        // Android versions.
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Becomes true once a checked bar owns the gesture. It then stops the loop and skips the
        // fallback dispatch.
        var dragging = false
        for (item in realTrackBarList) {
            if (!item.data.isChecked) {
                continue
            }
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // The handle width scales thumbSize by the aspect ratio of the left handle bitmap.
                // For example, a thumbSize of 60 with a 30×90 bitmap gives a 20 px handle on each
                // side of the bar.
                val btnWidth = item.thumbSize * item.leftBarBitmap.width / item.leftBarBitmap.height
                val leftRect = RectF(
                    item.data.barStartX - btnWidth,
                    item.trackTop,
                    item.data.barStartX,
                    item.trackBottom
                )
                val rightRect = RectF(
                    item.data.barEndX,
                    leftRect.top,
                    item.data.barEndX + btnWidth,
                    leftRect.bottom
                )
                val barRect = RectF(
                    item.data.barStartX,
                    leftRect.top,
                    item.data.barEndX,
                    leftRect.bottom
                )
                // drag mode: 1 left handle, 2 right handle, 3 whole bar, -1 none
                val hit = if (item.data.isChecked) {
                    // The left handle is tested before the right handle, and both before the bar
                    // body, so a touch where zones overlap selects a handle.
                    when {
                        leftRect.contains(event.x, event.y) -> {
                            item.dragMode = 1
                            true
                        }

                        rightRect.contains(event.x, event.y) -> {
                            item.dragMode = 2
                            true
                        }

                        barRect.contains(event.x, event.y) -> {
                            item.dragMode = 3
                            true
                        }

                        else ->
                            false
                    }
                } else {
                    barRect.contains(event.x, event.y).also {
                        item.dragMode = if (it) 3 else -1
                    }
                }
                // A miss clears the mode to -1. The time limits are recomputed on every DOWN, hit
                // or not, before any move uses them.
                item.dragging = hit
                if (hit.not()) {
                    item.dragMode = -1
                }
                item.data.calcMinMainTrackTime()
                item.data.calcMaxDuration(Int.MAX_VALUE)
            }
            if (item.dragging) {
                if (MotionEvent.ACTION_DOWN == event.actionMasked) {
                    // This is sent only on DOWN, so the snap targets in adsorbTimes are rebuilt
                    // once per gesture for the chosen drag mode (see
                    // TrackBarCallBack.onEdgeReached).
                    item.callback.onEdgeReached(item.dragMode, item.data)
                }
                // Handle and bar drags are processed by the bar's own gesture handler. Only the
                // long-pressed whole-track move is resolved inline below.
                item.gestureHandler.dispatchTouchEvent(event, true, false, true)
                if (MotionEvent.ACTION_MOVE == event.actionMasked && item.data.isLongPressed) {
                    // diffX is the per-event finger delta, because downX is refreshed after each
                    // move. targetTime shifts axisTimeStart by scale × diffX and is clamped at 0.
                    // For example, a start of 5000 with a scale of 20 and a diffX of 10 gives
                    // 4800.
                    val diffX = item.downX - event.x
                    val oldStartTime = item.data.axisTimeStart
                    var targetTime = max(0, (item.data.axisTimeStart - EditContainer.scale * diffX).toInt())
                    // startX is the screen x of the touch point on the bar: bar start plus
                    // downToStart. leftQuota is where that point would land after this event's
                    // delta.
                    val startX = ceil(item.data.downToStart + EditContainer.timeToX(oldStartTime))
                    val leftQuota = startX - diffX

                    val moveToRight = diffX > 0
                    // Each early return from adjust leaves the track times unchanged for this
                    // event; only downX is still updated afterwards.
                    run adjust@{
                        if ((targetTime <= 0 && moveToRight) || (targetTime >= Int.MAX_VALUE && moveToRight.not())) {
                            //已经到达边界
                            return@adjust
                        }
                        //计算吸附
                        if (item.data.adsorbTimes.isNotEmpty()) {
                            // Finds the snap time closest to targetTime, keeping the first on
                            // ties. For example, with [1000, 4700, 9000] and a target of 4800 it
                            // picks 4700, and applyAdsorb then decides whether to snap to it.
                            var approachedTime = item.data.adsorbTimes[0]
                            item.data.adsorbTimes.forEach {
                                if (abs(it - targetTime) < abs(approachedTime - targetTime)) {
                                    approachedTime = it
                                }
                            }
                            targetTime = item.applyAdsorb(diffX, oldStartTime, targetTime, approachedTime)
                        }
                        //检测主轨道垫底
                        val slop = item.slopPx
                        // At the left edge zone: if the touch point is already within slop, an
                        // auto-scroll animator is started. Otherwise targetTime is clamped so the
                        // touch point lands exactly at slop.
                        if (moveToRight && leftQuota < slop) {
                            if (!(startX > slop)) {
                                // 15: sliding automatically to the left
                                if (item.animState != 15) {
                                    val parentEntity = item.data.mainTrackEntity
                                    item.slideAnimator?.run { if (isRunning()) cancel() }
                                    // Animates the playhead time from its current value down to 0.
                                    // Its duration is from/scale ms, so it advances one pixel per
                                    // millisecond; for example, from 6000 at a scale of 20 it runs
                                    // for 300 ms. Each update shifts the track start by the step
                                    // and keeps mainCutStartTime at a fixed offset from it.
                                    val anim = ValueAnimatorWrapper()
                                    val cutOffset = item.data.mainCutStartTime - item.data.axisTimeStart
                                    val from = EditContainer.currentTime
                                    var lastValue = from
                                    anim.setUpdateTarget(intArrayOf(from, 0))
                                    anim.duration = (abs(from - 0) / EditContainer.scale).toLong()
                                    anim.setInterpolator(LinearInterpolator())
                                    anim.addUpdateListener { animator ->
                                        val value = animator.animatedValue as Int
                                        val step = value - lastValue
                                        lastValue = value
                                        // Restores the main track captured at start, so the child
                                        // stays bound to the same parent for the whole animation.
                                        item.data.mainTrackEntity = parentEntity
                                        item.data.axisTimeStart += step
                                        item.data.mainCutStartTime = item.data.axisTimeStart + cutOffset
                                        item.data.axisTimeEnd = item.data.axisTimeStart + item.data.duration()
                                        item.callback.onSlide(3, item.data, step / EditContainer.scale)
                                    }
                                    // animState holds 15 while the animator runs, so repeated MOVE
                                    // events in the edge zone do not start another one.
                                    anim.addStartListener { item.animState = 15 }
                                    anim.addEndListener { item.animState = 0 }
                                    anim.start()
                                    item.slideAnimator = anim
                                }
                                return@adjust
                            }
                            targetTime = EditContainer.xToTime(slop - item.data.downToStart).toInt()
                        }
                        // Moving the finger back out of the left zone by more than dp2 stops the
                        // auto-scroll.
                        if (item.animState == 15 && leftQuota - slop > item.dp2 && diffX < 0f) {
                            item.slideAnimator?.cancel()
                        }

                        // The right edge zone mirrors the left one, measured from trackWidth minus
                        // slopPx. trackWidth comes from onMeasure or onSelected.
                        val mainEndX = item.trackWidth - item.slopPx
                        if (!moveToRight && leftQuota > mainEndX) {
                            if (!(startX < mainEndX)) {
                                // 16: sliding automatically to the right
                                if (item.animState != 16) {
                                    val parentEntity = item.data.mainTrackEntity
                                    item.slideAnimator?.run { if (isRunning()) cancel() }
                                    val anim = ValueAnimatorWrapper()
                                    val from = item.data.axisTimeEnd
                                    var lastValue = from
                                    // Runs toward Int.MAX_VALUE. At a scale of 20 and a start of
                                    // 0, that gives a duration of about 107 million ms, so it
                                    // keeps going until it is cancelled below or replaced by
                                    // another animator.
                                    anim.setUpdateTarget(intArrayOf(from, Int.MAX_VALUE))
                                    anim.duration = (abs(from - Int.MAX_VALUE) / EditContainer.scale).toLong()
                                    anim.setInterpolator(LinearInterpolator())
                                    anim.addUpdateListener { animator ->
                                        val value = animator.animatedValue as Int
                                        val step = value - lastValue
                                        lastValue = value
                                        // Unlike the left-side animator, this one moves
                                        // mainCutStartTime and derives axisTimeStart from the
                                        // parent track's axis start and cut start.
                                        item.data.mainCutStartTime += step
                                        item.data.axisTimeStart =
                                            parentEntity.axisTimeStart + item.data.mainCutStartTime - parentEntity.cutStartTime
                                        item.data.axisTimeEnd = item.data.axisTimeStart + item.data.duration()
                                        item.callback.onSlide(3, item.data, step / EditContainer.scale)
                                    }
                                    anim.addStartListener { item.animState = 16 }
                                    anim.addEndListener { item.animState = 0 }
                                    anim.start()
                                    item.slideAnimator = anim
                                }
                                return@adjust
                            }
                            targetTime = EditContainer.xToTime(mainEndX - item.data.downToStart).toInt()
                        }
                        if (item.animState == 16 && mainEndX - leftQuota > item.dp2 && diffX > 0f) {
                            item.slideAnimator?.cancel()
                        }

                        // A normal move applies the time offset to the child's cut position on its
                        // main track, then maps that back to axis time. For example, a main track
                        // with axis start 10000 and cut start 2000, and a child with mainCut 3000,
                        // is at 11000. A target of 11500 gives an offset of 500, mainCut 3500 and
                        // a start of 11500.
                        val mainTrackEntity = item.data.mainTrackEntity
                        val startOffset = targetTime - item.data.axisTimeStart
                        item.data.mainCutStartTime += startOffset
                        item.data.axisTimeStart =
                            mainTrackEntity.axisTimeStart + item.data.mainCutStartTime - mainTrackEntity.cutStartTime
                        item.data.axisTimeEnd = item.data.duration() + item.data.axisTimeStart
                        item.callback.onSlide(3, item.data, 0f)
                    }
                    // Resetting downX makes the next event's diffX relative to this one, not to
                    // the original press.
                    item.downX = event.x
                }
                dragging = true
            } else {
                dragging = false
            }
            if (dragging) {
                break
            }
        }
        if (dragging.not()) {
            // True is returned on DOWN only when eventHandler handled it, so later events of the
            // gesture keep arriving here. Otherwise the View default decides.
            val res = eventHandler.dispatchTouchEvent(event, true, false, true)
            return (event.actionMasked == MotionEvent.ACTION_DOWN && res) || super.onTouchEvent(event)
        }
        return true
    }

    /**
     * Returns the largest axisTimeEnd across all child tracks, or 0 when there are none.
     * calcAxisTimeRange runs first so every end value is current.
     */
    override fun getCount(): Int {
        var max = 0
        coordinator.getChildTracks().forEach {
            it.calcAxisTimeRange()
            max = maxOf(max, (it.axisTimeEnd))
        }
        return max
    }

    /**
     * Wraps the entity in a new bar, copies the current measured width into it, then runs
     * onDragEnd to rebuild the visible list and redraw.
     */
    override fun onSelected(item: ChildTrackEntity) {
        childTrackBarList.add(
            ChildTrackBar(
                context,
                item,
                blockBarCallBack,
                coordinator.thumbReaderMgr
            ).apply {
                trackWidth = this@ChildTrackContainer.measuredWidth
            })
        onDragEnd()
    }

    override fun onDragStart() {
        // Rebinds each visible child to the main clip under its axisTimeStart and recomputes
        // mainCutStartTime as the clip's cutStartTime plus the offset into it. For example, a clip
        // spanning 4000–9000 with cut start 1000 gives a child at 5500 the value 2500. The tail
        // painter's entity wins first, then the current parent if it still covers the start, then
        // the first covering main track. Children covered by none keep their binding.
        val mainTrackEntities = coordinator.mainTracks
        val mainHandle = trackHolder.getTailPainter().entity
        realTrackBarList.map { it.data }.forEach { child ->
            when {
                child.axisTimeStart in mainHandle.axisTimeStart..mainHandle.axisTimeEnd -> {
                    child.mainTrackEntity = mainHandle
                    child.mainCutStartTime = mainHandle.cutStartTime + (child.axisTimeStart - mainHandle.axisTimeStart)
                }
                else -> {
                    for (item in mainTrackEntities) {
                        val parentEntity = child.mainTrackEntity
                        if (child.axisTimeStart in item.axisTimeStart..item.axisTimeEnd) {
                            val new =
                                if (child.axisTimeStart in parentEntity.axisTimeStart..parentEntity.axisTimeEnd) parentEntity else item
                            child.mainTrackEntity = new
                            child.mainCutStartTime =
                                new.cutStartTime + (child.axisTimeStart - new.axisTimeStart)
                            break
                        }
                    }
                }
            }
        }
    }

    override fun onDragEnd() {
        // With no child tracks left, track 1 is selected on the layout helper.
        if (coordinator.getChildTracks().isEmpty()) {
            layoutHelper.selectTrack(1)
        }
        val childTrackUUIDs = coordinator.childTrackMgr.selectLayers().map { it.uuid }
        // Bars are pruned only when there are more bars than selected layers. Iterating from the
        // end keeps removeAt from shifting indices not yet visited.
        if (childTrackBarList.size > childTrackUUIDs.size) {
            for (i in (childTrackBarList.size - 1) downTo 0) {
                if (childTrackUUIDs.contains(childTrackBarList[i].data.uuid).not()) {
                    childTrackBarList.removeAt(i)
                }
            }
        }
        realTrackBarList.clear()
        val mainEntity = trackHolder.getTailPainter().entity
        // A bar stays visible if it is bound to the tail entity or its main track still exists,
        // and in both cases only if it is not removed itself. Every other bar has its Glide target
        // paused.
        childTrackBarList.forEach {
            if (it.data.mainTrackEntity == mainEntity && it.data.isRemoved.not()) {
                realTrackBarList.add(it)
                return@forEach
            }
            if (it.data.mainTrackEntity.isRemoved.not() && it.data.isRemoved.not()) {
                realTrackBarList.add(it)
                return@forEach
            }
            it.data.run {
                isGlidePause = true
                glideTargetAgent?.stop()
            }
        }
        realTrackBarList.sortWith(LastHandleTimeBarComparator)
        requestLayout()
        invalidate()
    }

    private fun sortRealTrackBars() {
        realTrackBarList.sortWith(LastHandleTimeBarComparator)
    }

    /**
     * Groups visible bars by sign centre, orders each group with LastHandleTimeComparator and
     * numbers it from 1. For example, three bars at x = 120 get priorities 1, 2 and 3. onDraw uses
     * the number for stack height and visibility, and touch handling uses it for picking.
     */
    fun assignDrawPriority() {
        val signRectMap = HashMap<Int, ArrayList<ChildTrackEntity>>()
        realTrackBarList.forEach { item ->
            val b = item.data
            if (signRectMap.keys.contains(b.signCenterX)) {
                signRectMap[b.signCenterX]?.add(b)
            } else {
                signRectMap[b.signCenterX] = arrayListOf(b)
            }
        }
        signRectMap.keys.forEach {
            signRectMap[it]?.run {
                sortWith(LastHandleTimeComparator)
                forEachIndexed { index, item ->
                    item.drawPriority = index + 1
                }
            }
        }
    }

    fun clearChecked() {
        // Clears every visible bar's check, unbinds the engine's track when a bar's layer is the
        // current one, and then redraws through onHide.
        realTrackBarList.forEach {
            it.data.isChecked = false
            when (it.data.layerHandle) {
                coordinator.currentLayerHandle() -> {
                    coordinator.engine.bindTrack(null)
                }
            }
        }
        onHide()
    }

    override fun onHide() {
        dirty = false
        lastUpdateTime = System.currentTimeMillis()
        invalidate()
    }

    /**
     * Looks for another visible sign that matches target exactly, or overlaps it on one side by
     * less than half its width. If one is found, that sign's screen centre x and top y are passed
     * to editDelegate.setScale. For example, with target 100–132 (half width 16), a sign at
     * 110–142 qualifies because its right edge is only 10 beyond. Fewer than two bars means
     * nothing can overlap.
     */
    fun positionPopupAt(target: RectF) {
        if (realTrackBarList.size < 2) {
            return
        }
        val halfWidth = target.width() / 2
        var parentRect: RectF? = null
        for (bar in realTrackBarList) {
            val item = bar.data
            if (item.signRectF == target) {
                continue
            }
            if (item.signRectF.left == target.left && item.signRectF.right == target.right) {
                parentRect = item.signRectF
                break
            }
            if (item.signRectF.left < target.right && item.signRectF.right > target.right && item.signRectF.right - target.right < halfWidth) {
                parentRect = item.signRectF
                break
            }
            if (item.signRectF.right > target.left && item.signRectF.left < target.left && target.left - item.signRectF.left < halfWidth) {
                parentRect = item.signRectF
                break
            }
        }

        parentRect ?: return
        val intArray = IntArray(2)
        getLocationOnScreen(intArray)
        // Adds this view's on-screen x to the local centre. y uses the second value of the main
        // track view's measured location plus the sign's local top.
        val x = parentRect.left + halfWidth + intArray[0]
        val y = layoutHelper.getMeasureLocation().second.toFloat() + parentRect.top

        coordinator.editDelegate.setScale(x, y)
    }

    /**
     * Builds one side of the sign outline, used to cast a shadow towards that side.
     * [isLeft] selects the left or right half, [isTop] the upper arc or the lower tip.
     */
    private fun buildSignPath(rect: RectF, isLeft: Boolean? = null, isTop: Boolean? = null): Path {
        // The tip control points sit 5/3 of the radius below the top. For example, a 32 px-wide
        // rect gives radius 16 and control y ≈ top + 26.7, with the curves meeting at the bottom
        // centre. Passing null for both flags yields an empty path.
        val radius = rect.width() / 2
        val bottomPathY = 5 * radius / 3 + rect.top
        return when (isLeft) {
            null -> when (isTop) {
                null -> Path()
                true -> Path().apply {
                    arcTo(rect.left, rect.top, rect.right, rect.width() + rect.top, 180f, 180f, false)
                }
                false -> Path().apply {
                    moveTo(rect.left, rect.top + radius)
                    quadTo(rect.left, bottomPathY, rect.left + radius, rect.bottom)
                    quadTo(rect.right, bottomPathY, rect.right, rect.top + radius)
                }
            }
            true -> Path().apply {
                arcTo(rect.left, rect.top, rect.right, rect.width() + rect.top, 270f, -90f, false)
                quadTo(rect.left, bottomPathY, radius + rect.left, rect.bottom)
            }
            false -> Path().apply {
                arcTo(rect.left, rect.top, rect.right, rect.width() + rect.top, 270f, 90f, false)
                quadTo(rect.right, bottomPathY, rect.left + radius, rect.bottom)
            }
        }
    }

    /**
     * Starts a Glide load for the sign thumbnail and stores the loader and target on the entity,
     * so onDraw can pause and resume them. The loader is kept inside a GlideBitmapTarget whose
     * size is this view's measured height. It returns early when a loader exists and the material
     * already has a thumbnail. An empty uri, or an entity that is neither effect nor material,
     * starts nothing.
     */
    fun loadThumbBitmap(item: ChildTrackEntity, callback: ValueCallback<Bitmap>) {
        if (item.bitmapLoader != null && item.material?.thumbBitmap != null) {
            return
        }
        var uri = ""
        when {
            item.isEffect -> {
                uri = item.effect!!.imageUrl
            }
            item.isMaterial -> {
                item.material!!.apply {
                    uri = if (isServerData()) {
                        imageUrl
                    } else {
                        mediaFile.uri
                    }
                }
            }
        }
        if (TextUtils.isEmpty(uri).not()) {
            val loader = GlideBitmapLoader(context)
            val target = GlideBitmapTarget(
                loader,
                BitmapLoadCallback(callback),
                measuredHeight
            )
            loader.glideLoader.buildRequest(target, uri, 0, 0)
            item.glideTargetAgent = target
            item.bitmapLoader = loader
        }
    }

    /**
     * Runs up to three passes. The first recomputes sign centres, stacking priorities and animated
     * tops, but only when dirty is false. The second draws each shown sign with its shadow,
     * background, thumbnail and border. The third draws bar lines, connectors and the track
     * strips, and then reports whether a long-press move is in progress.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (dirty.not()) {
            signCenterXMap.clear()
            realTrackBarList.forEach { track ->
                val b = track.data.apply {
                    calcAxisTimeRange()
                    barStartX = EditContainer.timeToX(axisTimeStart)
                    barEndX = EditContainer.timeToX(axisTimeEnd)
                }
                // Keeps the sign centre between signMarginLeft and the bar end, starting from the
                // bar start. For example, with a margin of 26 px, a bar from -50 to 400 gets a
                // centre of 26, so signs of tracks scrolled past the left edge pin there.
                val baseCenter = min(b.barEndX, max(signMarginLeft.toFloat(), b.barStartX)).toInt()
                // Centres within 1 px of an existing key reuse that key. For example, a second
                // sign at 101 joins the group at 100, so near-identical signs stack instead of
                // overlapping by a pixel.
                val nearCenters = signCenterXMap.keys.toList().filter {
                    abs(baseCenter - it) <= 1
                }
                if (nearCenters.isEmpty()) {
                    b.signCenterX = baseCenter
                } else {
                    b.signCenterX = nearCenters[0]
                }
                signCenterXMap[b.signCenterX] = when {
                    signCenterXMap.keys.contains(b.signCenterX) -> signCenterXMap[b.signCenterX]!! + 1
                    else -> 1
                }
            }
            assignDrawPriority()
            realTrackBarList.forEachIndexed { _, track ->
                val b = track.data
                val samePosItemCount = signCenterXMap[b.signCenterX]!!
                val samePosCheckedCount =
                    if (realTrackBarList.any { item -> item.data.signCenterX == b.signCenterX && item.data.isChecked }) 1 else 0
                // For example, take three bars at one centre, one of them checked, so gapCount is
                // 2. An unchecked bar with priority 1 gets 12dp − 5dp = 7dp, and one with priority
                // 2 gets 12dp; the checked one sits at checkedSignTop.
                val gapCount = samePosItemCount - samePosCheckedCount //相同信号位置非选中的个数
                val top = if (b.isChecked) {
                    checkedSignTop
                } else {
                    minLevelSignTop - (gapCount - b.drawPriority) * signInterval
                }
                // Moves the sign to its new top over 160 ms. signAnim blocks a second animator
                // until this one ends, and a sign that has never been placed (top 0) starts from
                // its resting position.
                if (b.signTop != top && b.signAnim.not()) {
                    b.signAnim = true
                    val from =
                        if (b.signTop == 0f && b.isChecked) {
                            checkedSignTop
                        } else if (b.signTop == 0f && b.isChecked.not()) {
                            minLevelSignTop
                        } else {
                            b.signTop
                        }
                    val anim = ValueAnimatorWrapper()
                    anim.setUpdateTarget(floatArrayOf(from, top))
                    anim.setInterpolator(animInterpolator)
                    anim.duration = 160L
                    anim.addUpdateListener { animator ->
                        b.signTop = animator.animatedValue as Float
                        invalidate()
                    }
                    anim.addEndListener { b.signAnim = false }
                    anim.start()
                }
            }

            // Moving the checked bar to the end makes it draw after, and so above, the other signs
            // and strips.
            realTrackBarList.find { it.data.isChecked }?.let {
                realTrackBarList.remove(it)
                realTrackBarList.add(it)
            }
        }
        realTrackBarList.forEach {
            val b = it.data
            // While a bar's left handle is dragged or the bar is long-pressed, its sign is not
            // drawn at all.
            if (b.isDragLeftBar || b.isLongPressed) {
                return@forEach
            }

            val samePosMaxPriority = signCenterXMap[b.signCenterX] ?: 0
            // Only the top of a tall stack is shown. With five signs at one centre, priorities 1
            // and 2 are hidden (5 < 4 and 5 < 5 fail) and priority 3 shows (5 < 6). With three or
            // fewer signs, all of them show.
            val needShow = b.isChecked || samePosMaxPriority < max(b.drawPriority + 3, 4)
            if ((b.axisTimeStart < b.axisTimeEnd) && needShow) {
                b.signRectF.set(
                    b.signCenterX - signSize.width / 2f,
                    b.signTop,
                    signSize.width / 2f + b.signCenterX.toFloat(),
                    b.signTop + signSize.height
                )
                // A sign fully outside the view pauses its Glide target once and is skipped. It
                // resumes below when it scrolls back in.
                if (b.signRectF.right <= 0 || b.signRectF.left >= measuredWidth) {
                    if (b.isGlidePause.not()) {
                        b.isGlidePause = true
                        b.glideTargetAgent?.stop()
                    }
                    return@forEach
                }

                if (b.isGlidePause && b.glideTargetAgent != null) {
                    b.isGlidePause = false
                    b.glideTargetAgent?.run {
                        callback?.start()
                    }
                }

                val viewRect = b.signRectF
                val offsetY = ViewUtils2.dpToPx(context, 2f).toFloat()
                val rect = RectF(viewRect)
                rect.inset(1f, 1f)
                run {//绘制阴影

                    // The shadow paths are built once from the inset rect and then translated by
                    // the distance between the previous sign's rect and this one.
                    if (shadowRect.width() > 0 && shadowRect.height() > 0) {
                        shadowMatrix.setTranslate(viewRect.left - shadowRect.left, viewRect.top - shadowRect.top)
                        shadowTopPath.transform(shadowMatrix)
                        shadowBottomPath.transform(shadowMatrix)
                        shadowLeftPath.transform(shadowMatrix)
                        shadowRightPath.transform(shadowMatrix)
                    } else {
                        shadowTopPath = buildSignPath(rect, isTop = true)
                        shadowBottomPath = buildSignPath(rect, isTop = false)
                        shadowLeftPath = buildSignPath(rect, isLeft = true)
                        shadowRightPath = buildSignPath(rect, isLeft = false)
                    }

                    // Each side's outline is drawn with a shadow offset toward that side, so the
                    // four passes form a soft dark ring around the sign.
                    mPaint.setShadowLayer(offsetY, 0f, -offsetY, 0x30151515)
                    canvas.drawPath(shadowTopPath, mPaint)
                    mPaint.setShadowLayer(offsetY, 0f, offsetY, 0x30151515)
                    canvas.drawPath(shadowBottomPath, mPaint)
                    mPaint.setShadowLayer(offsetY, -offsetY, 0f, 0x30151515)
                    canvas.drawPath(shadowLeftPath, mPaint)
                    mPaint.setShadowLayer(offsetY, offsetY, 0f, 0x30151515)
                    canvas.drawPath(shadowRightPath, mPaint)
                    shadowRect.set(viewRect)
                }

                run {//绘制标签背景
                    // Like the shadows, the outline is built once and then translated by the delta
                    // from the last sign's rect.
                    if (signClipRect.width() > 0 && signClipRect.height() > 0) {
                        signClipMatrix.setTranslate(viewRect.left - signClipRect.left, viewRect.top - signClipRect.top)
                        signClipPath.transform(signClipMatrix)
                    } else {
                        signClipPath = Path()
                        val radius = viewRect.width() / 2f
                        signClipPath.moveTo(viewRect.left, viewRect.top + radius)
                        signClipPath.arcTo(
                            viewRect.left,
                            viewRect.top,
                            viewRect.right,
                            viewRect.top + radius * 2,
                            180f,
                            180f,
                            false
                        )
                        val bottomPathY = viewRect.top + radius * 5 / 3f
                        signClipPath.quadTo(
                            viewRect.right,
                            bottomPathY,
                            viewRect.left + radius,
                            viewRect.bottom
                        )
                        signClipPath.quadTo(
                            viewRect.left,
                            bottomPathY,
                            viewRect.left,
                            viewRect.top + radius
                        )
                    }
                    signClipRect.set(viewRect)

                    // track type: 1 subtitle, 2 sticker material, otherwise effect
                    when (b.trackType) {
                        1 -> {
                            // A subtitle sign is a filled blue teardrop with the first character
                            // of the subtitle label centred inside. Its baseline is a third of the
                            // text size below the centre.
                            positionPopupAt(b.signRectF)
                            with(signClipPath) {
                                mPaint.apply {
                                    color = 0xFF259BED.toInt()
                                    style = Paint.Style.FILL_AND_STROKE
                                    strokeWidth = signBorderWidth
                                }
                                canvas.drawPath(this, mPaint)
                            }
                            val subtitle = coordinator.getStringRes(R.string.clip_track_subtitle_work)
                            val centerX = b.signRectF.centerX()
                            val centerY = b.signRectF.centerY()
                            val subtitleBaselineY = subtitleSignSize / 3 + centerY
                            mPaint.apply {
                                color = 0xFFFFFFFF.toInt()
                                style = Paint.Style.FILL
                                textAlign = Paint.Align.CENTER
                                textSize = subtitleSignSize
                                typeface = Typeface.DEFAULT_BOLD
                                clearShadowLayer()
                                // only the first character is shown inside the sign
                                canvas.drawText(subtitle, 0, 1, centerX, subtitleBaselineY, mPaint)
                            }

                        }
                        2 -> {
                            val material = b.material ?: return@forEach
                            material.apply {
                                positionPopupAt(b.signRectF)
                                canvas.save()
                                canvas.clipPath(signClipPath)
                                // The background bitmap is placed behind server thumbnails, behind
                                // local matte images, and behind any thumbnail with alpha, so
                                // transparent areas do not show the timeline.
                                if (isServerData() || (isLocalImageData() && isMatte() || thumbBitmap?.hasAlpha() == true)) {
                                    canvas.drawBitmap(signBgBitmap, null, b.signRectF, mPaint)
                                }
                                var bitmap = thumbBitmap
                                if (isLocalVideo()) {
                                    // A local video without a cached thumbnail gets one from
                                    // MediaUtils.loadThumb at min(100, duration), during drawing.
                                    // It is centre-cropped to the sign's aspect ratio and cached
                                    // on the material.
                                    if (bitmap == null && FileUtils.pathExists(mediaFile.uri)) {
                                        bitmap = MediaUtils.loadThumb(mediaFile.uri, minOf(100L, mediaFile.duration).toInt())
                                        bitmap = BitmapUtils.centerCropToRatio(bitmap, b.signRectF.width() / b.signRectF.height())
                                        thumbBitmap = bitmap
                                    }
                                    bitmap?.run { canvas.drawBitmap(this, null, b.signRectF, mPaint) }
                                } else {
                                    bitmap?.run { canvas.drawBitmap(this, null, b.signRectF, mPaint) }
                                    // Any cached thumbnail is drawn first. The load request that
                                    // follows returns at once when a loader and a thumbnail are
                                    // already present.
                                    loadThumbBitmap(b, ChildTrackStickerThumbCallback(this, this@ChildTrackContainer, b))
                                }
                                canvas.restore()
                            }
                        }
                        else -> {
                            val effect = b.effect ?: return@forEach
                            effect.apply {
                                positionPopupAt(b.signRectF)
                                canvas.save()
                                canvas.clipPath(signClipPath)
                                canvas.drawBitmap(signBgBitmap, null, b.signRectF, mPaint)
                                thumbBitmap?.run { canvas.drawBitmap(this, null, b.signRectF, mPaint) }
                                loadThumbBitmap(b, ChildTrackEffectThumbCallback(this, this@ChildTrackContainer, b))
                                canvas.restore()
                            }
                        }
                    }
                    //绘制标签边框
                    with(signClipPath) {
                        // The border is white for the checked sign, fully transparent for
                        // subtitles and grey otherwise.
                        mPaint.apply {
                            color = when {
                                b.isChecked -> 0xffffffff.toInt()
                                b.isSubtitle -> 0x00000000
                                else -> 0xff999999.toInt()
                            }
                            style = Paint.Style.STROKE
                            strokeWidth = signBorderWidth
                        }
                        canvas.drawPath(this, mPaint)
                    }
                }
                // Restores full opacity, because the paint is shared by every pass.
                mPaint.alpha = 255

            } else {
                // A bar with no positive length, or a sign hidden by stacking, pauses its Glide
                // target once.
                if (b.isGlidePause.not()) {
                    b.isGlidePause = true
                    b.glideTargetAgent?.stop()
                }
            }

        }
        // Set when any bar is long-pressed, and passed to applyEditFlags after all strips are
        // drawn.
        var isZooming = false
        realTrackBarList.forEach {
            if (it.data.isLongPressed) {
                isZooming = true
            }
            if (it.data.axisTimeStart < it.data.axisTimeEnd) {
                val b = it.data
                if (b.isLongPressed) {
                    // Dims everything drawn so far with half-transparent black, then draws this
                    // bar's strip on top so the moving track stays bright.
                    canvas.drawColor(0x7f000000)
                }
                // A checked bar gets a 4 px white connector from 3dp below its sign to 3dp above
                // the strip, drawn only when that gap is not negative. Other bars get a 1.5dp line
                // spanning their time range, coloured by track type.
                if ((b.isChecked || b.isCheckedWhenHeightAnim) && b.isLongPressed.not()) {
                    val x = b.signCenterX - 2f
                    val startY = AppUtils.dpToPx(3) + (b.signTop + signSize.height)
                    val endY = barDrawTop - AppUtils.dpToPx(3)
                    if (endY >= startY) {
                        mPaint.also {
                            it.color = 0xffffffff.toInt()
                            it.style = Paint.Style.FILL
                            canvas.drawRect(x, startY, x + 4, endY, it)
                        }
                    }

                } else {
                    val left = b.barStartX
                    val top = barDrawTop
                    val right = b.barEndX
                    val bottom = barDrawTop + AppUtils.dpToPx(1) * 1.5f
                    mPaint.also {
                        it.color = when (b.trackType) {
                            1 -> 0xFF259BED.toInt()
                            2 -> 0xFFF2AE22.toInt()
                            else -> 0xFFD246D9.toInt()
                        }
                        it.style = Paint.Style.FILL
                        canvas.drawRect(left, top, right, bottom, it)
                    }


                }
                it.drawTrack(canvas, barDrawTop, barDrawTop + barHeight)
            }

        }
        coordinator.applyEditFlags(isZooming)
        dirty = false
    }

    /**
     * Keeps trackWidth of visible bars in step with the view width. The right edge zone of the
     * move logic is measured from that width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        realTrackBarList.forEach {
            it.trackWidth = measuredWidth
        }
    }

    /**
     * Stores the last slide mode so seekByMode knows whether to update the start edge, the end
     * edge or the whole range.
     */
    inner class TrackBarCallBack : ChildTrackBar.TrackCallback {
        var dragMode = -1
        override fun onSlide(mode: Int, item: ChildTrackEntity, slideDistance: Float, status: Int) {
            dragMode = mode
            // The timeline moves by the negated slide distance. The engine range is updated with
            // playing set to 0, and the time label is refreshed.
            timeline.onTimeChanged(-slideDistance, null, item.isLongPressed, true)
            seekByMode(item, 0)
            refreshTimeLabel(item)
        }

        override fun onLongPress(item: ChildTrackEntity) {
            refreshTimeLabel(item)
        }

        override fun onEmptyThumb() {
            // Redraws after a 50 ms delay instead of immediately.
            this@ChildTrackContainer.postDelayed({
                onHide()
            }, 50)
        }

        override fun onRelease(item: ChildTrackEntity) {
            // Before re-adding the track, the entering and leaving effects are fitted into the
            // clip. If both exist and exceed it, they are scaled down proportionally; for example,
            // a 2000 ms clip with in 1500 and out 1000 gives a factor of 0.8, so 1200 and 800. A
            // single effect is capped at the clip length.
            item.materialEffect?.run {
                if (isNotEmpty()) {
                    coordinator.engine.removeTrack(item)
                    val clipDuration = item.duration()
                    // footage type 4: entering effect, 5: leaving effect
                    val inEffect = find { it.footageType == 4 }
                    val outEffect = find { it.footageType == 5 }
                    when {
                        inEffect != null && outEffect != null ->
                            if (inEffect.duration + outEffect.duration > clipDuration) {
                                val durationScale = clipDuration.toFloat() / (inEffect.duration + outEffect.duration)
                                inEffect.duration = (inEffect.duration * durationScale).toLong()
                                outEffect.duration = (outEffect.duration * durationScale).toLong()
                            }
                        else -> {
                            if (inEffect != null && inEffect.duration > clipDuration) {
                                inEffect.duration = clipDuration.toLong()
                            }
                            if (outEffect != null && outEffect.duration > clipDuration) {
                                outEffect.duration = clipDuration.toLong()
                            }
                        }
                    }
                    coordinator.engine.updateTrack(item)
                    coordinator.engine.setTrackSelected(item, false)
                }
            }
            // ChildTrackMoveTask is posted so it runs after this release has been handled, on the
            // UI thread.
            post(
                    ChildTrackMoveTask(item, this@ChildTrackContainer, this@TrackBarCallBack)
            )
        }

        override fun onEdgeReached(mode: Int, item: ChildTrackEntity) {
            // Builds the snap targets for a drag: the start and end of every main track and every
            // other child track, plus the playhead. For a whole-bar drag it also adds each of
            // these minus the track's duration, so the bar's end can snap too. Mode -1 leaves the
            // list empty, which clears the snap targets.
            val timeList = ArrayList<Int>()
            if (mode != -1) {
                this@ChildTrackContainer.coordinator.mainTracks.forEach {
                    timeList.add(it.axisTimeStart)
                    timeList.add(it.axisTimeEnd)
                    if (mode == 3) {
                        timeList.add(it.axisTimeStart - item.duration())
                        timeList.add(it.axisTimeEnd - item.duration())
                    }
                }
                this@ChildTrackContainer.coordinator.getChildTracks().forEach {
                    if (it.uuid == item.uuid) {
                        return@forEach
                    }
                    timeList.add(it.axisTimeStart)
                    timeList.add(it.axisTimeEnd)
                    if (mode == 3) {
                        timeList.add(it.axisTimeStart - item.duration())
                        timeList.add(it.axisTimeEnd - item.duration())
                    }
                }
                timeList.add(EditContainer.currentTime)
                if (mode == 3) {
                    timeList.add(EditContainer.currentTime - item.duration())
                }
            }

            // Drops candidates that would leave the track shorter than 167 ms, or give a video
            // material a negative cut start. For example, a track at 1000–3000 with candidate 2900
            // would keep only 100 ms, so that candidate is removed. The list is walked backwards
            // so removeAt keeps unvisited indices valid.
            for (i in timeList.lastIndex downTo 0) {
                val startOffset = timeList[i] - item.axisTimeStart
                val cutStartTime = item.cutStartTime + startOffset
                val cutDuration = item.axisTimeEnd - item.axisTimeStart - startOffset

                if (cutDuration < 167 || (cutStartTime < 0 && item.isVideoMaterial)) {
                    timeList.removeAt(i)
                }
            }

            item.adsorbTimes.clear()
            item.adsorbTimes.addAll(timeList.distinct())
        }

        fun seekByMode(item: ChildTrackEntity, playing: Long) {
            // With snapping active, the edited edge is pushed 50 ms outward. The call in onSlide
            // passes a playing value of 0, so there the max arguments are null.
            val extraOffset = if (item.isTriggerAdsorb) 50 else 0
            when (dragMode) {
                1 -> {
                    coordinator.setEditRange(
                        playing,
                        item.layerHandle,
                        startTime = item.cutStartTime - extraOffset,
                        startMax = if (playing > 0) item.preCutStartTime() else null
                    )
                }
                2 -> {
                    coordinator.setEditRange(
                        playing,
                        item.layerHandle,
                        endTime = item.cutEndTime + extraOffset,
                        endMax = if (playing > 0) item.preCutEndTime() else null
                    )
                }
                3 -> {
                    coordinator.engine.setTrackRange(
                        playing,
                        item.layerHandle,
                        item.axisTimeStart,
                        if (playing > 0) {
                            item.preAxisStartTime()
                        } else null
                    )
                }
            }
        }

        /**
         * The time shown is the start for long-press and left-handle drags and the end for
         * right-handle drags; otherwise the label and line are hidden. After that, the tail is
         * detached, the timeline gets the new offset and duration, and the view redraws.
         */
        fun refreshTimeLabel(item: ChildTrackEntity) {
            val time = when {
                item.isLongPressed -> {
                    item.axisTimeStart
                }
                item.isDragLeftBar -> {
                    item.axisTimeStart
                }
                item.isDragRightBar -> {
                    item.axisTimeEnd
                }
                else -> -1
            }
            val tvChildAxisStart = findViewById<TextView>(R.id.tvChildAxisStart)
            val vChildVerticalLine = findViewById<View>(R.id.vChildVerticalLine)
            if (time >= 0) {
                tvChildAxisStart.apply {
                    visibility = View.VISIBLE
                }
                vChildVerticalLine.apply {
                    visibility = View.VISIBLE
                }
                val timeText = item.duration2String(time)
                tvChildAxisStart.text = timeText
                val timeX = EditContainer.timeToX(time)
                val labelWidth = tvChildAxisStart.paint.measureText(timeText) + AppUtils.dpToPx(18)
                tvChildAxisStart.layoutParams = (tvChildAxisStart.layoutParams as LinearLayout.LayoutParams).apply {
                    topMargin = AppUtils.dpToPx(19)
                    // Centres the label over the time's x. For example, timeX 300 and a 60 px text
                    // plus 18 px padding give a start margin of 261.
                    marginStart = (timeX - labelWidth / 2).toInt()
                }

                vChildVerticalLine.layoutParams = (vChildVerticalLine.layoutParams as LinearLayout.LayoutParams).apply {
                    topMargin = AppUtils.dpToPx(2f)
                    marginStart = (timeX - AppUtils.dpToPx(3) / 4f).toInt()
                }

            } else {
                tvChildAxisStart.apply {
                    visibility = View.GONE
                }
                vChildVerticalLine.apply {
                    visibility = View.GONE
                }
            }
            trackHolder.detach()
            timeline.onLayerChanged(
                this@ChildTrackContainer.trackHolder.computeOffset(false), trackHolder.getTailPainter().entity.duration()
            )
            onHide()
        }
    }

    inner class EventCallBack : BaseGestureListener() {
        /**
         * Set by onTouchDown, used by onTapEvent and cleared in onTouchUp.
         */
        var targetBar: ChildTrackBar<ChildTrackEntity>? = null

        /**
         * The first sign containing the point gives a centre, and every bar sharing that centre is
         * a candidate. When no sign contains the point, centerX stays -1 and only bars whose
         * centre equals -1 are collected. Candidates are sorted with DrawPriorityComparator; the
         * first is taken if any is checked, otherwise the last.
         */
        override fun onTouchDown(event: MotionEvent): Boolean {
            var centerX = -1
            for (bar in realTrackBarList) {
                if (bar.data.signRectF.contains(event.x, event.y)) {
                    centerX = bar.data.signCenterX
                    break
                }
            }
            val sameCenterBars = ArrayList<ChildTrackBar<ChildTrackEntity>>()
            var hasChecked = false
            for (bar in realTrackBarList) {
                if (bar.data.signCenterX == centerX) {
                    sameCenterBars.add(bar)
                    if (bar.data.isChecked) {
                        hasChecked = true
                    }
                }
            }
            if (sameCenterBars.isEmpty()) {
                return false
            }
            sameCenterBars.sortWith(DrawPriorityComparator)
            targetBar = if (hasChecked) sameCenterBars.first() else sameCenterBars.last()
            return targetBar != null
        }

        /**
         * Stamping the touched bar with the current time and re-sorting raises it in its stack on
         * the next draw. Returning false leaves the event unconsumed.
         */
        override fun onTouchUp(event: MotionEvent): Boolean {
            targetBar?.let {
                it.data.lastHandleTime = System.currentTimeMillis()
                sortRealTrackBars()
                assignDrawPriority()
            }
            targetBar = null
            onHide()
            return false
        }

        /**
         * A single tap unchecks every main and child track and remembers which child was checked.
         * It then passes the tapped entity to setSelectedTrack, or 0 and null when it was already
         * the checked one. If the playhead lies inside the track, the preview is refreshed for
         * non-effects. Otherwise playback pauses and the playhead animates to the track start over
         * 160 ms, resuming afterwards if it was playing.
         */
        override fun onTapEvent(event: MotionEvent, isLongPress: Boolean, isDoubleTap: Boolean): Boolean {
            if (!isLongPress && !isDoubleTap) {
                coordinator.mainTracks.forEach {
                    if (it.isChecked) {
                        it.isChecked = false
                    }
                }
                var lastChecked: ChildTrackEntity? = null
                coordinator.getChildTracks().forEach {
                    if (it.isChecked) {
                        lastChecked = it
                        it.isChecked = false
                    }
                }
                targetBar?.let { bar ->
                    val playing = coordinator.isPlaying()
                    val entity = bar.data
                    val sameAsChecked = entity.uuid == lastChecked?.uuid
                    coordinator.setSelectedTrack(false, if (sameAsChecked) 0 else 2, if (!sameAsChecked) entity else null)
                    val inRange = EditContainer.currentTime in entity.axisTimeStart..entity.axisTimeEnd
                    if (!entity.isEffect && inRange) {
                        coordinator.engine.refreshPreview()
                    } else if (!inRange) {
                        coordinator.engine.pause()
                        val anim = ValueAnimatorWrapper()
                        val totalDuration = trackHolder.computeOffset(true).toFloat()
                        // Progress is a fraction of the total length. For example, a total of
                        // 20000 with the playhead at 5000 and a track start of 12000 animates from
                        // 0.25 to 0.6.
                        val targetProgress = entity.axisTimeStart / totalDuration
                        anim.setUpdateTarget(floatArrayOf(EditContainer.currentTime / totalDuration, targetProgress))
                        anim.setInterpolator(animInterpolator)
                        anim.duration = 160L
                        anim.addUpdateListener { animator ->
                            timeline.onTimeChanged(null, animator.animatedValue as Float, false, false)
                        }
                        anim.addEndListener {
                            if (playing) {
                                coordinator.engine.play()
                            }
                            onHide()
                        }
                        anim.start()
                    }
                }
            }
            return false
        }
    }

}
