/*
 * Draws a horizontal time ruler whose labels are built from a total time length and the active
 * zoom level, scrolled sideways by offsetX. Track callbacks set or grow that length and rebuild
 * the label list, while onTimeChanged and scroller frames move offsetX within [-contentWidth, 0]
 * and report the resulting time through notifyListener. onDraw recomputes contentWidth and draws
 * only the labels near the visible area, positioned relative to the shared EditContainer.centerX
 * that onMeasure sets. The clamps use the contentWidth from the last draw, so they lag one frame
 * behind any change in length or level.
 */
package com.selvinor.module.editing.widget.timescale

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.Scroller
import app.editing.track.callback.TrackChangeListener
import app.log2.Logger
import app.ui.effect.ViewUtils2
import app.util.AppUtils
import com.prilanor.android.view.core.PanelView
import com.selvinor.module.editing.widget.EditContainer
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class EditTimescaleView(
    context: Context, attributeSet: AttributeSet
) : PanelView(context, attributeSet), TrackChangeListener {
    private val logcat = Logger(javaClass.simpleName, null)

    /**
     * 刻度线在拖动轨道时偏移的像素
     */
    var offsetX: Float = 0f
    /**
     * Ticks are drawn pixelsPerTick apart, which starts at 0.75 of this spacing; one tick spans
     * currentLevel.interval time units.
     */
    val baseSpacing = AppUtils.dpToPxFloat(120f)
    val halfBaseSpacing = baseSpacing / 2
    private val numberScaleDataLazy = lazy { arrayListOf<String>() }
    private val numberScaleData get() = numberScaleDataLazy.value
    /**
     * Starts at level 7, whose interval is 3000; changeScaleLevel keeps it within 0..lastIndex.
     */
    var scaleIndex = 7
    /**
     * Levels with frame >= 0 label sub-second ticks with frame counts; frame -1 levels label every
     * tick as mm:ss.
     */
    val scaleLevels = arrayOf(
        ScaleLevel(2, 66, true, false),  // 0
        ScaleLevel(3, 100, false, true),  // 1
        ScaleLevel(5, 166, true, false),  // 2
        ScaleLevel(10, 333, false, true),  // 3
        ScaleLevel(15, 500, true, false),  // 4
        ScaleLevel(-1, 1000, true, true), // 5
        ScaleLevel(-1, 2000, false, true), // 6
        ScaleLevel(-1, 3000, false, false), // 7
        ScaleLevel(-1, 5000, true, false), // 8
        ScaleLevel(-1, 10000, true, true), // 9
        ScaleLevel(-1, 20000, false, true)  // 10
    )
    /**
     * Must be reassigned whenever scaleIndex changes, as onLayerChanged and changeScaleLevel do.
     */
    var currentLevel = scaleLevels[scaleIndex]

    var pixelsPerTick = baseSpacing * 0.75f
    private val paintLazy = lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = AppUtils.dpToPxFloat(11f)
            color = 0x70FFFFFF
            textAlign = Paint.Align.CENTER
        }
    }
    private val paint by paintLazy
    /**
     * Filled once from the first character of the first label drawn, then reused for vertical
     * centering of all labels.
     */
    private val textRectLazy = lazy { Rect() }
    private val textRect by textRectLazy
    val scroller: Scroller = Scroller(context)

    /**
     * scrollOffset plus extraOffset is the total length the ruler covers, in the same units as
     * interval.
     */
    var scrollOffset:Int = 0
    var extraOffset:Int = 0

    /**
     * 刻度宽度 = 草稿实际长度在当前刻度下的像素长度
     */
    private var contentWidth: Float = 0f


    /**
     * Only grows the total: a negative delta or extra, or a null extra, adds nothing.
     */
    override fun onLayerSelected(delta:Int, extra:Int?) {
        scrollOffset += max(0,delta)
        extraOffset += extra?.coerceAtLeast(0)?:0
        val time = scrollOffset + extraOffset
        updateNumberScale(time)
        invalidate()
    }

    /**
     * Sets absolute values; a null extra keeps the previous extraOffset.
     */
    override fun onLayerChanged(time:Int, extra:Int?) {
        val oldTime = scrollOffset + extraOffset
        scrollOffset = max(0,time)
        extraOffset = extra?.coerceAtLeast(0)?:extraOffset
        val newTime = scrollOffset + extraOffset
        val autoAdjustScale = oldTime == 0
        // 首次设置时长时，根据总时长自动选择刻度级别
        if(autoAdjustScale){
            // Example: newTime 45000 picks index 8 (interval 5000), giving labels for ticks 0 to
            // 9.
            scaleIndex = when {
                newTime <= 30000 -> 7
                newTime < 60000 -> 8
                else -> 9
            }
            currentLevel = scaleLevels[scaleIndex]
        }
        updateNumberScale(newTime)
        invalidate()
        if(autoAdjustScale){
            // Tells the listener about the new interval, since the level may have changed.
            notifyListener(false)
        }
    }

    override fun computeScroll() {
        // At either end the offset is pinned and the animation stopped, so it never runs past the
        // content.
        if (scroller.computeScrollOffset()) {
            val currX = scroller.currX.toFloat()
            offsetX = currX
            if (currX > 0) {
                offsetX = 0f
                scroller.abortAnimation()
            } else if (currX < -contentWidth) {
                offsetX = -contentWidth
                scroller.abortAnimation()
            }
            notifyListener(true)
            postInvalidate()
        }
        super.computeScroll()
    }

    /**
     * A non-null time is a pixel delta; a percent maps to a fraction of the width, e.g. 0.5 with
     * contentWidth 900 gives -450.
     */
    override fun onTimeChanged(time:Float?, percent: Float?, slide: Boolean, auto: Boolean) {
        offsetX = when {
            time != null -> offsetX + time
            percent != null -> -contentWidth * percent
            else -> offsetX
        }
        // While sliding, the offset may overshoot; it is clamped once sliding ends.
        if(!slide){
            offsetX = max(-contentWidth,min(0f,offsetX))
        }
        invalidate()
        notifyListener(auto)
    }

    /**
     * Returns false at either end of the table; the labels stay stale until updateNumberScale runs
     * again.
     */
    fun changeScaleLevel(scaleUp: Boolean):Boolean {
        val newIndex = if (scaleUp) scaleIndex + 1 else scaleIndex - 1
        val scaleLevel = min(scaleLevels.lastIndex, max(0, newIndex))
        if (scaleLevel == scaleIndex) {
            return false
        }
        scaleIndex = scaleLevel
        currentLevel = scaleLevels[scaleIndex]
        return true
    }

    /**
     * scale is time per pixel; e.g. interval 3000 with pixelsPerTick 300 gives 10, so offsetX -150
     * reports 1500.
     */
    fun notifyListener(auto: Boolean) {
        val interval = currentLevel.interval
        val scale = interval / pixelsPerTick
        val ms = (-offsetX * scale).toInt()
        listener?.onScaleChanged(auto, interval, scale, ms, offsetX)
    }

    fun updateNumberScale(time:Int) {
        numberScaleData.clear()
        // Integer division, and the loop below is inclusive, so time 0 still yields one label.
        val totalTick = time / currentLevel.interval
        // Ticks per second on frame levels; unused when frame is -1.
        val frameRate = 30 / currentLevel.frame
        for (i in 0..totalTick) {
            var value = i * currentLevel.interval
            var fps = -1
            // 帧刻度级别下，整秒处显示时间，其余显示帧数
            if (currentLevel.frame >= 0) {
                if (i % frameRate == 0) {
                    // Rounding makes whole-second ticks land exactly: frame 5 gives frameRate 6
                    // and interval 166, so i=6 gives 996, shown as 00:01, while i=7 shows 5f.
                    value = (value.toFloat() / 1000).roundToInt() * 1000
                } else {
                    value = -1
                    fps = i % frameRate * currentLevel.frame
                }
            }
            val text = if (value >= 0) AppUtils.formatDate("mm:ss", value.toLong()) else "${fps}f"
            numberScaleData.add(text)
        }
    }

    fun getScrollOffset(includeExtra:Boolean):Int{
        return scrollOffset + if(includeExtra) extraOffset else 0
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // E.g. length 9000, interval 3000, pixelsPerTick 300 gives contentWidth 900.
        contentWidth = (scrollOffset + extraOffset) * pixelsPerTick / currentLevel.interval

        val startAndEnd = intArrayOf(0, numberScaleData.lastIndex)
        // Skips labels lying more than half a view width left or right of the visible area.
        startAndEnd[0] = max(0f, (abs(offsetX) - EditContainer.centerX) / pixelsPerTick).toInt()
        startAndEnd[1] = numberScaleData.lastIndex - max(
            0f, (contentWidth - abs(offsetX) - measuredWidth / 2) / pixelsPerTick
        ).toInt()

        // Vertical center of the view.
        val cx = measuredHeight / 2f
        numberScaleData.forEachIndexed { index, it ->
            if (index < startAndEnd[0]) return@forEachIndexed
            if (index > startAndEnd[1]) return@forEachIndexed

            val x = offsetX + index * pixelsPerTick + EditContainer.centerX
            if (textRect.height() == 0) {
                paint.getTextBounds(it,0,1,textRect)
            }
            canvas.drawText(it, x, textRect.height() / 2 + cx, paint)
            // Each label gets a dot half a tick to its right; the last label gets one only if the
            // content reaches at least half a tick beyond it.
            if (index < startAndEnd[1]) {
                canvas.drawCircle(
                    x + pixelsPerTick/2, cx, AppUtils.dpToPxFloat(1f), paint
                )
            } else if ((contentWidth - pixelsPerTick * (numberScaleData.size - 1)) >= pixelsPerTick / 2) {
                canvas.drawCircle(
                    x + pixelsPerTick/ 2, cx, AppUtils.dpToPxFloat(1f), paint
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Shared with other code that reads EditContainer.centerX.
        EditContainer.centerX = measuredWidth / 2f
    }

    var listener: OnScaleChangeListener? = null
    interface OnScaleChangeListener {
        fun onScaleChanged(auto: Boolean, interval:Int, factor: Float, ms: Int, offsetX: Float)
    }

    /**
     * interval is the time per tick; frame is the frame step, or -1.
     */
    class ScaleLevel(
        val frame: Int, val interval: Int, val isDouble: Boolean, val isHalf: Boolean
    )
}
