/*
 * Handles touch input for one audio clip on an editing timeline, and holds the paint, icons and
 * text trimming used to show it. onTouchEvent hit-tests each ACTION_DOWN against the clip body
 * and, when the clip is checked, its two trim handles. It stores the result in touchedPart and
 * isPressed and forwards the gesture to a GestureDispatcher, whose EventCallBack trims
 * cutStartTime or cutEndTime on handle scrolls. After a long press, onTouchEvent itself shifts
 * axisTimeStart and axisTimeEnd together. Both paths snap to the nearest data.adsorbTimes entry
 * through adsorb, start a ValueAnimatorWrapper slide (tracked in slideAnimator and animState) when
 * the finger is within edgeThreshold of either screen side, and report every change through
 * TrackCallback.
 */
package com.selvinor.module.editing.widget.track.audiotrack

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import com.selvinor.module.editing.R
import com.selvinor.module.editing.designer.entity.AudioTrackEntity
import com.selvinor.module.editing.widget.EditContainer
import com.selvinor.module.editing.widget.track.SliderBarBase
import app.gesture.BaseGestureListener
import app.gesture.GestureDispatcher
import app.image.BitmapUtils
import app.handler.SystemInfo
import app.player.task.ThreadPools
import app.ui.effect.ViewUtils2
import h.d.a.v.e0.animation.AnimatorHandle
import app.video.animation.ValueAnimatorWrapper
import app.editing.track.audio.WaveformLoadTask
import app.util.AppUtils
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * data's cut range (cutStartTime..cutEndTime) and timeline span (axisTimeStart..axisTimeEnd) are
 * edited in place here. Times convert to pixels through EditContainer.timeToX and xToTime, and
 * EditContainer.scale is time units per pixel: a scroll of distanceX pixels changes a time by
 * distanceX × scale.
 */
class AudioTrackBar<DATA : AudioTrackEntity>(
    context: Context,
    data: DATA,
    val callback: TrackCallback
) : SliderBarBase<DATA>(context, data) {

    /**
     * Top and bottom of all three hit rectangles in onTouchEvent; while both are still 0 the
     * rectangles are empty and no touch can hit.
     */
    var barTop = 0F
    var barBottom = 0F

    /**
     * Decided only on ACTION_DOWN and kept for the rest of the gesture; while false, onTouchEvent
     * returns false for every event.
     */
    var isPressed = false
    /**
     * Snap state shared by all three drag paths through adsorb: slideLocked holds a value on its
     * target, and slideOffset sums the scroll distance since the lock.
     */
    var slideOffset = 0F
    var slideLocked = false
    /**
     * Finger x at the previous long-press move, set when the long press fires and after each move,
     * so the next delta is lastTouchX - event.x.
     */
    var lastTouchX = 0F
    /**
     * The single edge slide in use; each new slide cancels a running one first, and onTouchUp
     * cancels it.
     */
    var slideAnimator: AnimatorHandle? = null

    /**
     * Screen width, used as the right side when testing the right edge margin.
     */
    var viewWidth: Float = SystemInfo.getScreenSizeDetail(context, false).width.toFloat()

    // Snaps newValue to adsorbValue when it comes close enough, and keeps it there until the drag moves away again
    fun adsorb(distance: Float, oldValue: Int, newValue: Int, adsorbValue: Int): Int {
        // Does nothing while an edge slide animation runs. A snap needs the new value within 3 ×
        // dp2 pixels of the target while moving toward it. Release needs the drag, summed from
        // the snap point, to pass 5 × dp2 pixels, and the unsnapped newValue is returned on that
        // same step.
        if (animState == ANIM_IDLE) {
            // Returning adsorbValue on each locked call keeps the edited time on the target while
            // slideOffset grows.
            if (slideLocked) {
                if (abs(slideOffset + distance) > dp2 * 5) {
                    slideOffset = 0F
                    slideLocked = false
                } else {
                    slideOffset += distance
                    return adsorbValue
                }
            } else {
                // gap converts the time difference to pixels: with scale 10, target 1000 and
                // newValue 1040 it is 4 px.
                val gap = abs(adsorbValue - newValue) / EditContainer.scale
                // True only when the value approaches the target: 1100 to 1040 gives 100 > 40,
                // while 1040 to 1100 gives false, so a value moving away never snaps.
                val direction = abs(adsorbValue - oldValue) > abs(adsorbValue - newValue)
                if (gap <= dp2 * 3 && direction) {
                    slideLocked = true
                    slideOffset = 0F
                    vibrate()
                    return adsorbValue
                }
            }
        }
        return newValue
    }

    /**
     * Bar height in pixels; the handle hit width in onTouchEvent is derived from it.
     */
    val fullHeight by lazy { AppUtils.dpToPx(60) }

    /**
     * ellipsize measures with this paint, so its current text settings decide where text is cut.
     */
    val mPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    /**
     * Loads the icon at 14 dp and, if it is still wider than that, scales it to exactly size ×
     * size, which also squares a non-square source.
     */
    val musicBitmap: Bitmap by lazy {
        val size = ViewUtils2.dpToPx(context, 14f)
        val bmp = BitmapUtils.loadBitmapResource(context.resources, R.mipmap.edit_music_tag_white, size)
        if (bmp.width > size) {
            Bitmap.createScaledBitmap(bmp, size, size, true)
        } else {
            bmp
        }
    }

    /**
     * Same load-and-shrink as musicBitmap, at 18 dp.
     */
    val muteBitmap: Bitmap by lazy {
        val size = ViewUtils2.dpToPx(context, 18f)
        val bmp = BitmapUtils.loadBitmapResource(context.resources, R.mipmap.media_ic_volume_close, size)
        if (bmp.width > size) {
            Bitmap.createScaledBitmap(bmp, size, size, true)
        } else {
            bmp
        }
    }

    /**
     * Decoded without sizing; onTouchEvent takes the width of both handle hit areas from this
     * bitmap's aspect ratio.
     */
    val leftBarBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.edit_left_bar_white)
    }

    val rightBarBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.edit_right_bar_white)
    }

    /**
     * Returns text unchanged if it fits textWidth. Otherwise it returns the longest prefix plus
     * "..." that measures strictly narrower than textWidth. It returns an empty string when
     * textWidth ≤ 0, when text is empty, or when not even "..." alone fits.
     */
    fun ellipsize(textWidth: Float, text: String): String {
        if (textWidth <= 0 || TextUtils.isEmpty(text)) return ""
        if (mPaint.measureText(text) <= textWidth) return text

        val len = text.length
        var last = ""
        // Each step tries one more character: a fitting cur extends the result, otherwise prev
        // (one character shorter) is kept if it fits, and the first step where neither fits ends
        // the search. With a 50 px limit, "abc..." at 48 px and "abcd..." at 55 px, step 4 keeps
        // "abc..." and step 5 returns it.
        for (i in 1..len) {
            val prev = text.substring(0, i - 1) + "..."
            val cur = text.substring(0, i) + "..."
            if (mPaint.measureText(cur) < textWidth) {
                last = cur
            } else if (mPaint.measureText(prev) < textWidth) {
                last = prev
            } else {
                return last
            }
        }

        return last
    }

    /**
     * Built on first use; the same EventCallBack receives both raw touch callbacks and detected
     * gestures.
     */
    val eventHandler by lazy {
        val eventCallBack = EventCallBack()
        GestureDispatcher(context, eventCallBack).also {
            it.touchCallback = eventCallBack
            it.gestureDetector.listener = eventCallBack
        }
    }

    /**
     * Width in pixels of the margin at each screen side where a drag switches from direct moves to
     * an edge slide.
     */
    val edgeThreshold = AppUtils.dpToPx(60).toFloat()
    /**
     * One of the PART_ codes, set on ACTION_DOWN; onScroll and onTapEvent branch on it.
     */
    var touchedPart = PART_NONE
    /**
     * ANIM_IDLE or the code of the current slide. adsorb does nothing unless this is idle, and
     * each slide branch starts a new slide only if its own code isn't already set.
     */
    var animState = ANIM_IDLE

    init {
        // Starts a WaveformLoadTask for data and this bar through ThreadPools at construction,
        // before any touch.
        ThreadPools.submit2(WaveformLoadTask(data, this))
    }

    /**
     * Gets events from eventHandler only while isPressed, so it always acts on the part chosen by
     * onTouchEvent's hit test.
     */
    inner class EventCallBack : BaseGestureListener() {
        /**
         * Whether the down landed horizontally inside the clip body; a long press on a handle area
         * outside it starts no move.
         */
        var inRange = false

        override fun onTouchDown(e: MotionEvent): Boolean {
            // Snapshots the four times through setPreTimes before this gesture changes any of
            // them.
            data.setPreTimes(
                data.cutStartTime,
                data.cutEndTime,
                data.axisTimeStart,
                data.axisTimeEnd
            )
            val track_start = EditContainer.timeToX(data.axisTimeStart).toFloat()
            val track_end = EditContainer.timeToX(data.axisTimeEnd).toFloat()
            // Finger distances to the clip's start and end x; the long-press move in onTouchEvent
            // rebuilds the finger position from downToStart.
            data.downToStart = e.x - track_start
            data.downToEnd = track_end - e.x
            inRange = track_start <= e.x && e.x <= track_end
            return true
        }

        override fun onTouchUp(e: MotionEvent): Boolean {
            // No slide attaches an end listener, so a slide that finished on its own leaves its
            // code in animState; the state is reset directly below as well as through the cancel
            // listener.
            slideAnimator?.cancel()
            callback.onDragEnd(data)
            data.isLongPressed = false
            data.isDragLeftBar = false
            data.isDragRightBar = false
            isPressed = false
            animState = ANIM_IDLE
            return false
        }

        /**
         * Ignored once a drag has finished. A long press inside the body arms the move path in
         * onTouchEvent through data.isLongPressed and lastTouchX; a plain tap on the body of an
         * unchecked clip selects it.
         */
        override fun onTapEvent(e: MotionEvent, dragFinished: Boolean, isLongPressed: Boolean): Boolean {
            if (dragFinished) return false
            if (isLongPressed && inRange) {
                lastTouchX = e.x
                data.isLongPressed = true
                callback.onLongPress(data)
                vibrate()
            } else {
                if (touchedPart == PART_MID && !data.isChecked) {
                    callback.onSelect(data)
                }
            }
            return false
        }

        /**
         * distanceX is positive when the finger moves left, so dragging means moving left and the
         * new time is oldValue - distanceX × scale: at scale 10, a 5 px leftward scroll moves a
         * time 50 units earlier.
         */
        override fun onScroll(start: MotionEvent?, current: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            val dragging = distanceX > 0
            when (touchedPart) {
                PART_LEFT -> {
                    data.isDragLeftBar = true
                    val oldValue = data.axisTimeStart
                    var value = (oldValue - distanceX * EditContainer.scale).toInt()
                    // The left handle may not pass the previous clip's end (or 0) on the left, nor
                    // come within MIN_WIDTH of its own end on the right.
                    var minTime = data.pre?.axisTimeEnd ?: 0
                    val maxTime = data.axisTimeEnd
                    val old_x = EditContainer.timeToX(oldValue).toInt()
                    val new_x = EditContainer.timeToX(value).toInt()

                    // Stops before any snap or slide when the step would cross a bound in its own
                    // direction; a step away from that bound still passes.
                    if (value <= minTime && dragging || value >= maxTime - MIN_WIDTH && !dragging) {
                        return false
                    }

                    if (data.adsorbTimes.isNotEmpty()) {
                        // Picks the adsorb time nearest the unsnapped value; on ties the earlier
                        // entry wins because the comparison is strict.
                        var result = data.adsorbTimes[0]
                        for (ad in data.adsorbTimes) {
                            if (abs(ad - value) < abs(result - value)) {
                                result = ad
                            }
                        }
                        value = adsorb(distanceX, oldValue, value, result)
                    }

                    // old_x and new_x come from the unsnapped value. On entering the left margin,
                    // the value is pinned to the margin for that step; once the handle is already
                    // inside, direct moves stop and a slide takes over.
                    if (dragging && new_x <= edgeThreshold) {
                        if (old_x > edgeThreshold) {
                            value = EditContainer.xToTime(edgeThreshold).toInt()
                        } else {
                            if (animState != ANIM_LEFT_LEFT) {
                                if (slideAnimator?.isRunning() == true) {
                                    slideAnimator?.cancel()
                                }
                                // Slides only when there is trimmed audio before cutStartTime to
                                // reveal.
                                if (data.cutStartTime > 0) {
                                    slideAnimator = ValueAnimatorWrapper().also { abNew ->
                                        var last = data.axisTimeStart
                                        // The start slides left to the previous clip's end or to
                                        // where cutStartTime would reach 0, whichever is later:
                                        // start 5000, cutStartTime 2000 and previous end 4000 give
                                        // target 4000.
                                        val target = max(data.pre?.axisTimeEnd ?: 0, data.axisTimeStart - data.cutStartTime)
                                        abNew.setUpdateTarget(intArrayOf(last, target))
                                        // Duration is twice the distance in pixels: 3000 time
                                        // units at scale 10 give 600.
                                        abNew.duration = (abs(last - target) / EditContainer.scale).toLong() * 2
                                        abNew.animator.interpolator = LinearInterpolator()
                                        abNew.addValueListener {
                                            // Each frame applies only the change since the
                                            // previous frame, so edits made between frames are
                                            // kept rather than overwritten; the change is reported
                                            // in pixels.
                                            val move = (it as Int) - last
                                            last = it
                                            data.cutStartTime += move
                                            data.axisTimeStart += move
                                            callback.onTrackChanged(PART_LEFT, data, move / EditContainer.scale)
                                        }
                                        abNew.addStartListener { animState = ANIM_LEFT_LEFT }
                                        abNew.addCancelListener { animState = ANIM_IDLE }
                                        abNew.start()
                                    }
                                }
                            }
                            // Skips the direct update below, leaving the slide as the only thing
                            // moving the handle.
                            return false
                        }
                    }
                    // Cancels once the finger is back more than dp2 outside the margin.
                    if (animState == ANIM_LEFT_LEFT && new_x - edgeThreshold > dp2) {
                        slideAnimator?.cancel()
                    }

                    if (!dragging && new_x >= viewWidth - edgeThreshold) {
                        // The dp2 slack treats a previous position just short of the margin as
                        // already inside it, so the animation starts without a clamp step first.
                        if (old_x + dp2 >= viewWidth - edgeThreshold) {
                            if (animState != ANIM_LEFT_RIGHT) {
                                if (slideAnimator?.isRunning() == true) {
                                    slideAnimator?.cancel()
                                }
                                // Slides only while the cut is longer than MIN_WIDTH; cutStartTime
                                // then rises to cutEndTime - MIN_WIDTH, with axisTimeStart
                                // following each step.
                                if (data.cutEndTime - MIN_WIDTH - data.cutStartTime > 0) {
                                    slideAnimator = ValueAnimatorWrapper().also { abNew ->
                                        var last = data.cutStartTime
                                        val target = data.cutEndTime - MIN_WIDTH
                                        abNew.setUpdateTarget(intArrayOf(last, target))
                                        abNew.duration = (abs(last - target) / EditContainer.scale).toLong() * 2
                                        abNew.animator.interpolator = LinearInterpolator()
                                        abNew.addValueListener {
                                            val move = (it as Int) - last
                                            last = it
                                            data.cutStartTime += move
                                            data.axisTimeStart += move
                                            callback.onTrackChanged(PART_LEFT, data, move / EditContainer.scale)
                                        }
                                        abNew.addStartListener { animState = ANIM_LEFT_RIGHT }
                                        abNew.addCancelListener { animState = ANIM_IDLE }
                                        abNew.start()
                                    }
                                }
                            }
                            return false
                        } else {
                            // Entering the right margin pins the value to the margin's time for
                            // this step.
                            value = EditContainer.xToTime(viewWidth - edgeThreshold).toInt()
                        }
                    }
                    if (animState == ANIM_LEFT_RIGHT && viewWidth - edgeThreshold - new_x > dp2) {
                        slideAnimator?.cancel()
                    }

                    // Applies the step to the cut, clamped to 0..cutEndTime - MIN_WIDTH, and moves
                    // axisTimeStart only by the change that survived: cutStartTime 100 with a -300
                    // step clamps to 0, so axisTimeStart moves by -100.
                    val oldStart = data.cutStartTime
                    val offsetX = value - oldValue
                    data.cutStartTime += offsetX
                    data.cutStartTime = max(0, data.cutStartTime)
                    data.cutStartTime = min(data.cutEndTime - MIN_WIDTH, data.cutStartTime)
                    data.axisTimeStart += data.cutStartTime - oldStart
                    callback.onTrackChanged(PART_LEFT, data, 0F)
                }
                PART_RIGHT -> {
                    data.isDragRightBar = true
                    val oldValue = data.axisTimeEnd
                    var value = (oldValue - distanceX * EditContainer.scale).toInt()
                    val minTime = data.axisTimeStart
                    // The right handle's upper limit is the smaller of calcMaxTime and the next
                    // clip's start.
                    var maxTime =
                        data.calcMaxTime().toInt()
                            .coerceAtMost(data.back?.axisTimeStart ?: Int.MAX_VALUE)
                    val old_x = EditContainer.timeToX(oldValue).toInt()
                    val new_x = EditContainer.timeToX(value).toInt()
                    // Same direction-aware stop as the left handle, keeping at least MIN_WIDTH
                    // after axisTimeStart.
                    if (value <= minTime + MIN_WIDTH && dragging || value >= maxTime && !dragging) {
                        return false
                    }

                    if (data.adsorbTimes.isNotEmpty()) {
                        var result = data.adsorbTimes[0]
                        for (ad in data.adsorbTimes) {
                            if (abs(ad - value) < abs(result - value)) {
                                result = ad
                            }
                        }
                        value = adsorb(distanceX, oldValue, value, result)
                    }

                    if (dragging && new_x <= edgeThreshold) {
                        if (old_x > edgeThreshold) {
                            value = EditContainer.xToTime(edgeThreshold).toInt()
                        } else {
                            if (animState != ANIM_RIGHT_LEFT) {
                                if (slideAnimator?.isRunning() == true) {
                                    slideAnimator?.cancel()
                                }
                                // Slides only while the cut is longer than MIN_WIDTH, bringing
                                // cutEndTime down to cutStartTime + MIN_WIDTH, with axisTimeEnd
                                // moving by the same steps.
                                if (data.cutEndTime - data.cutStartTime - MIN_WIDTH > 0) {
                                    slideAnimator = ValueAnimatorWrapper().also { abNew ->
                                        var last = data.cutEndTime
                                        val target = data.cutStartTime + MIN_WIDTH

                                        abNew.setUpdateTarget(intArrayOf(last, target))
                                        abNew.duration = (abs(last - target) / EditContainer.scale).toLong() * 2
                                        abNew.animator.setInterpolator(LinearInterpolator())
                                        abNew.addValueListener {
                                            val move = (it as Int) - last
                                            last = it
                                            data.cutEndTime += move
                                            data.axisTimeEnd += move
                                            callback.onTrackChanged(PART_RIGHT, data, move / EditContainer.scale)
                                        }
                                        abNew.addStartListener { animState = ANIM_RIGHT_LEFT }
                                        abNew.addCancelListener { animState = ANIM_IDLE }
                                        abNew.start()
                                    }
                                }
                            }
                            return false
                        }
                    }
                    // Cancels once the finger is back more than dp2 outside the left margin.
                    if (animState == ANIM_RIGHT_LEFT && new_x - edgeThreshold > dp2) {
                        slideAnimator?.cancel()
                    }

                    if (!dragging && new_x >= viewWidth - edgeThreshold) {
                        if (old_x + dp2 >= viewWidth - edgeThreshold) {
                            if (animState != ANIM_RIGHT_RIGHT) {
                                if (slideAnimator?.isRunning() == true) {
                                    slideAnimator?.cancel()
                                }
                                // Slides only while pcmDuration extends past cutEndTime; the
                                // target is recomputed with the same limit used by the stop check
                                // above.
                                if (data.pcmDuration - data.cutEndTime > 0) {
                                    slideAnimator = ValueAnimatorWrapper().also { abNew ->
                                        var last = data.axisTimeEnd
                                        val maxTime =
                                            data.calcMaxTime().toInt()
                                                .coerceAtMost(data.back?.axisTimeStart ?: Int.MAX_VALUE)

                                        abNew.setUpdateTarget(intArrayOf(last, maxTime))
                                        abNew.duration = (abs(last - maxTime) / EditContainer.scale).toLong() * 2
                                        abNew.animator.setInterpolator(LinearInterpolator())
                                        abNew.addValueListener {
                                            val move = (it as Int) - last
                                            last = it
                                            data.cutEndTime += move
                                            data.axisTimeEnd += move
                                            callback.onTrackChanged(PART_RIGHT, data, move / EditContainer.scale)
                                        }
                                        abNew.addStartListener { animState = ANIM_RIGHT_RIGHT }
                                        abNew.addCancelListener { animState = ANIM_IDLE }
                                        abNew.start()
                                    }
                                }
                            }
                            return false
                        } else {
                            value = EditContainer.xToTime(viewWidth - edgeThreshold).toInt()
                        }
                    }
                    // Cancels once new_x is more than dp2 left of the right margin.
                    if (animState == ANIM_RIGHT_RIGHT && viewWidth - edgeThreshold - new_x > dp2) {
                        slideAnimator?.cancel()
                    }

                    // Only a floor of cutStartTime + MIN_WIDTH is applied here; the upper side is
                    // handled by the stop check above. axisTimeEnd follows the clamped change.
                    val oldEnd = data.cutEndTime
                    val offsetX = value - oldValue
                    data.cutEndTime += offsetX
                    data.cutEndTime = max(data.cutStartTime + MIN_WIDTH, data.cutEndTime)
                    data.axisTimeEnd += data.cutEndTime - oldEnd
                    callback.onTrackChanged(PART_RIGHT, data, 0F)
                }
                PART_MID -> {
                    // Body scrolls are passed on as raw pixels in distanceX; the clip's times are
                    // not changed here.
                    callback.onTrackChanged(PART_MID, data, distanceX)
                }
            }
            return false
        }
    }

    /**
     * Returns true for every event of a gesture whose ACTION_DOWN hit the clip, and false
     * otherwise. It must see ACTION_DOWN first, since touchedPart and isPressed are set only
     * there.
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // Snap targets are emptied on every down, before callback.onTouchDown below runs.
            data.adsorbTimes.clear()

            val track_start = EditContainer.timeToX(data.axisTimeStart).toFloat()
            val track_end = EditContainer.timeToX(data.axisTimeEnd).toFloat()
            // The handle hit width keeps leftBarBitmap's aspect ratio at fullHeight, in integer
            // math: fullHeight 180 and a 36×120 bitmap give 54 px. The right handle uses the same
            // width.
            val leftIconWidth = fullHeight * leftBarBitmap.width / leftBarBitmap.height
            val leftBarRect = RectF(track_start - leftIconWidth, barTop, track_start, barBottom)
            val rightBarRect = RectF(track_end, barTop, track_end + leftIconWidth, barBottom)
            val trackRect = RectF(track_start, barTop, track_end, barBottom)

            // A checked clip tests the left handle, then the right handle, then the body; an
            // unchecked clip reacts only to its body.
            isPressed = if (data.isChecked) {
                when {
                    leftBarRect.contains(event.x, event.y) -> {
                        touchedPart = PART_LEFT
                        true
                    }
                    rightBarRect.contains(event.x, event.y) -> {
                        touchedPart = PART_RIGHT
                        true
                    }
                    trackRect.contains(event.x, event.y) -> {
                        touchedPart = PART_MID
                        true
                    }
                    else -> false
                }
            } else {
                if (trackRect.contains(event.x, event.y)) {
                    touchedPart = PART_MID
                    true
                } else false
            }

            if (!isPressed) {
                touchedPart = PART_NONE
            }
        }

        if (isPressed) {
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // The callback hears of the down before eventHandler passes it to EventCallBack.
                callback.onTouchDown(touchedPart, data)
            }
            eventHandler.dispatchTouchEvent(event, true, false, true)
            //处理长按移动
            if (event.actionMasked == MotionEvent.ACTION_MOVE && data.isLongPressed) {
                // moveXUnit is positive when the finger moved left, as with distanceX in onScroll;
                // the new start is floored at 0.
                val moveXUnit = (lastTouchX - event.x)
                val oldValue = data.axisTimeStart
                var value = max(0, (data.axisTimeStart - moveXUnit * EditContainer.scale).toInt())
                val minTime = data.pre?.axisTimeEnd ?: 0
                // Latest start that keeps the clip's length before the next clip: next start 10000
                // and cut 2000..5000 give 7000.
                val maxTime = data.back?.let { it.axisTimeStart - data.cutEndTime + data.cutStartTime } ?: Int.MAX_VALUE
                val old_x = EditContainer.timeToX(oldValue).toFloat()
                // finger position before and after this move
                val touch_x = ceil(data.downToStart + old_x)
                val new_x = touch_x - moveXUnit

                val dragging = moveXUnit > 0
                // A move is blocked only toward a bound it has reached, so at minTime it may still
                // move right and at maxTime it may still move left. return@slide skips the direct
                // update below while lastTouchX is still refreshed.
                if ((value > minTime || !dragging) && (value < maxTime || dragging)) run slide@{
                    if (data.adsorbTimes.isNotEmpty()) {
                        var result = data.adsorbTimes[0]
                        for (ad in data.adsorbTimes) {
                            if (abs(ad - value) < abs(result - value)) {
                                result = ad
                            }
                        }
                        value = adsorb(moveXUnit, oldValue, value, result)
                    }

                    // Entering the left margin pins the start so the finger sits at the margin;
                    // once the finger is already inside, a slide takes over.
                    if (dragging && new_x < edgeThreshold) {
                        if (touch_x > edgeThreshold) {
                            value = EditContainer.xToTime(edgeThreshold - data.downToStart).toInt()
                        } else {
                            if (animState != ANIM_MID_LEFT) {
                                if (slideAnimator?.isRunning() == true) {
                                    slideAnimator?.cancel()
                                }
                                slideAnimator = ValueAnimatorWrapper().also { abNew ->
                                    val maxValue = data.pre?.axisTimeEnd ?: 0
                                    val minValue = if (maxValue > 0) data.axisTimeStart else EditContainer.currentTime
                                    val lastValue = if (maxValue > 0) maxValue else 0
                                    var last = minValue
                                    abNew.setUpdateTarget(intArrayOf(minValue, lastValue))
                                    abNew.duration = (abs(minValue - lastValue) / EditContainer.scale).toLong()
                                    abNew.setInterpolator(LinearInterpolator())
                                    abNew.addValueListener {
                                        val move = (it as Int) - last
                                        val startBefore = data.axisTimeStart
                                        data.axisTimeStart = max(maxValue, data.axisTimeStart + move)
                                        data.axisTimeEnd = data.axisTimeStart - startBefore + data.axisTimeEnd
                                        callback.onTrackChanged(PART_MID, data, move / EditContainer.scale)
                                        last = it
                                    }
                                    abNew.addStartListener { animState = ANIM_MID_LEFT }
                                    abNew.addCancelListener { animState = ANIM_IDLE }
                                    abNew.start()
                                }
                            }
                            return@slide
                        }
                    }
                    // Cancels only once the finger is more than dp2 outside the margin and
                    // moving right.
                    if (animState == ANIM_MID_LEFT && new_x - edgeThreshold > dp2 && moveXUnit < 0) {
                        slideAnimator?.cancel()
                    }

                    if (!dragging && new_x > viewWidth - edgeThreshold) {
                        // Mirrors the left case: first entry into the right margin pins the finger
                        // at the margin, and later moves inside start a slide.
                        if (touch_x < viewWidth - edgeThreshold) {
                            value = EditContainer.xToTime(viewWidth - edgeThreshold - data.downToStart).toInt()
                        } else {
                            if (animState != ANIM_MID_RIGHT) {
                                if (slideAnimator?.isRunning() == true) {
                                    slideAnimator?.cancel()
                                }
                                slideAnimator = ValueAnimatorWrapper().also { abNew ->
                                    val lastValue = data.axisTimeEnd
                                    val applyMaxValue = data.back?.axisTimeStart ?: Int.MAX_VALUE
                                    var last = lastValue
                                    abNew.setUpdateTarget(intArrayOf(lastValue, applyMaxValue))
                                    abNew.duration = (abs(lastValue - applyMaxValue) / EditContainer.scale).toLong()
                                    abNew.setInterpolator(LinearInterpolator())
                                    abNew.addValueListener {
                                        val move = (it as Int) - last
                                        val endBefore = data.axisTimeEnd
                                        data.axisTimeEnd += move
                                        data.axisTimeStart = data.axisTimeEnd - endBefore + data.axisTimeStart
                                        callback.onTrackChanged(PART_MID, data, move / EditContainer.scale)
                                        last = it
                                    }
                                    abNew.addStartListener { animState = ANIM_MID_RIGHT }
                                    abNew.addCancelListener { animState = ANIM_IDLE }
                                    abNew.start()
                                }
                            }
                            return@slide
                        }
                    }
                    // Cancels only once the finger is more than dp2 outside the margin and
                    // moving left.
                    if (animState == ANIM_MID_RIGHT && viewWidth - edgeThreshold - new_x > dp2 && moveXUnit > 0) {
                        slideAnimator?.cancel()
                    }

                    // Applies the final value as one delta to both ends, keeping the clip's
                    // length, and reports it with offset 0.
                    val moveX = value - data.axisTimeStart
                    data.axisTimeStart += moveX
                    data.axisTimeEnd += moveX
                    callback.onTrackChanged(PART_MID, data, 0F)
                }
                // Refreshed after every long-press move, including blocked and sliding ones, so
                // each delta covers only the latest step.
                lastTouchX = event.x
            }
            return true
        } else return false
    }

    /**
     * part is one of the PART_ codes. offsetTime is 0 after a direct trim or move, the per-frame
     * step in pixels (time divided by EditContainer.scale) during a slide, and the raw distanceX
     * for a body scroll without a long press.
     */
    interface TrackCallback {
        fun onTrackChanged(part: Int, data: AudioTrackEntity, offsetTime: Float)
        fun onDragEnd(data: AudioTrackEntity)
        fun onLongPress(data: AudioTrackEntity)
        fun onTouchDown(part: Int, data: AudioTrackEntity)
        fun onSelect(data: AudioTrackEntity)
        fun onRelease(data: AudioTrackEntity)
        // The waveform of data was read (from a worker thread).
        fun onAmplitudeUpdated(data: AudioTrackEntity)
    }

    companion object {
        // touched part of the track
        private const val PART_NONE = -1
        private const val PART_LEFT = 1
        private const val PART_RIGHT = 2
        private const val PART_MID = 3

        // running edge slide animation
        private const val ANIM_IDLE = 10
        /**
         * Codes name the part and then the slide direction: ANIM_LEFT_RIGHT slides the left handle
         * right, and ANIM_MID_LEFT moves the whole clip left.
         */
        private const val ANIM_LEFT_LEFT = 11
        private const val ANIM_LEFT_RIGHT = 12
        private const val ANIM_RIGHT_LEFT = 13
        private const val ANIM_RIGHT_RIGHT = 14
        private const val ANIM_MID_LEFT = 15
        private const val ANIM_MID_RIGHT = 16

        // shortest allowed cut duration
        private const val MIN_WIDTH = 167
    }
}
