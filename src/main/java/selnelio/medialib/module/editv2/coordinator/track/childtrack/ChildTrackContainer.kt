/*
 * Draws the child tracks (subtitles, stickers and effects) that sit over the main track timeline,
 * and routes touches on them. Each draw maps every entity's main-track-relative times to axis
 * times and x positions. Signs that land on the same x are grouped into a stack and animated into
 * fanned positions by draw priority. Only the checked bar also gets a thumbnail strip with
 * handles, a frame and a duration label, and the others get a thin colored line. On a touch, a
 * checked bar's own gesture handler gets the first chance; otherwise TrackTouchHandler picks a
 * sign from a stack. BlockBarCallBack turns bar edits into posted layer updates through
 * editCoordinator. The order of childTrackBarList is shared state used for both drawing and
 * hit-testing, and editCoordinator and mainTrackContainer must be assigned before addTrack or the
 * first draw.
 */
package selnelio.medialib.module.editv2.coordinator.track.childtrack

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout

import com.prilanor.android.data.Size2D
import com.prilanor.android.data.ValueCallback

import selnelio.medialib.R
import selnelio.medialib.module.editv2.coordinator.EditContainer
import selnelio.medialib.module.editv2.coordinator.EditCoordinator
import selnelio.medialib.module.editv2.coordinator.track.maintrack.MainTrackContainer

import java.util.Collections

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import app.gesture.GestureDispatcher
import shared.core.base.gesture.GestureListener
import app.log2.Logger
import com.prilanor.android.utils.DensityUtils
import shared.core.base.widget.motion.animator.wrapper.ValueAnimatorWrapper
import shared.editor.ext.updateLayerCut

import video.app.module.editor.track.thumb.target.ThumbLoadTask

/**
 * A LinearLayout used purely as a custom-drawn canvas; the bars it holds are not child views but
 * ChildTrackBar objects kept in childTrackBarList.
 */
public class ChildTrackContainer : LinearLayout {

    public constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        // LinearLayout skips onDraw by default when it has no background, so this is required for
        // any sign or strip to appear.
        setWillNotDraw(false)
    }

    /**
     * Read by addTrack and the touch callbacks; using either lateinit property before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var editCoordinator: EditCoordinator
    lateinit var mainTrackContainer: MainTrackContainer
    /**
     * Receives the negated drag diff whenever a left or right handle moves; when null the
     * notification is simply skipped.
     */
    public var offsetListener: OffsetListener? = null

    /**
     * 缩略图加载完成后置为 true，本次绘制不再重排 drawPriority，绘制结束后重置
     */
    public var thumbReady = false

    private val logcat by lazy { Logger.obtain(this) }

    /**
     * Its order is the draw order, so later bars paint on top. It is sorted ascending by
     * drawPriority, and onDraw then moves the checked bar to the end. onStart and onTouchEvent
     * also scan it in this order, so the first match wins.
     */
    val childTrackBarList by lazy { arrayListOf<ChildTrackBar<ChildTrackEntity>>() }

    /**
     * Ascending drawPriority; Collections.sort is stable, so bars with equal priority keep their
     * relative order.
     */
    private class DrawPriorityComparator : Comparator<ChildTrackBar<ChildTrackEntity>> {
        override fun compare(o1: ChildTrackBar<ChildTrackEntity>, o2: ChildTrackBar<ChildTrackEntity>): Int {
            return o1.data.drawPriority.compareTo(o2.data.drawPriority)
        }
    }

    /**
     * Ascending lastHandleTime, so within a stack the most recently touched entity ends up last
     * and gets the highest priority.
     */
    private class LastHandleTimeComparator : Comparator<ChildTrackEntity> {
        override fun compare(o1: ChildTrackEntity, o2: ChildTrackEntity): Int {
            val t1 = o1.lastHandleTime
            val t2 = o2.lastHandleTime
            return when {
                t1 < t2 -> -1
                t1 == t2 -> 0
                else -> 1
            }
        }
    }

    /**
     * Shared by every sign draw. Color, style, shadow layer and text settings persist between
     * calls, so each drawing step sets the fields it relies on.
     */
    private val mPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    /**
     * 2dp 对应的像素值
     */
    private val dp2 by lazy { DensityUtils.dp2px(context, 1e8f) / 50000000 }
    /**
     * Thickness of the colored line drawn under unchecked signs in the last draw loop.
     */
    private val lineHeight by lazy { DensityUtils.dp2px(context, 1.5f) }
    /**
     * Width and height of every sign's bounding rect; the sign is 6dp taller than wide to leave
     * room for its pointed tail.
     */
    private val signSize by lazy { Size2D(DensityUtils.dp2px(context, 35f), DensityUtils.dp2px(context, 41f)) }
    /**
     * Stroke width shared by the sign fill, the grey unchecked border and the white checked
     * border.
     */
    private val signBorderWidth by lazy { DensityUtils.dp2px(context, 1.5f) }
    /**
     * Text size of the single glyph on subtitle signs; also shifts its baseline down by a third.
     */
    private val subtitleSignSize by lazy { DensityUtils.dp2px(context, 18f) }
    /**
     * Smallest allowed sign center x, so the first sign is not clipped at the left edge; at a
     * density of 2 this is 35 + 20 = 55px.
     */
    private val signMarginLeft by lazy { (signSize.width / 2).toFloat() + DensityUtils.dp2px(context, 10f) }

    /**
     * Rebuilt on every draw: maps each snapped sign center x to how many bars share it, which is
     * the stack size used for priority offsets and visibility.
     */
    private val signCenterXMap by lazy { hashMapOf<Int, Int>() }

    /**
     * The checked sign sits at 15dp, fixed regardless of its stack position.
     */
    private val checkedTop by lazy { dp2 * 7.5f }
    /**
     * Top of the front-most sign in a stack (26dp); signs further back are moved up by
     * signInterval per step.
     */
    private val maxPriorityTop by lazy { dp2 * 13f }
    /**
     * Vertical step between stacked signs: 4dp.
     */
    private val signInterval by lazy { dp2 * 2f }

    /**
     * One callback instance shared by all bars created in addTrack.
     */
    private val blockBarCallBack by lazy { BlockBarCallBack() }

    /**
     * Container-level gesture dispatcher, with TrackTouchHandler as both its listener and its
     * detector's listener; it is used only when no checked bar claims the touch in onTouchEvent.
     */
    private val eventHandler by lazy {
        val handler = TrackTouchHandler()
        GestureDispatcher(context, handler).apply {
            listener = handler
            detector.listener = handler
        }
    }

    /**
     * Shared by every stacking animator that onDraw starts.
     */
    private val animInterpolator by lazy { LinearInterpolator() }

    /**
     * Decoded once on first use. It is the backdrop behind server stickers, local matte images and
     * every effect sign and tile.
     */
    private val signBgBitmap by lazy { BitmapFactory.decodeResource(context.resources, R.mipmap.icon_edit_track_bg) }

    /**
     * 带阴影方向的标记局部路径：l 为左右半边，r 为上下半边
     */
    fun RectF.buildSignPathWithTail(l: Boolean? = null, r: Boolean? = null): Path {
        val rectF = this
        val path = Path()
        val radius = rectF.width() / 2
        // Control point for the tail curves. With a width of 70 the radius is 35, so quadTop is
        // top + 58.3, which is below the circle's center and gives the tail its bulge.
        val quadTop = rectF.top + radius * 5 / 3

        return when {
            l != null -> if (l == true) {
                path.apply {
                    arcTo(rectF.left, rectF.top, rectF.right, rectF.top + rectF.width(), 270f, -90f, false)
                    quadTo(rectF.left, quadTop, rectF.left + radius, rectF.bottom)
                }
            } else {
                path.apply {
                    arcTo(rectF.left, rectF.top, rectF.right, rectF.top + rectF.width(), 270f, 90f, false)
                    quadTo(rectF.right, quadTop, rectF.left + radius, rectF.bottom)
                }
            }
            r != null -> if (r) {
                path.apply {
                    arcTo(rectF.left, rectF.top, rectF.right, rectF.top + rectF.width(), 180f, 180f, false)
                }
            } else {
                path.apply {
                    moveTo(rectF.left, rectF.top + radius)
                    quadTo(rectF.left, quadTop, rectF.left + radius, rectF.bottom)
                    quadTo(rectF.right, quadTop, rectF.right, rectF.top + radius)
                }
            }
            else -> path
        }
    }

    /**
     * 完整的标记路径：上半圆加下方尖角
     */
    fun RectF.buildSignPath(): Path {
        val rectF = this
        val path = Path()
        val radius = rectF.width() / 2f
        path.moveTo(rectF.left, rectF.top + radius)
        path.arcTo(rectF.left, rectF.top, rectF.right, rectF.top + 2 * radius, 180f, 180f, false)
        val quadTop = rectF.top + 5 * radius / 3
        path.quadTo(rectF.right, quadTop, rectF.left + radius, rectF.bottom)
        path.quadTo(rectF.left, quadTop, rectF.left, rectF.top + radius)
        return path
    }

    /**
     * Starts loading the sign thumbnail. The loader is created once per entity, while
     * thumbCallBack is replaced on every call. Only trackType 2 (server image URL or local media
     * URI) and 3 (effect image URL) resolve a URL; any other type returns without a load and
     * leaves glideTargetAgent untouched.
     */
    fun loadThumb(entity: ChildTrackEntity, callBack: ValueCallback<Bitmap>) {
        if (entity.glideBitmapLoader == null) {
            entity.glideBitmapLoader = GlideBitmapLoader(context)
        }
        entity.thumbCallBack = ThumbCallbackAdapter(callBack)
        var typeUrl: String? = null
        if (entity.trackType == 2) {
            val stickerInfo = entity.material
            typeUrl = if (stickerInfo.isServerData) {
                stickerInfo.imageUrl
            } else {
                stickerInfo.mediaFile.uri
            }
        } else if (entity.trackType == 3) {
            typeUrl = entity.effect.imageUrl
        }
        if (typeUrl != null) {
            val glideBitmapLoader = entity.glideBitmapLoader
            var target: ThumbLoadTask? = null
            if (glideBitmapLoader != null) {
                // The task is sized by the container's current measured height.
                val task = ThumbLoadTask(glideBitmapLoader, entity.thumbCallBack, measuredHeight)
                target = task
                val request = glideBitmapLoader.imageLoader.load(task, null, 0, 0).request
                request.url = typeUrl
                request.load()
                request.loaded = true
            }
            // A non-null glideTargetAgent, together with thumbCallBack, is what onDraw takes as
            // "load already started". It is also the handle that onDraw stops when the sign
            // scrolls off screen and restarts when it returns.
            entity.glideTargetAgent = target
        }
    }

    /**
     * 按绘制优先级排序
     */
    fun sortTrackBars() {
        Collections.sort(childTrackBarList, DrawPriorityComparator())
    }

    /**
     * When isCreate is true, the new track is anchored at the current timeline position. Otherwise
     * the entity's stored times are kept.
     */
    public fun addTrack(entity: ChildTrackEntity, isCreate: Boolean) {
        if (isCreate) {
            // The workspace timeline is divided by 1000 before use; when workspace is null,
            // EditContainer.timelinePosition is used as is.
            val timelineMss = entity.workspace?.let { (it.timeline / 1000).toInt() } ?: EditContainer.timelinePosition
            // Stores the offset into the main clip's source. Example: cutStartTime 2000,
            // axisTimeStart 10000, timeline 12500 gives 2000 + 12500 - 10000 = 4500. onDraw
            // reverses this to get an axisTimeStart of 12500.
            entity.mainTrackStartTime = entity.mainTrackEntity.cutStartTime + timelineMss - entity.mainTrackEntity.axisTimeStart
            entity.cutStartTime = 0
            entity.cutEndTime = entity.duration
        }
        // Marks the new track as most recently handled, so assignDrawPriorities puts it in front
        // of any stack it joins.
        entity.lastHandleTime = System.currentTimeMillis()
        val bar = ChildTrackBar(context, entity, blockBarCallBack, editCoordinator.getThumbReaderMgr())
        // Initial size only; onMeasure keeps it current afterwards.
        bar.containerWidth = measuredWidth
        bar.containerHeight = measuredHeight
        childTrackBarList.add(bar)
        //呈现的子轨道由于进行了改动，所以需要重排序
        sortTrackBars()
        requestLayout()
        invalidate()
    }

    /**
     * 重新排列drawPriority
     */
    fun assignDrawPriorities() {
        val priorityMap = hashMapOf<Int, ArrayList<ChildTrackEntity>>()
        for (bar in childTrackBarList) {
            val entity = bar.data
            if (priorityMap.keys.contains(entity.signCenterX)) {
                priorityMap[entity.signCenterX]?.add(entity)
                continue
            }
            priorityMap[entity.signCenterX] = arrayListOf(entity)
        }
        priorityMap.keys.forEach {
            priorityMap[it]?.apply {
                Collections.sort(this, LastHandleTimeComparator())
                forEachIndexed { index, entity ->
                    entity.drawPriority = index + 1
                }
            }
        }
    }

    /**
     * Handles gestures that start on a sign rather than on the checked bar's strip.
     */
    private inner class TrackTouchHandler : GestureListener() {
        var selectedBar: ChildTrackBar<ChildTrackEntity>? = null

        /**
         * Takes the first bar in list order whose sign rect contains the touch, then collects
         * every bar stacked at the same center x. It returns false when nothing is hit, so
         * onTouchEvent does not claim the gesture.
         */
        override fun onStart(event: MotionEvent): Boolean {
            var selectedBarId = -1
            for (entity in childTrackBarList) {
                if (entity.data.signRectF.contains(event.x, event.y)) {
                    selectedBarId = entity.data.signCenterX
                    break
                }
            }
            val effectList = arrayListOf<ChildTrackBar<ChildTrackEntity>>()
            var checked = false
            for (entity in childTrackBarList) {
                if (entity.data.signCenterX == selectedBarId) {
                    effectList.add(entity)
                    if (entity.data.isChecked) {
                        checked = true
                    }
                }
            }
            if (effectList.isEmpty()) {
                return false
            }
            // Sorted ascending by priority. If any bar in the stack is checked, the
            // lowest-priority bar is taken, otherwise the highest. Example: unchecked priorities
            // 1, 2, 3 pick 3.
            Collections.sort(effectList, DrawPriorityComparator())
            selectedBar = if (checked) {
                effectList.first()
            } else {
                effectList.last()
            }
            return true
        }

        /**
         * Acts only on a click with neither onlyX nor onlyY set. It unchecks every main and child
         * bar, then passes the selected bar's entity to editCoordinator.setCheckedBy; the super
         * call always runs.
         */
        override fun onClick(event: MotionEvent?, onlyX: Boolean, onlyY: Boolean): Boolean {
            if (!onlyX && !onlyY) {
                for (mainBar in mainTrackContainer.mainTrackBarList) {
                    if (mainBar.data.isChecked) {
                        mainBar.data.isChecked = false
                    }
                }
                childTrackBarList.forEach {
                    if (it.data.isChecked) {
                        it.data.isChecked = false
                    }
                }
                selectedBar?.let {
                    editCoordinator.setCheckedBy(false, 2, it.data)
                }
            }
            return super.onClick(event, onlyX, onlyY)
        }

        /**
         * Stamps the touched bar as the newest handled, so the next priority pass moves it to the
         * front of its stack. selectedBar is cleared and a redraw is requested even when nothing
         * was selected.
         */
        override fun onFinish(event: MotionEvent): Boolean {
            selectedBar?.let {
                it.data.lastHandleTime = System.currentTimeMillis()
                sortTrackBars()
                assignDrawPriorities()
            }
            selectedBar = null
            invalidate()
            return super.onFinish(event)
        }
    }

    /**
     * Runs in phases: compute axis times and snapped sign centers, reassign priorities unless
     * thumbReady is set, start stacking animations, move the checked bar to the end, draw signs,
     * then draw the checked strip or the position lines, and finally reset thumbReady.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Total main track length, used to clip child tracks that would run past the end.
        val totalDurationSource = mainTrackContainer.allSourceDuration
        // Sign positions change with scroll and zoom, so the stack counts are rebuilt from scratch
        // on every draw.
        signCenterXMap.clear()

        //预处理属性
        childTrackBarList.forEach {
            it.data.apply {
                // Inverse of addTrack. Example: main axisTimeStart 10000, mainTrackStartTime 4500,
                // main cutStartTime 2000 gives 12500.
                axisTimeStart = mainTrackEntity.axisTimeStart + mainTrackStartTime - mainTrackEntity.cutStartTime
                axisTimeEnd = axisTimeStart + duration

                //超出总时长时截断
                if (axisTimeEnd > totalDurationSource) {
                    // Example: total 30000, start 28000, duration 5000 gives an end of 33000, so
                    // the duration becomes 5000 - 33000 + 30000 = 2000 and the end becomes 30000.
                    modifyDuration(this@ChildTrackContainer.context, duration - axisTimeEnd + totalDurationSource)
                    axisTimeEnd = totalDurationSource
                }
                // Time-to-pixel mapping. Example: with msPerPixel 10, 12500 ms lands at 1250 plus
                // startMargin and startPadding.
                barStartX = axisTimeStart / EditContainer.msPerPixel + EditContainer.startMargin + EditContainer.startPadding
                barEndX = axisTimeEnd / EditContainer.msPerPixel + EditContainer.startMargin + EditContainer.startPadding
                // The sign follows barStartX but never moves left of signMarginLeft or past
                // barEndX. Example: a start of 20 with a margin of 55 and an end of 300 gives 55;
                // with an end of 40 it gives 40.
                signCenterX = min(barEndX, max(signMarginLeft, barStartX)).toInt()
                var workingSignCenterX = signCenterX
                //寻找附近已有的中心点
                for (key in signCenterXMap.keys) {
                    if (abs(workingSignCenterX - key) <= 1) {
                        workingSignCenterX = key
                        break
                    }
                }
                signCenterX = workingSignCenterX
                signCenterXMap[signCenterX] = (signCenterXMap[signCenterX] ?: 0) + 1
            }
        }

        // A thumbnail callback sets thumbReady and requests a redraw. That redraw keeps the
        // current priorities instead of recomputing them from lastHandleTime, and the flag is
        // cleared at the end of this method.
        if (!thumbReady) {
            assignDrawPriorities()
        }

        //准备生成标记动画
        childTrackBarList.forEachIndexed { _, trackBar ->
            trackBar.data.apply {
                // currentDiff is how far behind the front a sign sits: 0 for the top priority, and
                // 2 for priority 1 in a stack of 3. The cast cannot fail, because the first phase
                // put every bar's center into the map.
                val currentDiff = ((signCenterXMap[signCenterX] as Int) - drawPriority).toFloat()
                // Only a change in position starts an animation. It runs linearly from the current
                // animated value to the new diff over 160 ms, and each step requests a redraw.
                if (currentDiff != lastPriorityDiff) {
                    ValueAnimatorWrapper().apply {
                        this.floatValues(animPriorityDiff, currentDiff)
                        this.interpolator(animInterpolator)
                        this.duration(160L)
                        this.onUpdate { value ->
                            animPriorityDiff = value as Float
                            invalidate()
                        }
                        this.start()
                    }
                }
                // Updated at once, not when the animation ends, so later frames do not start the
                // animation again; signTop uses the inequality with animPriorityDiff to detect
                // that it is still running.
                lastPriorityDiff = currentDiff
            }
        }

        //选中的放到最后绘制
        val selectedEntity = childTrackBarList.find {
            it.data.isChecked
        }
        selectedEntity?.let {
            childTrackBarList.remove(it)
            childTrackBarList.add(it)
        }

        for (barContainer in childTrackBarList) {
            val currentCnt = signCenterXMap[barContainer.data.signCenterX] as Int
            // Bars with no length (for example, fully clipped) are skipped. In stacks of more than
            // 3, only the 3 front signs are drawn unless a sign is checked. Example: with 5
            // stacked, priorities 3, 4 and 5 show, and 1 and 2 fall to the else branch.
            if (barContainer.data.axisTimeStart < barContainer.data.axisTimeEnd
                && (barContainer.data.isChecked
                        || currentCnt <= 3
                        || barContainer.data.drawPriority > currentCnt - 3)) {
                barContainer.data.apply {
                    // Example of the settled case: count 3, priority 1 gives 26dp - 2 × 4dp =
                    // 18dp, so rear signs fan upward above the front one.
                    val signTop = when {
                        isChecked -> checkedTop
                        lastPriorityDiff == animPriorityDiff -> (maxPriorityTop - (currentCnt - drawPriority) * signInterval)
                        else -> (maxPriorityTop - animPriorityDiff * signInterval)
                    }
                    signRectF.set(signCenterX - signSize.width / 2f, signTop, signCenterX + signSize.width / 2f, signTop + signSize.height)
                }
                // The sign is fully off screen: its thumbnail load is stopped once, and drawing is
                // skipped.
                if (barContainer.data.signRectF.right <= 0 || barContainer.data.signRectF.left >= measuredWidth) {
                    if (!barContainer.data.isGlidePause) {
                        barContainer.data.isGlidePause = true
                        barContainer.data.glideTargetAgent?.stop()
                    }
                    continue
                }
                // Resumes a load that was paused when the sign left the visible range.
                if (barContainer.data.isGlidePause && barContainer.data.glideTargetAgent != null) {
                    barContainer.data.isGlidePause = false
                    barContainer.data.glideTargetAgent?.target?.start()
                }
                val shadowSpace = DensityUtils.dp2px(context, 2f)
                // Works on an inset copy so the shadow passes stay one pixel inside the real sign
                // rect.
                val rectF = RectF(barContainer.data.signRectF)
                rectF.inset(1f, 1f)

                //上
                mPaint.setShadowLayer(shadowSpace, 0f, -shadowSpace, 0x30151515)
                canvas.drawPath(rectF.buildSignPathWithTail(null, true), mPaint)

                //下
                mPaint.setShadowLayer(shadowSpace, 0f, shadowSpace, 0x30151515)
                canvas.drawPath(rectF.buildSignPathWithTail(null, false), mPaint)

                //左
                mPaint.setShadowLayer(shadowSpace, -shadowSpace, 0f, 0x30151515)
                canvas.drawPath(rectF.buildSignPathWithTail(true, null), mPaint)

                //右
                mPaint.setShadowLayer(shadowSpace, shadowSpace, 0f, 0x30151515)
                canvas.drawPath(rectF.buildSignPathWithTail(false, null), mPaint)

                when (barContainer.data.trackType) {
                    // Blue filled teardrop with a white bold glyph; the glyph is drawn after
                    // clearShadowLayer, so the text casts no shadow.
                    1 -> {//字幕
                        val path = barContainer.data.signRectF.buildSignPath()
                        mPaint.apply {
                            color = 0xFF259BED.toInt()
                            style = Paint.Style.FILL_AND_STROKE
                            strokeWidth = signBorderWidth
                            canvas.drawPath(path, this)
                        }
                        val cx = barContainer.data.signRectF.centerX()
                        // drawText's y is the baseline, so shifting it down by a third of the text
                        // size roughly centers the glyph.
                        val cy = barContainer.data.signRectF.centerY() + subtitleSignSize / 3
                        mPaint.apply {
                            color = Color.WHITE
                            style = Paint.Style.FILL
                            textAlign = Paint.Align.CENTER
                            textSize = subtitleSignSize
                            typeface = Typeface.DEFAULT_BOLD
                            clearShadowLayer()
                            canvas.drawText("字", 0, 1, cx, cy, this)
                        }
                    }
                    2 -> {//贴图
                        // A null material skips the rest of this bar, including its border.
                        val stickerInfo = barContainer.data.material ?: continue
                        val path = barContainer.data.signRectF.buildSignPath()
                        // The clip makes every bitmap take the teardrop shape; canvas.restore
                        // below removes it before the border is stroked.
                        canvas.save()
                        canvas.clipPath(path)
                        if (stickerInfo.isServerData) {
                            canvas.drawBitmap(signBgBitmap, null, barContainer.data.signRectF, mPaint)
                        } else if (stickerInfo.isLocalImageData && stickerInfo.isMatte) {
                            canvas.drawBitmap(signBgBitmap, null, barContainer.data.signRectF, mPaint)
                        }
                        // Local videos use their ready-made frame bitmap and never go through
                        // loadThumb.
                        if (stickerInfo.isLocalVideoData) {
                            val bitmap = stickerInfo.videoThumbBitmap
                            bitmap?.let {
                                canvas.drawBitmap(it, null, barContainer.data.signRectF, mPaint)
                            }
                        } else if (barContainer.data.thumbCallBack == null || barContainer.data.glideTargetAgent == null) {
                            this@ChildTrackContainer.loadThumb(barContainer.data) { bitmap ->
                                stickerInfo.thumbBitmap = bitmap
                                invalidate()
                                thumbReady = true
                            }
                        } else {
                            stickerInfo.thumbBitmap?.let {
                                canvas.drawBitmap(it, null, barContainer.data.signRectF, mPaint)
                            }
                        }
                        canvas.restore()
                        // Unchecked signs get a grey outline; checked ones get the white outline
                        // further down instead.
                        if (!barContainer.data.isChecked) {
                            val borderPath = barContainer.data.signRectF.buildSignPath()
                            mPaint.apply {
                                color = 0xFF999999.toInt()
                                style = Paint.Style.STROKE
                                strokeWidth = signBorderWidth
                                canvas.drawPath(borderPath, this)
                            }
                        }
                    }
                    else -> {//特效
                        // Effects always draw the backdrop, then their loaded thumbnail once it is
                        // available.
                        val editEffect = barContainer.data.effect ?: continue
                        val path = barContainer.data.signRectF.buildSignPath()
                        canvas.save()
                        canvas.clipPath(path)
                        canvas.drawBitmap(signBgBitmap, null, barContainer.data.signRectF, mPaint)
                        if (barContainer.data.thumbCallBack == null || barContainer.data.glideTargetAgent == null) {
                            this@ChildTrackContainer.loadThumb(barContainer.data) { bitmap ->
                                editEffect.thumbBitmap = bitmap
                                invalidate()
                                thumbReady = true
                            }
                        } else {
                            editEffect.thumbBitmap?.let {
                                canvas.drawBitmap(it, null, barContainer.data.signRectF, mPaint)
                            }
                        }
                        canvas.restore()
                        if (!barContainer.data.isChecked) {
                            val borderPath = barContainer.data.signRectF.buildSignPath()
                            mPaint.apply {
                                color = 0xFF999999.toInt()
                                style = Paint.Style.STROKE
                                strokeWidth = signBorderWidth
                                canvas.drawPath(borderPath, this)
                            }
                        }
                    }
                }
                // Stroked last, so it sits above the sign's content.
                if (barContainer.data.isChecked) {
                    val checkedPath = barContainer.data.signRectF.buildSignPath()
                    mPaint.apply {
                        color = Color.WHITE
                        style = Paint.Style.STROKE
                        strokeWidth = signBorderWidth
                        canvas.drawPath(checkedPath, this)
                    }
                }
            } else {
                // Hidden signs (deep in a stack or of zero length) also stop their thumbnail
                // loads.
                if (!barContainer.data.isGlidePause) {
                    barContainer.data.isGlidePause = true
                    barContainer.data.glideTargetAgent?.stop()
                }
            }
        }

        // Second pass, run after all signs: it draws the strip for the checked bar and a position
        // marker for every non-empty bar.
        for (container in childTrackBarList) {
            if (container.data.axisTimeStart >= container.data.axisTimeEnd) {
                continue
            }
            val entity = container.data
            if (entity.isChecked) {
                // The visible horizontal range [0, containerWidth]; every strip element is clamped
                // to it or culled against it.
                val ltrb = floatArrayOf(0f, container.containerWidth.toFloat())

                //画缩略图
                when (container.data.trackType) {
                    1 -> {
                        container.data.subtitle?.also { subtitleInfo ->
                            container.paint.color = 0xFF168BF8.toInt()
                            // Blue band across the bar plus 2dp on each side, with the strip
                            // height of thumbSize, at the bottom of the view.
                            val mainRectF = RectF(container.data.barStartX - container.dp2, container.containerHeight - container.thumbSize,
                                    container.data.barEndX + container.dp2, container.containerHeight.toFloat())
                            if (mainRectF.left <= ltrb[1] && mainRectF.right >= ltrb[0]) {
                                canvas.drawRect(max(mainRectF.left, ltrb[0]), mainRectF.top,
                                        min(mainRectF.right, ltrb[1]), mainRectF.bottom, container.paint)
                            }
                            // The subtitle text is not drawn while the left handle is being
                            // dragged.
                            if (!container.data.isDragLeftBar) {
                                container.paint.textSize = container.subtitleTextSize
                                container.paint.textAlign = Paint.Align.LEFT
                                container.paint.color = Color.WHITE
                                // Room left for text after the duration label and 14dp of padding.
                                val subtitleWidth = container.data.barEndX - container.data.barStartX - container.data.durationWidth - container.dp2 * 7
                                val subtitleText = subtitleInfo.subtitleText
                                // Empty when there is no room or no text; the whole text when it
                                // fits; otherwise the longest prefix plus "..." that fits.
                                // Example: for "ABCDE", if "ABC..." fits but "ABCD..." does not,
                                // cnt=4 keeps "ABC...", and cnt=5 fits neither and breaks. If even
                                // "..." does not fit, the result is empty.
                                val drawText: String = if (subtitleWidth <= 0 || TextUtils.isEmpty(subtitleText)) {
                                    ""
                                } else if (container.paint.measureText(subtitleText) <= subtitleWidth) {
                                    subtitleText
                                } else {
                                    var left = ""
                                    for (cnt in 1..subtitleText.length) {
                                        val shorterMash = "${subtitleText.substring(0, cnt - 1)}..."
                                        val longerMash = "${subtitleText.substring(0, cnt)}..."
                                        if (container.paint.measureText(longerMash) < subtitleWidth) {
                                            left = longerMash
                                        } else if (container.paint.measureText(shorterMash) < subtitleWidth) {
                                            left = shorterMash
                                        } else {
                                            break
                                        }
                                    }
                                    left
                                }

                                // The text starts 4dp inside the bar, with its baseline 10dp above
                                // the bottom of the strip.
                                val textLeft = container.data.barStartX + container.dp2 * 2
                                val textRight = textLeft + container.paint.measureText(drawText)
                                if (textLeft <= ltrb[1] && textRight >= ltrb[0]) {
                                    canvas.drawText(drawText, textLeft,
                                            mainRectF.bottom - container.dp2 * 5, container.paint)
                                }
                            }
                        }
                    }
                    2 -> {//贴图缩略图
                        container.data.material?.also { stickerInfo ->
                            val mStep = container.thumbSize
                            // Square tiles of thumbSize. Each range's anchor is used as the tile's
                            // left edge and reverse as its right edge.
                            val drawInfo = container.data.calcDrawInfo(Size2D(mStep, mStep))
                            val save = canvas.save()
                            var flagGlide = true
                            drawInfo.thumbDrawInfo.forEachIndexed { _, rangeInfo ->
                                if (rangeInfo.run { reverse <= ltrb[0] || anchor >= ltrb[1] }) {
                                    return@forEachIndexed
                                }
                                // Non-video or matte stickers repeat one bitmap per tile, or
                                // emptyBitmap until it loads. Local videos read a frame per tile,
                                // and non-square frames are center-cropped: a 160×90 frame gives
                                // offset 35 and crops 90×90 at x=35, while 90×160 crops at y=35.
                                val thumb = if (!stickerInfo.isLocalVideoData || stickerInfo.isMatte) {
                                    stickerInfo.thumbBitmap ?: container.emptyBitmap
                                } else {
                                    container.thumbReader.readThumb(container.data.thumbDirName, rangeInfo.xPosition, 1000)?.let {
                                        if (it.width != it.height) {
                                            val offset = (it.width - it.height) / 2
                                            val mask = it.width.coerceAtMost(it.height)
                                            Bitmap.createBitmap(it,
                                                    offset.coerceAtLeast(0),
                                                    (-offset).coerceAtLeast(0),
                                                    mask, mask)
                                        } else {
                                            it
                                        }
                                    } ?: run {
                                        // Marks that at least one frame could not be read yet.
                                        flagGlide = false
                                        container.emptyBitmap
                                    }
                                }
                                val clipRect = container.computeClipRect(rangeInfo.run { reverse - anchor }, container.thumbSize.toInt(), thumb)
                                val drawPosition = RectF(rangeInfo.anchor, container.containerHeight - container.thumbSize,
                                        rangeInfo.reverse, container.containerHeight.toFloat())
                                // && binds tighter than ||, so the backdrop is drawn for server
                                // stickers, or for local images that are mattes.
                                if (stickerInfo.isServerData || stickerInfo.isLocalImageData && stickerInfo.isMatte) {
                                    val bgClipRect = container.computeClipRect(rangeInfo.run { reverse - anchor }, container.thumbSize.toInt(), container.signBgBitmap)
                                    canvas.drawBitmap(container.signBgBitmap, bgClipRect, drawPosition, container.paint)
                                }
                                canvas.drawBitmap(thumb, clipRect, drawPosition, container.paint)
                            }
                            if (!flagGlide) {
                                // Notifies the bar's listener. When that listener is
                                // BlockBarCallBack, onAdsorbed requests a redraw, which tries
                                // reading the missing frames again.
                                container.listener.onAdsorbed()
                            }
                            canvas.restoreToCount(save)
                        }
                    }
                    else -> //特效缩略图
                        if (container.data.effect != null) {
                            val effectInfo = container.data.effect
                            val mStep = container.thumbSize
                            val drawInfo = container.data.calcDrawInfo(Size2D(mStep, mStep))
                            val save = canvas.save()
                            drawInfo.thumbDrawInfo.forEachIndexed { _, rangeInfo ->
                                if (rangeInfo.run { reverse <= ltrb[0] || anchor >= ltrb[1] }) {
                                    return@forEachIndexed
                                }
                                val thumb = effectInfo.thumbBitmap ?: container.emptyBitmap
                                val clipRect = container.computeClipRect(rangeInfo.run { reverse - anchor }, container.thumbSize.toInt(), thumb)
                                val drawPosition = RectF(rangeInfo.anchor, container.containerHeight - container.thumbSize,
                                        rangeInfo.reverse, container.containerHeight.toFloat())
                                val bgClipRect = container.computeClipRect(rangeInfo.run { reverse - anchor }, container.thumbSize.toInt(), container.signBgBitmap)
                                canvas.drawBitmap(container.signBgBitmap, bgClipRect, drawPosition, container.paint)
                                canvas.drawBitmap(thumb, clipRect, drawPosition, container.paint)
                            }
                            canvas.restoreToCount(save)
                            container.paint.color = 0xFF2D96F8.toInt()
                        }
                }
                // Both handles span the strip's height: the left one ends at barStartX and the
                // right one starts at barEndX, each handleWidth wide.
                val y1 = container.containerHeight - container.thumbSize
                val leftRect = RectF(container.data.barStartX - container.handleWidth, y1,
                        container.data.barStartX, container.containerHeight.toFloat())
                val rightRect = RectF(container.data.barEndX, y1,
                        container.data.barEndX + container.handleWidth, container.containerHeight.toFloat())
                // Proceeds only if the span from the left handle to the right handle overlaps the
                // visible range.
                if (!(leftRect.left >= ltrb[1]) && !(rightRect.right <= ltrb[0])) {
                    //画把手
                    if (leftRect.left <= ltrb[1] + leftRect.width() && leftRect.right >= ltrb[0] - leftRect.width()) {
                        canvas.drawBitmap(container.leftBarBitmap, null, leftRect, container.paint)
                    }
                    if (rightRect.left <= ltrb[1] + rightRect.width() && rightRect.right >= ltrb[0] - rightRect.width()) {
                        canvas.drawBitmap(container.rightBarBitmap, null, rightRect, container.paint)
                    }
                    //画"窗口"
                    val targetLeft = max(ltrb[0], leftRect.right - container.dp2)
                    val targetRight = min(ltrb[1], rightRect.left + container.dp2)
                    if (targetRight > targetLeft) {
                        container.paint.color = when (container.data.trackType) {
                            1 -> {
                                0xFF168BF8.toInt()
                            }
                            2 -> {
                                0xFFFDC216.toInt()
                            }
                            else -> 0xFFD246D9.toInt()
                        }
                        canvas.drawRect(targetLeft, leftRect.top, targetRight,
                                leftRect.top + container.dp2,
                                container.paint)
                        canvas.drawRect(targetLeft, leftRect.bottom - container.dp2,
                                targetRight, leftRect.bottom, container.paint)
                    }
                    //画"时间"
                    val timeTop = y1 + container.dp2
                    val timeRight = min(ltrb[1], container.data.barEndX) - container.dp2
                    val timeRect = RectF(timeRight - container.data.durationWidth - container.dp2 * 3, timeTop,
                            timeRight, timeTop + container.dp2 * 7)
                    if (container.data.barEndX - container.data.barStartX >= timeRect.width()) {
                        if (timeRect.left <= ltrb[1] && timeRect.right >= ltrb[0]) {
                            container.paint.color = 0x80000000.toInt()
                            canvas.drawRoundRect(timeRect, container.dp2, container.dp2, container.paint)
                            container.paint.color = Color.WHITE
                            container.paint.textSize = container.durationTextSize
                            container.paint.textAlign = Paint.Align.CENTER
                            // The text is centered horizontally; half of durationHeight is added
                            // to the center y to place the baseline.
                            canvas.drawText(container.data.durationText, timeRect.centerX(),
                                    container.data.durationHeight / 2 + timeRect.centerY(),
                                    container.paint)
                        }
                    }
                }
            }
            //画位置
            if (entity.isChecked) {
                // The checked marker is a 4px-wide white tick on the sign's center. It sits midway
                // between the checked sign's bottom and the view's bottom, then 21dp higher, and
                // is 6dp tall.
                val left = entity.signCenterX - 2f
                val top = (checkedTop + signSize.height + measuredHeight) / 2 - dp2 * 10.5f
                val signRect = RectF(left, top, left + 4, top + dp2 * 3)
                mPaint.apply {
                    color = Color.WHITE
                    style = Paint.Style.FILL
                    canvas.drawRect(signRect, this)
                }
            } else {
                // Unchecked bars get a line in their type color spanning the bar's width, 2px
                // below the front sign's bottom.
                val top = maxPriorityTop + signSize.height + 2
                val signRect = RectF(entity.barStartX, top, entity.barEndX, top + lineHeight)
                mPaint.apply {
                    //普通的
                    color = when (entity.trackType) {
                        1 -> {
                            0xFF259BED.toInt()
                        }
                        2 -> {
                            0xFFFDC216.toInt()
                        }
                        else -> 0xFFD246D9.toInt()
                    }
                    style = Paint.Style.FILL
                    canvas.drawRect(signRect, this)
                }
            }
        }
        // Cleared after every draw, so only the draw right after a thumbnail callback skips the
        // priority reshuffle.
        thumbReady = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Bars draw using containerWidth and containerHeight, so each new measurement is copied to
        // every bar.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        childTrackBarList.forEach { ibc ->
            ibc.containerWidth = measuredWidth
            ibc.containerHeight = measuredHeight
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var result = false
        for (entity in childTrackBarList) {
            if (!entity.data.isChecked) {
                continue
            }
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // The handle hit width keeps the handle bitmap's aspect ratio at strip height.
                // Example: thumbSize 50 and a 30×100 bitmap give 15.
                val signLeft1 = entity.thumbSize * entity.leftBarBitmap.width / entity.leftBarBitmap.height
                val signLeft = RectF(entity.data.barStartX - signLeft1, entity.containerHeight - entity.thumbSize,
                        entity.data.barStartX, entity.containerHeight.toFloat())
                val signRight = RectF(entity.data.barEndX, signLeft.top, entity.data.barEndX + signLeft1, signLeft.bottom)
                val signMain = RectF(entity.data.barStartX, signLeft.top, entity.data.barEndX, signLeft.bottom)
                //touchType：1 左把手，2 右把手，3 主体，-1 无
                entity.isTouch = if (entity.data.isChecked) {
                    when {
                        signLeft.contains(event.x, event.y) -> {
                            entity.touchType = 1
                            true
                        }
                        signRight.contains(event.x, event.y) -> {
                            entity.touchType = 2
                            true
                        }
                        signMain.contains(event.x, event.y) -> {
                            entity.touchType = 3
                            true
                        }
                        else -> false
                    }
                } else {
                    signMain.contains(event.x, event.y).apply {
                        entity.touchType = if (this) 3 else -1
                    }
                }
                if (!entity.isTouch) {
                    entity.touchType = -1
                }
                // Drag limits are recomputed on every press, using the current layout and the main
                // track's total duration.
                entity.data.calcMinMainTrackTime()
                entity.data.calcMaxDuration(entity.listener.getMainTrackTotalDuration())
            }
            if (entity.isTouch) {
                entity.eventHandler.dispatch(event, true, false, true)
                result = true
                break
            }
        }
        if (!result) {
            val handled = eventHandler.dispatch(event, true, false, true)
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                result = handled
            }
        }
        return result || super.onTouchEvent(event)
    }

    /**
     * Told about horizontal shifts caused by handle drags; inSlide is always false from this
     * container.
     */
    public interface OffsetListener {
        public fun onOffsetChanged(offset: Float, inSlide: Boolean)
    }

    /**
     * Receives edits from every bar and applies them to the editor and to this view.
     */
    private inner class BlockBarCallBack : ChildTrackBar.BarChangeListener {
        /**
         * Layer updates are posted to the view's message queue, so they run after the current
         * touch event. Example: cutStartTime 1200 with isTriggerAdsorb becomes 1150, and
         * cutEndTime 4000 becomes 4050.
         */
        private inner class BlockBarActionRunnable(private val what: Int,
                                                   private val entity: ChildTrackEntity) : Runnable {
            override fun run() {
                val mss = 50
                when (what) {
                    0 -> editCoordinator.updateLayerCut(entity.layerHandle,
                            entity.cutStartTime - if (entity.isTriggerAdsorb) mss else 0)
                    1 -> editCoordinator.updateLayerCut(entity.layerHandle,
                            endTime = entity.cutEndTime + if (entity.isTriggerAdsorb) mss else 0)
                    2 -> editCoordinator.layerEditor.setLayerStartTime(entity.layerHandle, entity.axisTimeStart)
                    else -> throw NullPointerException()
                }
            }
        }

        /**
         * Redraws after a bar reports an adsorb, or after a missing video frame.
         */
        override fun onAdsorbed() {
            invalidate()
        }

        /**
         * States 1 and 2 are the left and right handles: they redraw, report -diff and post a cut
         * update. State 3 is a body move: it redraws and posts a start-time update. Other states
         * are ignored.
         */
        override fun onBarChanged(state: Int, entity: ChildTrackEntity, diff: Float) {
            when (state) {
                1 -> {//左
                    invalidate()
                    offsetListener?.onOffsetChanged(-diff, false)
                    post(BlockBarActionRunnable(0, entity))
                }
                2 -> {//右
                    invalidate()
                    offsetListener?.onOffsetChanged(-diff, false)
                    post(BlockBarActionRunnable(1, entity))
                }
                3 -> {//中
                    invalidate()
                    post(BlockBarActionRunnable(2, entity))
                }
            }
        }

        /**
         * Only after a left-handle drag. The first main bar whose axis range contains the new
         * start becomes the entity's parent if its uuid differs, and mainTrackStartTime is
         * recomputed so onDraw yields the same axisTimeStart. Example: main axisTimeStart 20000,
         * cutStartTime 1000 and an entity start of 23000 give 4000, and 20000 + 4000 - 1000 =
         * 23000.
         */
        override fun onDragFinished(entity: ChildTrackEntity) {
            if (entity.isDragLeftBar) {
                //拖动左把手时，寻找起点所在的主轨道，不同则重新绑定
                for (mainBar in mainTrackContainer.mainTrackBarList) {
                    if (mainBar.data.axisTimeStart > entity.axisTimeStart || mainBar.data.axisTimeEnd < entity.axisTimeStart) {
                        continue
                    }
                    if (mainBar.data.uuid != entity.mainTrackEntity.uuid) {
                        entity.mainTrackEntity = mainBar.data
                        entity.mainTrackStartTime = entity.axisTimeStart + mainBar.data.cutStartTime - mainBar.data.axisTimeStart
                    }
                    return
                }
            }
        }

        /**
         * Used by bars, in onTouchEvent, to cap how long they can grow.
         */
        override fun getMainTrackTotalDuration(): Int = mainTrackContainer.allSourceDuration
    }

    /**
     * Bridges the loader's bitmap callback to the ValueCallback that loadThumb was given.
     */
    private class ThumbCallbackAdapter constructor(private val callback: ValueCallback<Bitmap>) : GlideBitmapLoader.BitmapCallback {
        override fun onBitmapReady(bitmap: Bitmap) {
            callback.onComplete(bitmap)
        }
    }
}
