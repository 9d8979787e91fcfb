/*
 * Draws one child track's bar on the timeline and turns handle drags into time edits. drawTrack
 * saves the bar's top and bottom for thumbSize. It then paints the coloured body with clipped
 * subtitle text or material thumbnails, and, when the track is checked, the handles, frame and
 * duration. gestureHandler passes touches to EventCallBack. onTouchDown saves the current times
 * and the finger's distance to both ends. onScroll, in dragMode 1 or 2, turns the pixel step into
 * a time step through EditContainer.scale, snaps it with nearestAdsorb and applyAdsorb, clamps it,
 * writes it into data and calls onSlide. onTouchUp clears the drag flags and calls onRelease. The
 * snap lock (slideLocked, slideOffset) is cleared at each touch down.
 */
package com.selvinor.module.editing.widget.track.childtrack

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import app.gesture.BaseGestureListener
import app.gesture.GestureDispatcher
import app.util.AppUtils
import app.video.animation.ValueAnimatorWrapper
import com.prilanor.android.data.Size2D
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.ThumbReaderMgr
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.widget.EditContainer
import com.selvinor.module.editing.widget.track.SliderBarBase
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * The bar of one child track (subtitle, sticker or material, effect) under its sign in
 * ChildTrackContainer. The container hit-tests the bar on ACTION_DOWN (dragMode 1 left handle,
 * 2 right handle, 3 whole bar) and runs the long-press move itself; this bar's gestureHandler
 * trims the track with the handles, snaps to adsorbTimes and reports through TrackCallback.
 */
class ChildTrackBar<DATA : ChildTrackEntity>(
    context: Context,
    data: DATA,
    val callback: TrackCallback,
    private val thumbReader: ThumbReaderMgr
) : SliderBarBase<DATA>(context, data) {

    var trackWidth = 0
    /**
     * Set by each drawTrack call, so thumbSize is 0 until the bar has been drawn once.
     */
    var trackTop = 0F
    var trackBottom = 0F
    /**
     * onScroll acts only on 1 and 2, and onTapEvent only on 3; any other value, such as the
     * initial -1, does nothing here.
     */
    var dragMode = -1
    var dragging = false
    /**
     * Finger x at touch down; it moves to the press point when a long press starts a bar move.
     */
    var downX = 0F
    /**
     * While nonzero, applyAdsorb returns the target unchanged; onTouchUp sets it back to 0.
     */
    var animState = 0
    var slideAnimator: ValueAnimatorWrapper? = null

    /**
     * Margin at both view edges where a long-press move hands over to the auto-slide.
     */
    val slopPx = AppUtils.dpToPx(60).toFloat()

    /**
     * The bar height; the handles keep their bitmap's aspect ratio at this height.
     */
    val thumbSize: Float get() = trackBottom - trackTop

    /**
     * Decoded on first use. Its width-to-height ratio sets the width of both handles in drawTrack.
     */
    val leftBarBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.edit_left_bar_white)
    }
    private val rightBarBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.edit_right_bar_white)
    }
    private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    /**
     * While locked, slideOffset sums the scroll distances since the snap; onTouchDown clears both.
     */
    private var slideLocked = false
    private var slideOffset = 0F

    val gestureHandler by lazy { GestureDispatcher(context, EventCallBack()) }

    /**
     * Snaps targetTime to adsorbTime once it comes within 3 × dp2 pixels while moving toward it,
     * and holds it there until the drag has moved 5 × dp2 pixels away.
     */
    fun applyAdsorb(distance: Float, oldTime: Int, targetTime: Int, adsorbTime: Int): Int {
        if (animState != 0) return targetTime
        if (slideLocked) {
            // The lock holds until the summed drag passes 5 × dp2; with dp2 at 3 px, the target
            // goes free after more than 15 px.
            if (abs(slideOffset + distance) > dp2 * 5) {
                slideOffset = 0F
                slideLocked = false
                data.isTriggerAdsorb = false
            } else {
                slideOffset += distance
                return adsorbTime
            }
        } else {
            // Dividing the time gap by scale gives pixels, the reverse of onScroll's pixels ×
            // scale. With scale 10, adsorbTime 5000 and target 5040, gap is 4 px, inside 3 × dp2
            // when dp2 is 2.
            val gap = abs(adsorbTime - targetTime) / EditContainer.scale
            // True only when this step brought the target closer than oldTime, so dragging away
            // from a point just released never locks it again.
            val toward = abs(adsorbTime - oldTime) > abs(adsorbTime - targetTime)
            if (gap <= dp2 * 3 && toward) {
                slideLocked = true
                slideOffset = 0F
                data.isTriggerAdsorb = true
                vibrate()
                return adsorbTime
            }
        }
        return targetTime
    }

    /**
     * Linear scan of adsorbTimes. On a tie the earlier entry stays. Null when the list is empty,
     * and onScroll then skips snapping.
     */
    private fun nearestAdsorb(value: Int): Int? {
        if (data.adsorbTimes.isEmpty()) return null
        var result = data.adsorbTimes[0]
        for (t in data.adsorbTimes) {
            if (abs(t - value) < abs(result - value)) result = t
        }
        return result
    }

    /**
     * top and bottom are stored before the size check, so thumbSize stays current even when
     * nothing is drawn.
     */
    fun drawTrack(canvas: Canvas, top: Float, bottom: Float) {
        trackTop = top
        trackBottom = bottom
        val height = bottom - top
        if (height < 1F || data.barEndX <= data.barStartX) return
        val body = RectF(data.barStartX, top, data.barEndX, bottom)
        paint.style = Paint.Style.FILL
        paint.color = when (data.trackType) {
            ChildTrackEntity.TYPE_SUBTITLE -> 0xFF259BED.toInt()
            ChildTrackEntity.TYPE_MATERIAL -> 0xFFF2AE22.toInt()
            else -> 0xFFD246D9.toInt()
        }
        // Unchecked bars draw at 153 of 255 alpha. Alpha is set back to 255 so the thumbnails and
        // handles draw opaque.
        paint.alpha = if (data.isChecked) 255 else 153
        canvas.drawRoundRect(body, dp2 * 2, dp2 * 2, paint)
        paint.alpha = 255

        // The clip keeps text and thumbnails inside the body. It is removed before the handles,
        // which lie outside both ends.
        val count = canvas.save()
        canvas.clipRect(body)
        if (data.isSubtitle) {
            paint.color = 0xFFFFFFFF.toInt()
            // Text is 40% of the height, capped at 12 dp. Adding a third of the text size to the
            // centre lowers the baseline so the glyphs sit near the middle.
            paint.textSize = min(height * 0.4F, AppUtils.dpToPx(12).toFloat())
            val text = data.subtitle?.subtitleText ?: ""
            canvas.drawText(text, data.barStartX + dp2 * 3, top + height / 2 + paint.textSize / 3, paint)
        } else if (data.isMaterial || data.isEffect) {
            var missing = false
            // Thumbnail cells are squares of the bar height, at least 1 px.
            val size = Size2D(height.toInt().coerceAtLeast(1), height.toInt().coerceAtLeast(1))
            for (thumb in data.calcDrawInfo(size).thumbDrawInfo) {
                // A video material with a thumbnail folder reads one frame per level. A null frame
                // sets missing and is skipped, and onEmptyThumb runs once after the loop. Other
                // materials and effects reuse the single thumbBitmap.
                val pic: Bitmap? = if (data.isVideoMaterial && data.thumbDirName.isNotEmpty()) {
                    thumbReader.getThumb(data.thumbDirName, thumb.level, data.duration()).also { if (it == null) missing = true }
                } else {
                    data.material?.thumbBitmap
                }
                pic ?: continue
                // This is the share of a square cell that the slot shows, so a cut-off slot takes
                // only that part of the bitmap. With height 40, a 30 px slot and a 200 px wide
                // bitmap, the source is 0..150.
                val shown = (thumb.endX - thumb.startX) / height
                val right = (min(1F, shown) * pic.width).toInt().coerceAtLeast(1)
                canvas.drawBitmap(pic, Rect(0, 0, right, pic.height), RectF(thumb.startX, top, thumb.endX, bottom), paint)
            }
            if (missing) callback.onEmptyThumb()
        }
        canvas.restoreToCount(count)

        if (data.isChecked) {
            // Handles outside both ends, a white frame and the duration at the right end.
            val handleWidth = height * leftBarBitmap.width / leftBarBitmap.height
            canvas.drawBitmap(leftBarBitmap, null, RectF(data.barStartX - handleWidth, top, data.barStartX, bottom), paint)
            canvas.drawBitmap(rightBarBitmap, null, RectF(data.barEndX, top, data.barEndX + handleWidth, bottom), paint)
            paint.color = 0xFFFFFFFF.toInt()
            canvas.drawRect(data.barStartX, top, data.barEndX, top + dp2, paint)
            canvas.drawRect(data.barStartX, bottom - dp2, data.barEndX, bottom, paint)
            // The duration is drawn only when it fits inside the bar with 4 × dp2 to spare.
            if (data.durationText.isNotEmpty() && data.durationWidth + dp2 * 4 < body.width()) {
                paint.textSize = AppUtils.dpToPxFloat(10F)
                canvas.drawText(data.durationText, data.barEndX - data.durationWidth - dp2 * 2, top + data.durationHeight + dp2 * 2, paint)
            }
        }
    }

    inner class EventCallBack : BaseGestureListener() {

        /**
         * setPreTimes saves the times from before the drag.
         */
        override fun onTouchDown(e: MotionEvent): Boolean {
            data.setPreTimes(data.cutStartTime, data.cutEndTime, data.axisTimeStart, data.axisTimeEnd, data.mainCutStartTime)
            val trackStart = EditContainer.timeToX(data.axisTimeStart).toFloat()
            val trackEnd = EditContainer.timeToX(data.axisTimeEnd).toFloat()
            data.downToStart = e.x - trackStart
            data.downToEnd = trackEnd - e.x
            downX = e.x
            slideLocked = false
            slideOffset = 0F
            return true
        }

        override fun onTouchUp(e: MotionEvent): Boolean {
            slideAnimator?.cancel()
            // changed is read before the flags are cleared. So onRelease follows only a long-press
            // move or a handle drag, never a plain tap.
            val changed = data.isLongPressed || data.isDragLeftBar || data.isDragRightBar
            data.isLongPressed = false
            data.isDragLeftBar = false
            data.isDragRightBar = false
            data.isTriggerAdsorb = false
            dragging = false
            animState = 0
            if (changed) {
                callback.onRelease(data)
            }
            return false
        }

        override fun onTapEvent(e: MotionEvent, doubleTap: Boolean, longPress: Boolean): Boolean {
            // A long press counts only on the bar body. downX is reset to the press point, so the
            // move is measured from there.
            if (longPress && dragMode == 3) {
                downX = e.x
                data.isLongPressed = true
                callback.onLongPress(data)
                vibrate()
            }
            return false
        }

        override fun onScroll(start: MotionEvent?, current: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            when (dragMode) {
                1 -> {
                    data.isDragLeftBar = true
                    val oldStart = data.axisTimeStart
                    // For example, oldStart 1000, distanceX -5 and scale 20 give value 1100.
                    var value = (oldStart - distanceX * EditContainer.scale).toInt()
                    // Not before axis 0 nor before the earliest main-track cut this child may use,
                    // and at least MIN_DURATION before the end.
                    val minStart = max(0, oldStart - (data.mainCutStartTime - data.minMainCutStartTime))
                    val maxStart = data.axisTimeEnd - MIN_DURATION
                    // Snapping runs before clamping, so a snap point outside the range still ends
                    // at the limit.
                    nearestAdsorb(value)?.let { value = applyAdsorb(distanceX, oldStart, value, it) }
                    // min(minStart, maxStart) keeps coerceIn from getting a lower bound above the
                    // upper one. With end 1100 and minStart 1000, maxStart is 933 and the range is
                    // 933..933.
                    value = value.coerceIn(min(minStart, maxStart), maxStart)
                    val delta = value - oldStart
                    // No change means data is left alone and onSlide is not called, for example
                    // when the bar already sits at a limit.
                    if (delta == 0) return false
                    // The axis start, main cut start and cut start all move by delta, so the
                    // differences between them stay the same. The duration is then recomputed from
                    // the axis times.
                    data.axisTimeStart += delta
                    data.mainCutStartTime += delta
                    data.cutStartTime += delta
                    data.modifyDuration(data.axisTimeEnd - data.axisTimeStart)
                    callback.onSlide(1, data, 0F, delta)
                }
                2 -> {
                    data.isDragRightBar = true
                    val oldEnd = data.axisTimeEnd
                    var value = (oldEnd - distanceX * EditContainer.scale).toInt()
                    val minEnd = data.axisTimeStart + MIN_DURATION
                    // max() keeps the range valid when maxDuration is below MIN_DURATION.
                    val maxEnd = max(minEnd, data.axisTimeStart + data.maxDuration)
                    nearestAdsorb(value)?.let { value = applyAdsorb(distanceX, oldEnd, value, it) }
                    value = value.coerceIn(minEnd, maxEnd)
                    val delta = value - oldEnd
                    if (delta == 0) return false
                    // Only the end side moves; the start times stay as they are.
                    data.axisTimeEnd += delta
                    data.cutEndTime += delta
                    data.modifyDuration(data.axisTimeEnd - data.axisTimeStart)
                    callback.onSlide(2, data, 0F, delta)
                }
            }
            return false
        }
    }

    /**
     * mode: 1 left handle, 2 right handle, 3 whole bar. slideDistance is a pixel step of an
     * auto-slide (0 for finger moves); status is the time change of a handle drag.
     */
    interface TrackCallback {
        fun onSlide(mode: Int, item: ChildTrackEntity, slideDistance: Float, status: Int = 0)
        fun onLongPress(item: ChildTrackEntity)
        fun onEmptyThumb()
        fun onRelease(item: ChildTrackEntity)
        fun onEdgeReached(mode: Int, item: ChildTrackEntity)
    }

    companion object {
        // shortest allowed child track duration
        private const val MIN_DURATION = 167
    }
}
