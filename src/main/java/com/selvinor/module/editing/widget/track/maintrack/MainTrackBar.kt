/*
 * Draws one clip of the editor's main track and turns touches on it into trim and move gestures.
 * drawTrack asks the entity for its layout through calcDrawInfo. It clips an unselected clip to a
 * rounded or slanted shape and tiles thumbnails into it. A selected, full-height clip also gets
 * dimmed transition triangles, white handles with shadows, effect overlays, a mute icon and a
 * duration label. handleTouch sets dragMode on ACTION_DOWN and, on a hit, forwards the gesture to
 * a GestureDispatcher whose EventCallBack turns scroll offsets into new cut times, snaps to the
 * playhead and auto-slides near the screen edges. barLength from the last draw is reused for hit
 * testing, and results go out through TrackListener.
 */
package com.selvinor.module.editing.widget.track.maintrack

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.animation.LinearInterpolator

import app.file.util.FileUtils
import app.gesture.BaseGestureListener
import app.gesture.GestureDispatcher
import h.d.a.v.e0.animation.AnimatorHandle
import app.video.animation.ValueAnimatorWrapper
import app.handler.SystemInfo
import app.player.task.ThreadPools
import app.ui.effect.ViewUtils2
import app.editor.track.tail.MainTrackPipBitmapRunnable

import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.ThumbReaderMgr
import com.selvinor.module.editing.designer.entity.MainTrackEntity
import com.selvinor.module.editing.widget.EditContainer
import com.selvinor.module.editing.widget.track.SliderBarBase

import app.util.AppUtils

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class MainTrackBar<DATA : MainTrackEntity>(
    context: Context,
    entity: DATA,
    private val listener: TrackListener,
    private val thumbReader: ThumbReaderMgr
) : SliderBarBase<DATA>(context, entity) {

    /**
     * Shared by thumbnails, handles, dimming, effect overlays and text. Its color and text
     * settings carry over between steps, so each step sets the color it needs first.
     */
    private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    /**
     * Draws only the hairlines under the handles and borders. Its shadow layer is reset before
     * each line to cast the shadow toward the inside of the clip.
     */
    private val shadowPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    /**
     * A bar drawn at exactly this height counts as full view. Handles, dimming, the mute icon and
     * the duration label are drawn only then.
     */
    internal val fullHeight: Float by lazy { AppUtils.dpToPxFloat(60) }
    /**
     * Visible width. drawTrack treats [0, trackWidth] as the paint range for culling and clamping.
     */
    var trackWidth = SystemInfo.getScreenSizeDetail(context, false).width.toFloat()
    /**
     * Height from the last drawTrack call. handleTouch recomputes calcDrawInfo with it so hit
     * regions match what was drawn.
     */
    private var barLength = fullHeight
    private val leftBarBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.edit_left_bar_white )
    }
    private val rightBarBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.edit_right_bar_white )
    }
    private val muteBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.edit_source_mute_gray)
    }
    private val emptyBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.edit_track_empty)
    }
    /**
     * While this is null and the clip uses a PiP image, every drawTrack submits a
     * MainTrackPipBitmapRunnable with this bar and falls back to emptyBitmap for those tiles.
     */
    @JvmField var pipBitmap: Bitmap? = null

    private val muteLength: Float by lazy { ViewUtils2.dpToPx(context, 16f).toFloat() }
    private val durationTextSize: Float by lazy { ViewUtils2.dpToPx(context, 10.0f).toFloat() }
    /**
     * One EventCallBack instance serves as both touch callback and gesture listener, so down/up,
     * tap and scroll all share its snapping and auto-slide state.
     */
    private val eventHandler: GestureDispatcher by lazy { EventCallBack().let { GestureDispatcher(context, it).apply {
        touchCallback = it
        gestureDetector.listener = it
    }} }
    internal var touchHit = false   //当前bar是否被Touch
    /**
     * Values: -1 means no hit, 1 the left handle, 2 the right handle, 3 the clip body. It is set
     * only on ACTION_DOWN in handleTouch.
     */
    internal var dragMode = -1   //当前拖拽状态选中哪个元素
    /**
     * Cleared by ACTION_POINTER_DOWN and reset on ACTION_DOWN. onTapEvent begins a drag only while
     * it is still true.
     */
    internal var singleTouch = true

    /**
     * Fills a right triangle whose hypotenuse runs from top-right to bottom-left. upDirection
     * keeps the top-left corner (front transition), otherwise the bottom-right one (back
     * transition).
     */
    private fun drawDimmedArea(canvas: Canvas, upDirection: Boolean, rectf: RectF) {
        val path = Path().apply {
            moveTo(rectf.right, rectf.top)
            lineTo(rectf.left, rectf.bottom)
            if (upDirection) {
                lineTo(rectf.left, rectf.top)
            } else {
                lineTo(rectf.right, rectf.bottom)
            }
            close()
        }
        // Masking with -0x80000000 keeps only alpha 0x80 on black, giving half-transparent black.
        paint.color = Color.BLACK and -0x80000000
        canvas.drawPath(path, paint)
    }

    /**
     * The drawing order matters. The clip mask and thumbnails come first inside a saved canvas
     * state, and the handles, dimming, overlays and labels follow after the restore so they are
     * not cut by the mask.
     */
    fun drawTrack(canvas: Canvas, top: Float, bottom: Float) {
        barLength = bottom - top
        // Exact float comparison: any other height, such as a collapsed track, skips all the
        // selection decorations.
        val fullView = barLength == fullHeight
        val paintRange = floatArrayOf(0f, trackWidth)
        val drawInfo = data.calcDrawInfo(barLength, fullHeight)
        // Clip width minus the front and back transition widths, the flat part where the mute icon
        // may go.
        val insideRange = drawInfo.drawRange[1] - drawInfo.drawRange[0] - (drawInfo.frontTransRange[1] - drawInfo.frontTransRange[0]) -
                (drawInfo.backTransRange[1] - drawInfo.backTransRange[0])
        // Handle width scaled to fullHeight with the bitmap's aspect ratio. It is zero when
        // unselected so culling uses only the clip range.
        val barWidth = if (data.isChecked) leftBarBitmap.width * fullHeight / leftBarBitmap.height else 0f

        // Skip the clip when it lies entirely left of -barWidth or right of trackWidth + barWidth,
        // which leaves room for visible handles.
        if (drawInfo.drawRange[1] <= -barWidth || drawInfo.drawRange[0] >= trackWidth + barWidth) return

        drawInfo.let {
            // Set to false when any visible tile had no bitmap. The listener is then told once
            // after the loop.
            var maybeMissingThumb = true
            // Saved so that the clipPath applied below is undone at restoreToCount before anything
            // outside the mask is drawn.
            val count = canvas.save()
            if (!data.isChecked) {
                val mainRect = RectF(it.drawRange[0], top, it.drawRange[1], bottom)
                val frontRect = RectF(it.frontTransRange[0], top, it.frontTransRange[1], bottom)
                val backRect = RectF(it.backTransRange[0], top, it.backTransRange[1], bottom)

                // Clamp both transition rects inside the clip and keep front at least 1 px left of
                // back. Example: main 0..100, front 0..120, back 150..200 gives front.right =
                // min(199, min(120, 99)) = 99 and back.left = max(1, max(150, 1)) = 150.
                frontRect.right = min(backRect.right - 1f, min(frontRect.right, mainRect.right - 1f))
                backRect.left = max(frontRect.left + 1f, max(backRect.left, mainRect.left + 1f))

                // Corner radius is twice dp2, which comes from the base class.
                val radius = dp2 * 2f
                // 未选中时按转场的斜边裁剪出轨道形状
                val maskPath = when {
                    // No transitions: a rounded rectangle. Each arcTo with forceMoveTo false first
                    // draws a line from the current point to the arc start, which joins the
                    // corners.
                    frontRect.width() <= 0 && backRect.width() <= 0 -> {
                        mainRect.let { main ->
                            val left = main.left
                            val right = main.right
                            val top = main.top
                            val bottom = main.bottom
                            val diameter = radius * 2f
                            val width = (right - left)
                            // When the clip is narrower than two radii, caps of diameter equal to
                            // the width replace the corners. For example, width 6 with diameter 8
                            // gives top and bottom semicircles of radius 3.
                            if (width > diameter) {
                                Path().also { path ->
                                    path.moveTo(left, top + radius)

                                    val topLeft = RectF(left, top, left + diameter, top + diameter)
                                    path.arcTo(topLeft, 180f, 90f)
                                    path.lineTo(right - radius, top)

                                    val topRight = RectF(right - diameter, top, right, topLeft.bottom)
                                    path.arcTo(topRight, 270f, 90f)
                                    path.lineTo(right, bottom - radius)

                                    val bottomRight = RectF(topRight.left, bottom - diameter, right, bottom)
                                    path.arcTo(bottomRight, 0f, 90f)
                                    path.lineTo(radius + left, bottom)

                                    path.arcTo(RectF(left, bottomRight.top, left + diameter, bottom), 90f, 90f)
                                    path.close()
                                }
                            } else {
                                Path().also { path ->
                                    path.moveTo(left, top + width / 2)

                                    path.arcTo(RectF().also { it.left = left; it.top = top; it.right = right; it.bottom = top + width }, 180f, 180f)
                                    path.lineTo(right, bottom - width / 2)

                                    path.arcTo(RectF().also { it.left = left; it.top = bottom - width; it.right = right; it.bottom = bottom }, 0f, 180f)
                                    path.close()
                                }
                            }
                        }
                    }
                    // Front transition only: a slanted left edge along the transition's diagonal,
                    // with rounded corners on the right.
                    frontRect.width() > 0 && backRect.width() <= 0 -> {
                        frontRect.let { front ->
                            val mainC = RectF(front).also { main -> main.left = front.right; main.top = mainRect.top; main.right = mainRect.right; main.bottom = mainRect.bottom }

                            Path().also { it ->
                                it.moveTo(front.left, front.bottom)

                                it.lineTo(front.right, front.top)

                                // The straight top edge is added only when there is more than one
                                // radius of room. Otherwise arcTo's connecting line joins the
                                // diagonal directly to the arc.
                                if (mainC.right - front.right > radius) {
                                    it.lineTo(mainC.right - radius, mainC.top)
                                }
                                // Radius shrinks to the width after the transition, so on short
                                // clips the arc fits inside the remaining width.
                                val r = min(radius, mainC.right - front.right)
                                val rectF = RectF().also { f -> f.left = mainC.right - r * 2f; f.top = mainC.top; f.right = mainC.right; f.bottom = r * 2f + f.top }
                                it.arcTo(rectF, 270f, 90f)

                                it.lineTo(mainC.right, mainC.bottom - r)
                                it.arcTo(RectF().also { f -> f.left = rectF.left; f.top = mainC.bottom - r * 2f; f.right = rectF.right; f.bottom = mainC.bottom }, 0f, 90f)

                                it.close()
                            }
                        }
                    }
                    // Back transition only: mirror of the case above, with a slanted right edge
                    // and rounded left corners.
                    frontRect.width() <= 0 && backRect.width() > 0 -> {
                        backRect.let { back ->
                            val mainC = RectF().also { f -> f.left = mainRect.left; f.top = mainRect.top; f.right = back.left; f.bottom = mainRect.bottom }

                            Path().also { it ->
                                it.moveTo(back.right, back.top)

                                it.lineTo(back.left, back.bottom)

                                if (back.left - mainC.left > radius) {
                                    it.lineTo(mainC.left + radius, mainC.bottom)
                                }
                                val r = min(radius, back.left - mainC.left)
                                var rectF = RectF().also { f -> f.left = mainC.left; f.top = mainC.bottom - r * 2f; f.right = f.left + r * 2f; f.bottom = mainC.bottom }
                                it.arcTo(rectF, 90f, 90f)

                                it.lineTo(mainC.left, mainC.top + r)
                                it.arcTo(RectF().also { f -> f.left = rectF.left; f.top = mainC.top; f.right = rectF.right; f.bottom = mainC.top + r * 2f }, 180f, 90f)

                                it.close()
                            }
                        }
                    }
                    else -> {
                        // Both transitions: a quadrilateral between the two diagonals, with no
                        // rounded corners.
                        Path().also { it ->
                            it.moveTo(frontRect.left, frontRect.bottom)

                            it.lineTo(frontRect.right, frontRect.top)

                            it.lineTo(backRect.right, frontRect.top)

                            it.lineTo(backRect.left, frontRect.bottom)

                            it.close()
                        }
                    }
                }
                // Only unselected clips are masked. Selected clips show their shape through the
                // dimmed triangles and handles instead.
                canvas.clipPath(maskPath)
            }

            // Only tiles overlapping the paint range are drawn.
            for (thumb in it.thumbDrawInfo.withIndex()) {
                thumb.value.let { value ->
                    //可视区和缩略图是否重叠
                    if (value.end > paintRange.first() && value.start < paintRange.last()) {
                        // A PiP clip with an existing image file uses pipBitmap for every tile.
                        // Other clips ask the entity for a thumbnail of the tile's type through
                        // thumbReader.
                        var pic = if (data.isPipTransform && FileUtils.pathExists(data.pipImagePath)) {
                            if (this.pipBitmap == null) {
                                ThreadPools.submit(MainTrackPipBitmapRunnable(this))
                            }
                            this.pipBitmap
                        }else {
                            data.getBitmap(thumbReader, value.type)
                        }

                        if (pic == null) {
                            pic = emptyBitmap
                            maybeMissingThumb = false
                        }
                        val realLength = value.end - value.start
                        // Fraction of a full tile that is visible. A full tile is thumbSize scaled
                        // by barLength / fullHeight. Example: thumbSize 100 at full height with a
                        // tile drawn 40 wide gives 0.4.
                        val scaleUnit = realLength / (data.thumbSize * barLength / fullHeight)
                        // While the left handle is dragged, the source crop keeps the right part
                        // of the bitmap, otherwise the left part. With 0.4 that is x 0.6w..w or
                        // 0..0.4w.
                        val left = if (data.isDragLeftBar) 1 - scaleUnit else 0f
                        val right = if (!data.isDragLeftBar) scaleUnit else 1f
                        val leftX = (left * pic.width).toInt()
                        val rightX = (right * pic.width).toInt()
                        canvas.drawBitmap(pic, Rect(leftX, 0, rightX, pic.height),
                                RectF(value.start, top, value.end, bottom), paint
                        )
                    }
                }
            }

            // Removes the mask so the handles drawn below can sit outside the clip range.
            canvas.restoreToCount(count)

            if (!maybeMissingThumb) {
                listener.onThumbMissing()
            }

            if (data.isChecked && fullView) {
                // Dimmed triangles span from the clip start to the front transition end, and from
                // the back transition start to the clip end. They are inset by dp2 top and bottom
                // and skipped when empty or off screen.
                val bounds1 = RectF(it.drawRange[0], dp2, it.frontTransRange[1], fullHeight - dp2)
                if (bounds1.left <= paintRange.last() && bounds1.right >= paintRange.first() && bounds1.left < bounds1.right) { drawDimmedArea(canvas, true, bounds1) }

                val bounds2 = RectF(it.backTransRange[0], dp2, it.drawRange[1], fullHeight - dp2)
                if (bounds2.left <= paintRange.last() && bounds2.right >= paintRange.first() && bounds2.left < bounds2.right) { drawDimmedArea(canvas, false, bounds2) }
            }

            //绘制拖动的Bar
            paint.color = Color.WHITE
            if (data.isChecked && fullView) {
                // Handles sit just outside drawRange. The visibility test is widened by one handle
                // width on each side.
                val left = RectF(it.drawRange[0] - barWidth, 0f, it.drawRange[0], fullHeight)
                if (left.left <= paintRange.last() + left.width() && left.right >= paintRange.first() - left.width()) {
                    // A hairline at the handle's inner edge whose shadow is offset toward the
                    // clip, rightward here and leftward for the right handle.
                    shadowPaint.setShadowLayer(dp2, (dp2 / 2 + 1), 0f, Color.BLACK and 0xBB000000.toInt())
                    canvas.drawLine(left.right - 1, left.top + dp2, left.right - 1, left.bottom - dp2,
                            shadowPaint
                    )
                    canvas.drawBitmap(leftBarBitmap, null, left, paint)
                }

                val right = RectF(it.drawRange[1], left.top, it.drawRange[1] + barWidth, left.bottom)
                if (right.left <= paintRange.last() + right.width() && right.right >= paintRange.first() - right.width()) {
                    shadowPaint.setShadowLayer(dp2, (-dp2 / 2 - 1), 0f, Color.BLACK and 0xBB000000.toInt())
                    canvas.drawLine(right.left + 1, right.top + dp2, right.left + 1, right.bottom - dp2,
                            shadowPaint
                    )
                    canvas.drawBitmap(rightBarBitmap, null, right, paint)
                }

                // Horizontal span of the top and bottom white borders. It extends dp2/2 past each
                // clip edge and is clamped to the paint range.
                val top2 = max(paintRange.first(), it.drawRange[0] - dp2 / 2)
                val bottom2 = min(paintRange.last(), it.drawRange[1] + dp2 / 2)
                if (bottom2 > top2) {
                    // The top border's shadow falls downward and the bottom border's upward, both
                    // into the clip. Each border is dp2 thick.
                    shadowPaint.setShadowLayer(dp2, 0f, (dp2 / 2 + 1), Color.BLACK and 0xBB000000.toInt())
                    canvas.drawLine(top2 + dp2 / 2, dp2 - 1, bottom2 - dp2 / 2, dp2 - 1, shadowPaint
                    )
                    shadowPaint.setShadowLayer(dp2, 0f, (-dp2 / 2 - 1), Color.BLACK and 0xBB000000.toInt())
                    canvas.drawLine(top2 + dp2 / 2, fullHeight - dp2 + 1, bottom2 - dp2 / 2, fullHeight - dp2 + 1,
                            shadowPaint
                    )

                    canvas.drawRect(top2, 0f, bottom2, dp2, paint)
                    canvas.drawRect(top2, fullHeight - dp2, bottom2, fullHeight, paint)
                }

                // Overlays span the clip between the handles. Type 3 fills the whole span, type 4
                // starts at the left edge and type 5 ends at the right edge. Types 4 and 5 are
                // scaled by material.duration / data.duration(). Example: span 200 px, clip 4000,
                // material 1000 gives 50 px.
                data.materialEffect?.let { effects ->
                    for (material in effects) {
                        val start = left.right
                        val end = right.left
                        val color = paint.color
                        var width = end - start
                        when(material.footageType) {
                            3 -> {
                                paint.color = (0x80FA38EC).toInt()
                                canvas.drawRect(start, top + dp2, start + width, bottom - dp2, paint)
                            }
                            4 -> {
                                paint.color = (0x80FA384F).toInt()
                                val scaled = material.duration * width / data.duration()
                                // An overlay longer than the clip is drawn at full span, and
                                // material.duration is set to the clip's duration as a side effect
                                // of drawing.
                                if (scaled > width) material.duration = data.duration().toLong() else width = scaled
                                canvas.drawRect(start, top + dp2, start + width, bottom - dp2, paint)
                            }
                            5 -> {
                                paint.color = (0x8038B0FA).toInt()
                                val scaled = material.duration * width / data.duration()
                                if (scaled > width) material.duration = data.duration().toLong() else width = scaled
                                canvas.drawRect(end - width, top + dp2, end, bottom - dp2, paint)
                            }
                        }
                        // Restores the previous color, white here, for the next overlay and the
                        // steps after.
                        paint.color = color
                    }
                }
            }

            //绘制静音
            if ((data.isMute || data.volume == 0f) && fullView) {
                // The icon is placed 2*dp2 after the front transition end, or after the clip start
                // when there is no front transition. It is bottom-aligned with a 2*dp2 margin.
                val x = (if (it.frontTransRange[1] == it.frontTransRange[0]) it.drawRange[0] else it.frontTransRange[1]) + dp2 * 2
                val y = fullHeight - muteLength - dp2 * 2
                val rect = RectF(x, y, x + muteLength, y + muteLength)
                // Hidden while either handle is dragged, or when the flat part between transitions
                // is narrower than the icon.
                if (!data.isDragLeftBar && !data.isDragRightBar && insideRange >= rect.width() && rect.left <= paintRange.last() && rect.right >= paintRange.first()) {
                    canvas.drawBitmap(muteBitmap, null, rect, paint)
                }
            }

            //绘制选中轨道的时长
            if (data.isChecked && fullView) {
                // A label box 7*dp2 tall starting at 2*dp2. It is right-aligned to min(visible
                // right, clip end) - dp2 and is the text width plus 3*dp2 wide.
                val text = data.duration2String()
                val textRect = Rect()
                paint.textSize = durationTextSize
                // Centre alignment stays set on the shared paint after this block.
                paint.textAlign = Paint.Align.CENTER
                paint.getTextBounds(text, 0, text.length, textRect)

                val textTop = dp2 * 2
                val textBottom = dp2 * 7 + textTop
                val textRight = min(paintRange.last(), it.drawRange[1]) - dp2
                val textLeft = textRight - textRect.width() - dp2 * 3
                val bounds = RectF(textLeft, textTop, textRight, textBottom)
                // Drawn only when the whole clip is at least as wide as the box.
                if (it.drawRange[1] - it.drawRange[0] >= bounds.width() && bounds.left <= paintRange.last() && bounds.right >= paintRange.first()) {
                    paint.color = Color.BLACK and -0x80000000
                    canvas.drawRoundRect(bounds, dp2, dp2, paint)

                    paint.color = Color.WHITE
                    // Adding half the text bounds height to the box centre puts the baseline so
                    // the text sits roughly centred vertically.
                    canvas.drawText(text, bounds.centerX(), bounds.centerY() + textRect.height() / 2, paint)
                }
            }
        }

    }

    /**
     * Hit testing happens only on ACTION_DOWN. Later events in the gesture are consumed and
     * forwarded only if that down hit, so the result sticks until onTouchUp clears touchHit.
     */
    fun handleTouch(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            singleTouch = true
            val drawInfo = data.calcDrawInfo(barLength, fullHeight)
            val thumbWidth = leftBarBitmap.width * fullHeight / leftBarBitmap.height
            val left = RectF(drawInfo.drawRange[0] - thumbWidth, 0f, drawInfo.drawRange[0], fullHeight)
            val right = RectF(drawInfo.drawRange[1], 0f, drawInfo.drawRange[1] + thumbWidth, fullHeight)
            val middle = RectF(drawInfo.drawRange[0], 0f, drawInfo.drawRange[1], fullHeight)
            // A selected clip tests the left handle, then the right handle, then the body, so
            // handles win where regions meet.
            val thumbHit = if (data.isChecked) {
                when {
                    left.contains(event.x, event.y) -> {
                        dragMode = 1
                        true
                    }
                    right.contains(event.x, event.y) -> {
                        dragMode = 2
                        true
                    }
                    middle.contains(event.x, event.y) -> {
                        dragMode = 3
                        true
                    }
                    else -> false
                }
            } else {
                // 未选中时，触点需落在前后转场斜边之间
                val pointA = floatArrayOf(drawInfo.frontTransRange[1], 0f)
                // The touch must lie below the front diagonal A(frontEnd, 0)–B(frontStart,
                // fullHeight) and above the back diagonal C(backEnd, 0)–D(backStart, fullHeight).
                // Equal x values mean a vertical edge.
                val pointB = floatArrayOf(drawInfo.frontTransRange[0], fullHeight)
                val pointC = floatArrayOf(drawInfo.backTransRange[1], 0f)
                val pointD = floatArrayOf(drawInfo.backTransRange[0], fullHeight)
                var passed = true
                if (event.y < pointA[1] || event.y > pointB[1]) {
                    passed = false
                } else if (pointA[0] == pointB[0]) {
                    if (pointA[0] > event.x) passed = false
                } else {
                    // Example: front range 0..20 with fullHeight 60 gives k = -3 and b = 60. A
                    // touch at (15, 30) is below the line at y 15 and passes. A touch at (5, 10)
                    // is above the line at y 45 and fails.
                    val k = (pointB[1] - pointA[1]) / (pointB[0] - pointA[0])
                    val b = pointA[1] - k * pointA[0]
                    if (event.y < k * event.x + b) passed = false
                }
                if (pointC[0] == pointD[0]) {
                    if (pointC[0] < event.x) passed = false
                } else {
                    val k = (pointD[1] - pointC[1]) / (pointD[0] - pointC[0])
                    val b = pointC[1] - k * pointC[0]
                    if (event.y > k * event.x + b) passed = false
                }

                // An unselected clip can only be moved as a whole. Its handles are not hit
                // targets.
                if (passed) {
                    dragMode = 3
                } else {
                    dragMode = -1
                }

                passed
            }

            touchHit = thumbHit
            if (!touchHit) {
                dragMode = -1
            }
        } else if (event.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
            // A second finger marks the gesture as multi-touch, which stops onTapEvent from
            // starting a drag.
            singleTouch = false
        }

        // Every event of a hit gesture, including extra pointers, goes to the dispatcher and is
        // consumed.
        if (touchHit) {
            eventHandler.dispatchTouchEvent(event, true, false, true)
            return true
        }

        return false
    }

    /**
     * snapping and snapOffset hold the playhead snap. slideState records which handle and
     * direction the edge auto-slide animator is moving, so a running slide is not restarted on
     * every scroll.
     */
    private inner class EventCallBack : BaseGestureListener() {
        private var snapping = false
        private var snapOffset = 0f
        /**
         * Accumulated scroll distance, in pixels, after which a snap to the playhead is released.
         */
        private val snapThreshold = 5 * dp2
        private var slideAnimator: AnimatorHandle? = null
        private val thumbWidth = fullHeight * leftBarBitmap.width / leftBarBitmap.height
        private val SLIDE_INIT: Int = 10
        private val SLIDE_LEFT_EDGE: Int = 11
        private val SLIDE_LEFT_INNER: Int = 12
        private val SLIDE_RIGHT_EDGE: Int = 13
        private val SLIDE_RIGHT_INNER: Int = 14
        private var slideState = SLIDE_INIT
        /**
         * Transitions are captured at touch down so overlap durations used for bounds stay fixed
         * during the gesture.
         */
        private var currSubTran = data.subTransition
        private var currMainTran = data.majorTransition

        override fun onTouchDown(event: MotionEvent): Boolean {
            // Records the times before the gesture begins and clears any snap left from the
            // previous gesture.
            data.setPreTimes(data.cutStartTime, data.cutEndTime, data.axisTimeStart, data.axisTimeEnd)
            currSubTran = data.subTransition
            currMainTran = data.majorTransition
            snapping = false
            snapOffset = 0f
            return true
        }

        /**
         * Clears the drag flags and touchHit, so handleTouch stops forwarding until the next down
         * event lands on the clip.
         */
        override fun onTouchUp(event: MotionEvent): Boolean {
            slideAnimator?.cancel()
            listener.onTouchRelease(data)

            data.isDragLeftBar = false
            data.isDragRightBar = false
            touchHit = false
            slideState = SLIDE_INIT
            return false
        }

        /**
         * Long taps are ignored. The start of a single-finger drag notifies and vibrates, and a
         * plain tap on the body reports onMoveEnd.
         */
        override fun onTapEvent(event: MotionEvent, longTap: Boolean, dragDown: Boolean): Boolean {
            if (longTap) return false

            if (dragDown) {
                if (event.pointerCount == 1 && singleTouch) {
                    listener.onDragBegin(data)
                    vibrate()
                }
            } else {
                if (dragMode == 3) {
                    listener.onMoveEnd(data)
                }
            }
            return false
        }

        private fun startAutoSlideAnim(onLeft: Boolean) {
            if (slideAnimator?.isRunning() == true) slideAnimator!!.cancel()

            // -1 is used when no handle is dragged. Then neither bound holds and no animator
            // starts.
            val from = when {
                data.isDragLeftBar -> data.cutStartTime
                data.isDragRightBar -> data.cutEndTime
                else -> -1
            }
            val to = when {
                onLeft && data.isDragLeftBar -> 0 // 0 ms.
                // The same limits as onScroll. The cut must stay at least 167 ms plus any
                // overlapping transition durations long, the left handle goes down to 0 and the
                // right handle up to maxDuration.
                !onLeft && data.isDragLeftBar -> data.cutEndTime - 167 - (if(currMainTran.isOverlap) currMainTran.duration else 0) - (if(currSubTran.isOverlap) currSubTran.duration else 0)
                onLeft && data.isDragRightBar -> data.cutStartTime + 167 + (if(currMainTran.isOverlap) currMainTran.duration else 0) + (if(currSubTran.isOverlap) currSubTran.duration else 0)
                !onLeft && data.isDragRightBar -> data.maxDuration
                else -> -1
            }

            if (from >= 0 && to >= 0) {
                var slideTime = 0
                var slideDistance = 0f
                var slideMode = 0
                var lastTime = from
                slideAnimator = ValueAnimatorWrapper(false).let { anim ->
                    anim.setUpdateTarget(intArrayOf(from, to))
                    // Duration is twice the distance in pixels, since time / scale gives pixels.
                    // Example: from 1000 to 0 at scale 10 is 100 px and 200 ms, a steady speed.
                    anim.duration = (abs(to - from) / EditContainer.scale).toLong() * 2
                    anim.setInterpolator(LinearInterpolator())
                    // Each frame writes the animated cut time and reports the step's time delta.
                    // The pixel offset is 0 for the left handle and the negated distance for the
                    // right.
                    anim.addValueListener({ value ->
                        slideTime = (value as Int) - lastTime
                        if (data.isDragLeftBar) {
                            data.cutStartTime = value
                            slideMode = 1
                        } else {
                            data.cutEndTime = value
                            slideMode = 2
                        }
                        slideDistance = slideTime / EditContainer.scale
                        listener.onSlide(slideMode, data, if (data.isDragLeftBar) 0F else - slideDistance, slideTime)
                        lastTime = value
                    })
                    // Records the edge and direction for the running slide. onScroll uses it to
                    // avoid restarting the slide and to cancel it once the finger moves back.
                    anim.addStartListener({
                        slideState = if(onLeft && data.isDragLeftBar)  {
                            SLIDE_LEFT_EDGE
                        } else if(!onLeft && data.isDragLeftBar) {
                            SLIDE_LEFT_INNER
                        } else if(onLeft && data.isDragRightBar) {
                            SLIDE_RIGHT_EDGE
                        }  else  {
                            SLIDE_RIGHT_INNER
                        }
                    })
                    anim.addEndListener({
                        slideState = SLIDE_INIT
                    })
                    anim.start()
                    anim
                }
            }
        }

        /**
         * Modes 1 and 2 convert xOff to time through EditContainer.scale, so a positive xOff moves
         * the edge earlier. The edge is clamped to bounds, edge zones start or cancel the
         * auto-slide, and edges snap to the playhead. Mode 3 passes the pixel offset through.
         */
        override fun onScroll(start: MotionEvent?, current: MotionEvent?, xOff: Float, yOff: Float): Boolean {
            when (dragMode) {
                1 -> {
                    data.isDragLeftBar = true
                    var newStart = data.axisTimeStart.toFloat() - xOff * EditContainer.scale
                    // Axis time at which cutStartTime would reach 0. Example: axisTimeStart 5000
                    // with cutStartTime 2000 gives 3000, and a newStart of 2800 is clamped to
                    // 3000.
                    val cap = data.axisTimeStart.toFloat() - data.cutStartTime
                    val currSubOffset = if(currSubTran.isOverlap) currSubTran.duration.toFloat() else 0f
                    val currMainOffset = if(currMainTran.isOverlap) currMainTran.duration.toFloat() else 0f
                    // Upper bound for the start. It keeps 167 ms plus the overlapping transition
                    // durations before the clip's axis end.
                    val minNewStart = data.axisTimeEnd.toFloat() - currMainOffset - currSubOffset - 167
                    val maxNewStart = EditContainer.currentTime.toFloat()
                    if (newStart <= cap) {
                        // Already at the bound: nothing changes and nothing is reported for this
                        // event.
                        if (data.axisTimeStart.toFloat() <= cap) return false
                        newStart = cap
                    }
                    if (newStart >= minNewStart) {
                        if (data.axisTimeStart.toFloat() >= minNewStart) return false
                        newStart = minNewStart
                    }
                    // Time at 2.5 handle widths from the left screen edge. Pushing into that zone
                    // clamps to it once, and pushing again hands over to the auto-slide.
                    val tidyThumb = EditContainer.xToTime(thumbWidth * 2.5f)
                    if (xOff > 0 && newStart <= tidyThumb) {
                        if (data.axisTimeStart > tidyThumb) {
                            newStart = tidyThumb
                        } else {
                            if (slideState != SLIDE_LEFT_EDGE) {
                                startAutoSlideAnim(true)
                            }
                            return false
                        }
                    }
                    // Stops the left-edge slide once the finger pulls more than dp2 pixels back
                    // inside the zone.
                    if (slideState == SLIDE_LEFT_EDGE && (newStart - tidyThumb) / EditContainer.scale > dp2) {
                        slideAnimator?.cancel()
                    }
                    // Mirror zone 2.5 handle widths from the right screen edge, where the slide
                    // moves the start toward its upper bound.
                    val maxThumb = EditContainer.xToTime(trackWidth - thumbWidth * 2.5f)
                    if (xOff < 0 && newStart >= maxThumb) {
                        if (data.axisTimeStart < maxThumb) {
                            newStart = maxThumb
                        } else {
                            if (slideState != SLIDE_LEFT_INNER) {
                                startAutoSlideAnim(false)
                            }
                            return false
                        }
                    }
                    if (slideState == SLIDE_LEFT_INNER && (maxThumb - newStart) / EditContainer.scale > dp2) {
                        slideAnimator?.cancel()
                    }
                    // The start snaps to the playhead when it is within 2*dp2 pixels and this step
                    // brings it closer, with a vibration. MAX_VALUE marks the event that snapped.
                    if (abs(maxNewStart - newStart) / EditContainer.scale <= 2.0f * dp2 && abs(maxNewStart - data.axisTimeStart) > abs(maxNewStart - newStart)) {
                        vibrate()
                        newStart = maxNewStart
                        snapping = true
                        snapOffset = Float.MAX_VALUE
                    }
                    // After a snap, scroll distance accumulates while the edge stays pinned. The
                    // check uses the total before this event's xOff, so with a threshold of 20 and
                    // steps of 8 the release comes on the event after the total reaches 24.
                    if (snapping) {
                        if (snapOffset == Float.MAX_VALUE) {
                            snapOffset = 0f
                        } else {
                            val xOffset = snapOffset + xOff
                            if (Math.abs(snapOffset) > snapThreshold) {
                                snapOffset = 0f
                                snapping = false
                            } else {
                                snapOffset = xOffset
                                newStart = maxNewStart
                            }
                        }
                    }
                    // Applies the axis delta to the cut start, then clamps it to keep at least 167
                    // ms before the cut end. Listeners get the pixel offset and the millisecond
                    // delta.
                    val deltaLength = newStart - data.axisTimeStart
                    data.cutStartTime = data.cutStartTime + deltaLength.toInt()
                    data.cutStartTime = min(data.cutEndTime -167, data.cutStartTime)

                    listener.onSlide(1, data, deltaLength / EditContainer.scale, deltaLength.toInt())
                }
                2 -> {
                    data.isDragRightBar = true
                    var newEnd = data.axisTimeEnd.toFloat() - xOff * EditContainer.scale
                    // Lower bound for the end: the axis start plus overlapping transitions plus
                    // 167 ms.
                    val cap = data.axisTimeStart.toFloat() + (if (currSubTran.isOverlap) currSubTran.duration.toFloat() else 0f) + (if (currMainTran.isOverlap) currMainTran.duration.toFloat() else 0f) + 167
                    // Upper bound at which cutEndTime would reach maxDuration. Example:
                    // axisTimeEnd 8000, cutEndTime 6000 and maxDuration 10000 give 12000.
                    val sigil = (data.maxDuration + data.axisTimeEnd).toFloat() - data.cutEndTime
                    val mll = EditContainer.currentTime.toFloat()

                    if (newEnd <= cap) {
                        if (data.axisTimeEnd.toFloat() <= cap) return false
                        newEnd = cap
                    }
                    if (newEnd >= sigil) {
                        if (data.axisTimeEnd.toFloat() >= sigil) return false
                        newEnd = sigil
                    }
                    val tidyThumb = EditContainer.xToTime(thumbWidth * 2.5f)
                    if (xOff > 0 && newEnd <= tidyThumb) {
                        // A 10 ms tolerance decides between clamping to the edge zone and starting
                        // the auto-slide.
                        if (data.axisTimeEnd > tidyThumb + 10) {
                            newEnd = tidyThumb
                        } else {
                            if (slideState != SLIDE_RIGHT_EDGE) {
                                startAutoSlideAnim(true)
                            }
                            return false
                        }
                    }
                    if (slideState == SLIDE_RIGHT_EDGE && (newEnd - tidyThumb) / EditContainer.scale > dp2) {
                        slideAnimator?.cancel()
                    }
                    val maxThumb = EditContainer.xToTime(trackWidth - thumbWidth * 2.5f)
                    if (xOff < 0 && newEnd >= maxThumb) {
                        if (data.axisTimeEnd < (maxThumb - 10)) {
                            newEnd = maxThumb
                        } else {
                            if (slideState != SLIDE_RIGHT_INNER) {
                                startAutoSlideAnim(false)
                            }
                            return false
                        }
                    }
                    if (slideState == SLIDE_RIGHT_INNER && (maxThumb - newEnd) / EditContainer.scale > dp2) {
                        slideAnimator?.cancel()
                    }
                    if (abs(mll - newEnd) / EditContainer.scale <= 2.0f * dp2 && abs(mll - data.axisTimeEnd) > abs(mll - newEnd)) {
                        vibrate()
                        newEnd = mll
                        snapping = true
                        snapOffset = Float.MAX_VALUE
                    }
                    if (snapping) {
                        if (snapOffset == Float.MAX_VALUE) {
                            snapOffset = 0f
                        } else {
                            val xOffset = snapOffset + xOff
                            if (Math.abs(snapOffset) > snapThreshold) {
                                snapOffset = 0f
                                snapping = false
                            } else {
                                snapOffset = xOffset
                                newEnd = mll
                            }
                        }
                    }
                    val deltaLength = newEnd - data.axisTimeEnd
                    data.cutEndTime = data.cutEndTime + deltaLength.toInt()
                    // Keeps at least 167 ms after the cut start. The delta is reported negated,
                    // with a pixel offset of 0.
                    data.cutEndTime = max(data.cutStartTime + 167, data.cutEndTime)

                    listener.onSlide(2, data, 0f, -deltaLength.toInt())
                }
                // Body move: the listener gets the negated pixel offset and no time change.
                3 -> listener.onSlide(3, data, -xOff, 0)
            }

            return false
        }
    }

    /**
     * slideType in onSlide uses the same codes as dragMode: 1 for the left handle, 2 for the right
     * handle, 3 for moving the body.
     */
    interface TrackListener {
        fun onThumbMissing()
        fun onSlide(slideType: Int, data: MainTrackEntity, offset: Float, delta: Int)
        fun onDragBegin(data: MainTrackEntity)
        fun onTouchRelease(entity: MainTrackEntity)
        fun onMoveEnd(data: MainTrackEntity)
    }
}
