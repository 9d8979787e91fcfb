/*
 * Represents one audio clip on the edit timeline as a slider bar: it loads the waveform in the
 * background, holds lazily built paint and icon bitmaps, and turns touch gestures into edits of
 * the clip's entity. A GestureDispatcher feeds the inner EventCallBack. Based on dragMode, that
 * callback trims the start through the left handle, trims the end through the right handle, or
 * shifts the whole clip along the axis. Handle edits move each cut time together with its axis
 * time, keep the cut ends at least 500 apart, can snap to the playhead, and report through
 * AudioTrackListener.notifyDrag. When a handle is held against a screen edge, a linear
 * ValueAnimatorWrapper keeps trimming on its own until the finger turns back or the gesture ends.
 */
package selnelio.medialib.module.editv2.coordinator.track.audiotrack

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.text.TextUtils
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import com.prilanor.android.utils.ScreenUtils
import app.gesture.GestureDispatcher
import common.lib.core.gesture.GestureListener
import common.lib.core.media.bitmap.BitmapKits
import com.prilanor.android.utils.TaskExecutor
import com.prilanor.android.utils.DensityUtils
import common.lib.core.widget.edit.anim.task.AnimatorTask
import common.lib.core.widget.edit.anim.value.ValueAnimatorWrapper
import selnelio.medialib.R
import selnelio.medialib.module.editv2.coordinator.EditContainer
import selnelio.medialib.module.editv2.coordinator.slider.SliderBarBase
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 *
 * Description：音频轨道item
 *
 */

class AudioTrackBar<DATA : AudioTrackEntity>(
    context: Context,
    data: DATA,
    private val listener: AudioTrackListener
) : SliderBarBase<DATA>(context, data) {
    /**
     * Screen width in px; the right auto-scroll edge limitRightX is measured in from it.
     */
    private val screenWidth = ScreenUtils.getScreenSize(context, false).width.toFloat()
    /**
     * Used as the bar height when handleWidth is derived from the handle bitmap's aspect ratio.
     */
    private val barWidthPx = DensityUtils.dpToPx(context, 60f).toFloat()
    /**
     * Reset to false in onFinish when a gesture ends.
     */
    private var dragging = false

    //画笔
    private val paintLazy = lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    //音乐图标
    private val musicBitmapLazy = lazy {
        // The icon is decoded near the 14dp target first; createScaledBitmap then forces a d x d
        // square only when the decoded width still exceeds d, so a smaller result is kept as
        // decoded.
        val d = DensityUtils.dpToPx(context, 14f)
        val bitmap = BitmapKits.decodeResourceScaled(context.resources, R.mipmap.edit_music_tag_white, d)
        if (bitmap.width > d) Bitmap.createScaledBitmap(bitmap, d, d, true) else bitmap
    }

    //静音图标
    private val muteBitmapLazy = lazy {
        // Same sizing rule as the music icon, at 18dp.
        val d = DensityUtils.dpToPx(context, 18f)
        val bitmap = BitmapKits.decodeResourceScaled(context.resources, R.mipmap.media_ic_volume_close, d)
        if (bitmap.width > d) Bitmap.createScaledBitmap(bitmap, d, d, true) else bitmap
    }

    //拖动柄
    private val leftBarBitmapLazy = lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.edit_left_bar_white)
    }
    //拖动柄
    private val rightBarBitmapLazy = lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.edit_right_bar_white)
    }
    /**
     * Its width-to-height ratio sets handleWidth in EventCallBack.
     */
    private val leftBarBitmap
        get() = leftBarBitmapLazy.value

    val paint
        get() = paintLazy.value

    //-1:不拦截 1:拖动左手柄 2:拖动右手柄 3:平移进度
    private var dragMode = -1

    /**
     * Built on first use. One EventCallBack serves as both the gesture listener and the touch
     * handler's event listener, so onStart, onScroll and onFinish share its state (animState, snap
     * fields, runningAnimator).
     */
    private val eventHandlerLazy = lazy {
        EventCallBack().let {
            GestureDispatcher(context, it).apply {
                this.gestureListener = it
                this.touchHandler.eventListener = it
            }
        }
    }

    /**
     * The waveform is computed off the main thread in two passes. The rough pass (argument 8) is
     * converted to pixel amplitudes and shown through refresh() first. The exact pass (argument
     * 10) then sets exactLoadComplete, redoes the pixel conversion with accuracy = true, and
     * refreshes again.
     */
    init {
        TaskExecutor.execute {
            data.calcRoughAudioWaveAmplitude(8)
            data.calcPxAmplitude()
            listener.refresh()

            data.calcExactAudioWaveAmplitude(10)
            data.exactLoadComplete = true
            data.calcPxAmplitude(accuracy = true)

            listener.refresh()
        }
    }


    /**
     * handleWidth is the left handle bitmap scaled to barWidthPx height; a 24x72 bitmap gives
     * barWidthPx / 3. The auto-scroll edges sit 2.5 handle widths in from each screen side.
     * slideThreshold is the finger travel in px that releases a playhead snap. animState records
     * which edge animation runs: 11/12 for the left handle, 13/14 for the right, and 10 when none
     * does.
     */
    inner class EventCallBack : GestureListener() {
        //滑动阈值
        private val slideThreshold = 5 * dp2
        //滑动偏移
        private var slideOffset = 0f
        //是否处于吸附模式
        private var slideArmed = false
        //手柄宽度
        private val handleWidth = barWidthPx * leftBarBitmap.width / leftBarBitmap.height
        //动画
        private var runningAnimator: AnimatorTask? = null
        //10:初始状态 11/12:左手柄向左/向右滚动动画中 13/14:右手柄向左/向右滚动动画中
        private var animState = 10

        /**
         * Returning true claims every gesture from its first event; what follows is chosen by
         * dragMode in onScroll.
         */
        override fun onStart(e: MotionEvent): Boolean {
            return true
        }

        /**
         * Long presses and double taps are rejected first. A plain tap in mode 3 on an unchecked
         * clip asks the listener to select it; a checked clip just falls through to the base
         * class.
         */
        override fun onClick(e: MotionEvent?, isLongPress: Boolean, isDoubleTapping: Boolean): Boolean {
            if (isLongPress || isDoubleTapping)
                return false

            if (dragMode == 3 && !data.isChecked)
                listener.onEntityTapped(data)

            return super.onClick(e, isLongPress, isDoubleTapping)
        }

        /**
         * distanceX is the previous x minus the current x, so a positive value means the finger
         * moved left. Multiplying by EditContainer.zoomScale turns px into axis time, and dividing
         * a time by zoomScale turns it back into px. The handle modes return false with no edit
         * when the handle already sits at a bound, or when an edge animation takes over the
         * motion.
         */
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            when (dragMode) {
                1 -> {
                    //拖动左手柄(可滑到0秒)
                    data.dragLeftBar = true

                    // oriX is a time, not a pixel: the current axis start. In the bounds below,
                    // min is where the source's time 0 lands on the axis, floored at 0;
                    // axisTimeStart 3000 with cutStartTime 1000 gives 2000. max keeps 500 before
                    // axisTimeEnd and stays within listener.duration.
                    val oriX = data.axisTimeStart.toFloat()
                    var temp = data.axisTimeStart - distanceX * EditContainer.zoomScale

                    //最小边界不能小于轴左边或者裁剪左边的大者
                    val min = max(0f, data.axisTimeStart.toFloat() - data.cutStartTime)
                    //最大边界不能超过轴右边并且距离右把至少有500ms的空间
                    val max = min(listener.duration.toFloat(), data.axisTimeEnd - 500f)
                    //当前进度时间(标尺下)
                    var currTime = EditContainer.currentSeekTime

                    //当前标尺位置
                    val currentX = EditContainer.timeToX(oriX.toInt()).toInt()
                    //预移动位置标尺
                    val nextX = EditContainer.timeToX(temp.toInt()).toInt()

                    //越界
                    if (temp <= min) {
                        //越过边界
                        if (oriX <= min)
                            // Already pinned at the lower bound and still pushing: nothing
                            // changes. Otherwise the move is clamped to land exactly on the bound,
                            // and the upper bound is handled the same way.
                            return false
                        temp = min
                    }
                    if (temp >= max) {
                        if (oriX >= max)
                            return false
                        temp = max
                    }

                    //左侧边缘X坐标：越过时播放滚动动画
                    val limitLeftX = (2.5f * handleWidth).toInt()

                    //左移
                    if (distanceX > 0 && nextX <= limitLeftX) {
                        //移动到头
                        if (currentX <= limitLeftX) {
                            //播放动画
                            if (animState != 11) {
                                //动画中如果不是同方向的，取消动画
                                if (runningAnimator?.isRunning == true) runningAnimator?.cancel()

                                // The left-edge auto-scroll starts once per direction, since
                                // animState 11 blocks a restart while it runs. It is skipped when
                                // cutStartTime is already 0, because no earlier audio is left to
                                // reveal.
                                if (data.cutStartTime > 0) {
                                    val animator = ValueAnimatorWrapper().apply {
                                        // target stops at whichever bound comes first.
                                        // cutStartTime 1000 with axisTimeStart 3000 gives target
                                        // 0, so axisTimeStart ends at 2000 (the min bound).
                                        // cutStartTime 5000 with axisTimeStart 2000 gives target
                                        // 3000, so axisTimeStart ends at 0.
                                        val target = max(0, data.cutStartTime - data.axisTimeStart)
                                        setValues(data.cutStartTime, target)
                                        // Two per pixel of travel: 1000 time units at zoomScale 10
                                        // are 100 px, giving a duration of 200.
                                        setDuration((abs(data.cutStartTime - target) / EditContainer.zoomScale).toLong() * 2)
                                        this.animator.interpolator = LinearInterpolator()
                                        setUpdateListener {
                                            // Each frame moves cutStartTime and axisTimeStart by
                                            // the same offset, so the clip's right end stays
                                            // fixed. The pixel change is reported with its sign
                                            // flipped; offset is negative here, so the delta is
                                            // positive.
                                            val offset = (it as Int) - data.cutStartTime
                                            data.cutStartTime = it
                                            data.axisTimeStart += offset
                                            listener.notifyDrag(1, data, -(offset / EditContainer.zoomScale))
                                        }
                                        startListener = {
                                            //标识动画类型
                                            animState = 11
                                        }
                                        registerListeners()
                                        endListener = {
                                            animState = 10
                                        }
                                        registerListeners()
                                        start()
                                    }
                                    runningAnimator = animator
                                }
                            }
                            // While the handle is held at the edge, finger motion is ignored and
                            // the animation does the trimming.
                            return false
                        }
                        // Near the edge but not at it yet: the target is pinned to the edge
                        // position so the handle cannot pass it.
                        temp = EditContainer.xToTime(limitLeftX.toFloat())
                    }
                    // Moving back more than dp2 px inside the left edge stops the left-scroll
                    // animation; the right edge applies the same test with state 12.
                    if (animState == 11 && nextX - limitLeftX > dp2)
                        runningAnimator?.cancel()

                    //右侧边缘X坐标：越过时播放滚动动画
                    val limitRightX = (screenWidth - 2.5f * handleWidth).toInt()

                    //右移
                    if (distanceX < 0 && nextX >= limitRightX) {
                        //移动到头
                        if (currentX + dp2 >= limitRightX) {
                            //播放动画
                            if (animState != 12) {
                                //动画中如果不是同方向的，取消动画
                                if (runningAnimator?.isRunning == true) runningAnimator?.cancel()

                                val origin = data.cutStartTime

                                // The right-edge animation moves the start later, up to cutEndTime
                                // - 500, the same minimum the final clamp keeps. It is skipped
                                // when that gap is already zero or less.
                                if (data.cutEndTime - 500 - origin > 0) {
                                    val animator = ValueAnimatorWrapper().apply {
                                        setValues(data.cutStartTime, data.cutEndTime - 500)
                                        setDuration(((data.cutEndTime - 500 - origin) / EditContainer.zoomScale).toLong() * 2)
                                        this.animator.interpolator = LinearInterpolator()
                                        setUpdateListener {
                                            val offset = (it as Int) - data.cutStartTime
                                            data.cutStartTime = it
                                            data.axisTimeStart += offset
                                            listener.notifyDrag(1, data, -(offset / EditContainer.zoomScale))
                                        }
                                        startListener = {
                                            animState = 12
                                        }
                                        registerListeners()
                                        endListener = {
                                            animState = 10
                                        }
                                        registerListeners()
                                        start()
                                    }
                                    runningAnimator = animator
                                }
                            }
                            return false
                        }
                        temp = EditContainer.xToTime(limitRightX.toFloat())
                    }
                    if (animState == 12 && limitRightX - nextX > dp2)
                        runningAnimator?.cancel()

                    //吸附当前时间
                    if (abs(currTime - temp) / EditContainer.zoomScale <= 2 * dp2) {
                        //老位置不在吸附区
                        if (abs(currTime - oriX) > abs(currTime - temp)) {
                            // The handle snaps when it lands within 2 * dp2 px of the playhead
                            // (currTime) and is getting closer to it. A snap vibrates, arms snap
                            // mode, and uses Float.MAX_VALUE to mark the first snapped frame.
                            vibrate()
                            //进入吸附模式
                            slideArmed = true
                            slideOffset = Float.MAX_VALUE
                            temp = currTime
                        }
                    }

                    // While armed, the handle stays on currTime and finger travel is summed in
                    // slideOffset. The release test reads the sum from before this frame. With a
                    // threshold of 10 and steps of 4, the sums go 0, 4, 8, 12, and the handle
                    // follows the finger again on the frame after 12.
                    if (slideArmed) {
                        if (slideOffset == Float.MAX_VALUE) {
                            slideOffset = 0f
                            //吸附首个
                            temp = currTime
                        } else {
                            val nextSlideAt = slideOffset + distanceX
                            if (abs(slideOffset) > slideThreshold) {
                                //解除吸附
                                slideArmed = false
                                slideOffset = 0f
                            } else {
                                slideOffset = nextSlideAt
                                temp = currTime
                            }
                        }
                    }

                    // The change is added as a delta truncated to Int, then cutStartTime is
                    // clamped to cutEndTime - 500, and axisTimeStart moves by the change actually
                    // made. oriX 3000, temp 2800 and cutStartTime 1000 give cutStartTime 800 and
                    // axisTimeStart 2800.
                    val oldStartTime = data.cutStartTime
                    data.cutStartTime += (temp - oriX).toInt()
                    data.cutStartTime = min(data.cutEndTime - 500, data.cutStartTime)
                    data.axisTimeStart += data.cutStartTime - oldStartTime
                    // Hand drags of a handle report delta 0, unlike the edge animations and the
                    // whole-clip move.
                    listener.notifyDrag(1, data, 0f)
                }

                2 -> {
                    //拖动右手柄
                    data.dragRightBar = true
                    // For the right handle, oriX is axisTimeEnd. min keeps 500 after
                    // axisTimeStart. max is the axis end the source can reach, which is
                    // axisTimeEnd plus the unused audio after cutEndTime, capped by
                    // listener.duration. axisTimeEnd 8000, pcmDuration 10000 and cutEndTime 6000
                    // give 12000, which becomes 9000 when the duration is 9000.
                    val oriX = data.axisTimeEnd.toFloat()
                    var temp = data.axisTimeEnd - distanceX * EditContainer.zoomScale
                    //最小边界不能小于轴左边加上裁剪左边距至少有500ms的空间
                    val min = data.axisTimeStart + 500f
                    //最大边界不能超过轴右边或者裁剪右边的小者
                    val max = min(listener.duration.toLong(), data.axisTimeEnd + data.pcmDuration - data.cutEndTime).toFloat()
                    //当前进度时间(标尺下)
                    var currTime = EditContainer.currentSeekTime

                    //当前标尺位置
                    val currentX = EditContainer.timeToX(oriX.toInt()).toInt()
                    //预移动位置标尺
                    val nextX = EditContainer.timeToX(temp.toInt()).toInt()

                    //越界
                    if (temp <= min) {
                        //越过边界
                        if (oriX <= min)
                            return false
                        temp = min
                    }
                    if (temp >= max) {
                        if (oriX >= max)
                            return false
                        temp = max
                    }

                    //左侧边缘X坐标：越过时播放滚动动画
                    val limitLeftX = (2.5f * handleWidth).toInt()

                    //向左移动
                    if (distanceX > 0 && nextX <= limitLeftX) {
                        //移动到头
                        if (currentX <= limitLeftX) {
                            //播放动画
                            if (animState != 13) {
                                //动画中如果不是同方向的，取消动画
                                if (runningAnimator?.isRunning == true) runningAnimator?.cancel()

                                // The left-edge animation pulls cutEndTime down to cutStartTime +
                                // 500, shrinking the clip from its end. It is skipped when the
                                // clip is already that short.
                                if (data.cutEndTime - data.cutStartTime - 500 > 0) {
                                    val animator = ValueAnimatorWrapper().apply {
                                        setValues(data.cutEndTime, data.cutStartTime + 500)
                                        setDuration(((data.cutEndTime - data.cutStartTime - 500) / EditContainer.zoomScale).toLong() * 2)
                                        this.animator.interpolator = LinearInterpolator()
                                        setUpdateListener {
                                            // offset is old minus new, which is positive while the
                                            // clip shrinks; axisTimeEnd drops by it and the delta
                                            // keeps that sign.
                                            val offset = data.cutEndTime - (it as Int)
                                            data.cutEndTime = it
                                            data.axisTimeEnd -= offset
                                            listener.notifyDrag(2, data, offset / EditContainer.zoomScale)
                                        }
                                        startListener = {
                                            //标识动画类型
                                            animState = 13
                                        }
                                        registerListeners()
                                        endListener = {
                                            animState = 10
                                        }
                                        registerListeners()
                                        start()
                                    }
                                    runningAnimator = animator
                                }
                            }
                            return false
                        }
                        temp = EditContainer.xToTime(limitLeftX.toFloat())
                    }
                    if (animState == 13 && nextX - limitLeftX > dp2)
                        runningAnimator?.cancel()

                    //右侧边缘X坐标：越过时播放滚动动画
                    val limitRightX = (screenWidth - 2.5f * handleWidth).toInt()

                    //向右移动
                    if (distanceX < 0 && nextX >= limitRightX) {
                        //移动到头
                        if (currentX + dp2 >= limitRightX) {
                            //播放动画
                            if (animState != 14) {
                                //动画中如果不是同方向的，取消动画
                                if (runningAnimator?.isRunning == true) runningAnimator?.cancel()

                                // The right-edge animation lengthens the clip only while source
                                // audio remains past cutEndTime.
                                if (data.pcmDuration - data.cutEndTime > 0L) {
                                    val animator = ValueAnimatorWrapper().apply {
                                        // end is the lesser of the source length and the cut end
                                        // at which axisTimeEnd reaches listener.duration.
                                        // pcmDuration 10000, duration 9000, cutEndTime 6000 and
                                        // axisTimeEnd 8000 give min(10000, 7000) = 7000, so
                                        // axisTimeEnd stops at 9000.
                                        val end = min(data.pcmDuration.toInt(), listener.duration + data.cutEndTime - data.axisTimeEnd)
                                        setValues(data.cutEndTime, end)
                                        setDuration(((end - data.cutEndTime) / EditContainer.zoomScale).toLong() * 2)
                                        this.animator.interpolator = LinearInterpolator()
                                        setUpdateListener {
                                            val offset = data.cutEndTime - (it as Int)
                                            data.cutEndTime = it
                                            data.axisTimeEnd -= offset
                                            listener.notifyDrag(2, data, offset / EditContainer.zoomScale)
                                        }
                                        startListener = {
                                            animState = 14
                                        }
                                        registerListeners()
                                        endListener = {
                                            animState = 10
                                        }
                                        registerListeners()
                                        start()
                                    }
                                    runningAnimator = animator
                                }
                            }

                            return false
                        }
                        temp = EditContainer.xToTime(limitRightX.toFloat())
                    }

                    if (animState == 14 && limitRightX - nextX > dp2)
                        runningAnimator?.cancel()

                    //吸附当前时间
                    if (abs(currTime - temp) / EditContainer.zoomScale <= 2 * dp2) {
                        //老位置不在吸附区
                        if (abs(currTime - oriX) > abs(currTime - temp)) {
                            // This is the same playhead snap and release logic as for the left
                            // handle, applied to the clip's end.
                            vibrate()

                            //进入吸附模式
                            slideArmed = true
                            slideOffset = Float.MAX_VALUE
                            temp = currTime
                        }
                    }
                    if (slideArmed) {
                        if (slideOffset == Float.MAX_VALUE) {
                            slideOffset = 0f
                            //吸附首个
                            temp = currTime
                        } else {
                            val nextSlideAt = slideOffset + distanceX
                            if (abs(slideOffset) > slideThreshold) {
                                //解除吸附
                                slideArmed = false
                                slideOffset = 0f
                            } else {
                                slideOffset = nextSlideAt
                                temp = currTime
                            }
                        }
                    }

                    // Applied as for the left handle but clamped from below, so the cut span never
                    // drops under 500.
                    val oldEndTime = data.cutEndTime
                    data.cutEndTime += (temp - oriX).toInt()
                    data.cutEndTime = max(data.cutStartTime + 500, data.cutEndTime)
                    data.axisTimeEnd += data.cutEndTime - oldEndTime
                    listener.notifyDrag(2, data, 0f)
                }

                3 -> {
                    // The whole clip moves only once it is selected; otherwise this scroll changes
                    // nothing.
                    if (!data.isChecked)
                        return false
                    //拖动，平移进度
                    val ori = (data.axisTimeStart - EditContainer.zoomScale * distanceX).toInt()
                    val axisStart = data.axisTimeStart
                    // The new start is clamped to the range from 0 to duration minus clip length,
                    // then turned back into an offset. With duration 9000, start 2000 and end
                    // 5000, starts up to 6000 are allowed, so a drag to 7000 gives offset 4000.
                    val offset = min(listener.duration + axisStart - data.axisTimeEnd, max(0, ori)) - data.axisTimeStart

                    //同步轴坐标
                    data.axisTimeStart += offset
                    data.axisTimeEnd += offset
                    // Both ends shift by the same offset, so length and cut times are unchanged;
                    // the delta is the pixel distance actually moved.
                    listener.notifyDrag(3, data, offset / EditContainer.zoomScale)
                }
            }

            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        /**
         * Stops any edge animation and resets the drag flags and animState before the next
         * gesture. onDragFinished is called while dragLeftBar/dragRightBar still show which handle
         * was dragged.
         */
        override fun onFinish(e: MotionEvent): Boolean {
            runningAnimator?.cancel()
            listener.onDragFinished(data)
            data.dragLeftBar = false
            data.dragRightBar = false
            dragging = false
            animState = 10
            return super.onFinish(e)
        }
    }

    /**
     * In notifyDrag, flag repeats dragMode (1 left handle, 2 right handle, 3 whole clip) and delta
     * is in px.
     */
    interface AudioTrackListener {
        fun notifyDrag(flag: Int, data: AudioTrackEntity, delta: Float)

        fun onDragFinished(data: AudioTrackEntity)

        fun onEntityTapped(data: AudioTrackEntity)

        /**
         * Called from the background waveform task, once after the rough pass and once after the
         * exact pass.
         */
        fun refresh()

        /**
         * Timeline length in axis-time units; the axis bounds in every drag mode are capped by it.
         */
        val duration: Int
    }

    /**
     * Returns the longest prefix of string followed by "..." whose width under paint is strictly
     * less than width. The whole string comes back unchanged if it fits within width. An empty
     * result comes back when width is not positive, the string is empty, or not even "..." fits.
     */
    private fun ellipsize(width: Float, string: String): String {
        var ret = ""
        if (width <= 0 || TextUtils.isEmpty(string)) {
            return ret
        }

        if (paint.measureText(string) <= width) {
            return string
        }
        val ellipsis = "..."
        // Each step tries i characters, then i - 1, and stops at the first i where neither fits.
        // If "Hel..." fits but "Hell..." does not, i = 4 sets ret to "Hel..." and i = 5 breaks.
        for (i in 1..string.length) {
            val preText = string.substring(0, i - 1) + ellipsis
            val nextText = string.substring(0, i) + ellipsis
            when {
                paint.measureText(nextText) < width -> ret = nextText

                paint.measureText(preText) < width -> ret = preText

                else -> break
            }
        }
        return ret

    }

}
