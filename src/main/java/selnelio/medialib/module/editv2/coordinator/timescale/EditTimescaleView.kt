/*
 * Draws a horizontal time ruler whose centre marks the current playback position, with mm:ss
 * labels every scaleInterval milliseconds and a dot halfway between labels. The position is held
 * in offsetX, which runs from 0 at time zero down to -contentWidth at the end. updateOffset, zoom
 * and the Scroller in computeScroll all change it and then call dispatchChange, which turns it
 * into milliseconds for the Callback. appendDuration and setDuration set the total length and
 * rebuild the labels. contentWidth is recomputed only in onDraw, so clamping uses the width from
 * the last draw. The view publishes its half width to EditContainer and reads EditContainer's
 * current seek time.
 */
package selnelio.medialib.module.editv2.coordinator.timescale

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.Scroller
import app.log2.Logger
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.view.core.PanelView
import selnelio.medialib.module.editv2.coordinator.EditContainer
import com.prilanor.android.utils.ViewUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class EditTimescaleView(context: Context, attrs: AttributeSet)
    : PanelView(context, attrs) {

    init {
        // makes sure the Logger class is initialized
        Logger.DEFAULT
    }

    var scaleInterval = 0 /*刻度之间的间隔，毫秒*/

    /**
     * Total timeline length in milliseconds, kept at zero or above.
     */
    var mTotalDuration = 0

    /** 总宽度：totalDuration * pixelWidth*/
    var contentWidth: Float = 0f

    /** ruler 移动偏移：滚动前：0 向右偏移：-appendWidth*/
    var offsetX: Float = 0f

    /** 缩小/放大持久化第一刻度缩放比例*/
    var unitWidth = DensityUtils.dp2px(context, 120f).toFloat()
    /**
     * Fixed at construction from the initial unitWidth; it is the lower bound that zoom keeps
     * scaleWidth at or above.
     */
    var halfUnitWidth = unitWidth / 2

    /**
     * zoom keeps this between halfUnitWidth and unitWidth, switching scaleInterval when a gesture
     * would cross either bound.
     */
    var scaleWidth: Float/*尺子刻度的宽度*/ = unitWidth * 0.75f

    private val mPaint: Paint by lazy {
        (Paint(Paint.ANTI_ALIAS_FLAG)).apply {
            textSize = DensityUtils.dp2px(context, 11f).toFloat()
            color = 0x70FFFFFF
            setTextAlign(Paint.Align.CENTER)
        }
    }

    private val mTextRect by lazy { Rect() }
    /**
     * One mm:ss label per interval starting at 0. It holds totalDuration / scaleInterval + 1
     * entries and must be rebuilt whenever either value changes.
     */
    private val mNumberScaleData by lazy { ArrayList<String>() }

    private var listener: Callback? = null
    val scroller = Scroller(context)

    /**
     * While a fling runs, offsetX follows the scroller's x without clamping, and each step is
     * dispatched with needSeek set.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            offsetX = scroller.currX.toFloat()
            dispatchChange(true)
            postInvalidate()
        }
        super.computeScroll()
    }

    /**
     * Converts the offset to a time using milliseconds per pixel. For example, with an interval of
     * 3000 and a width of 90 px the scale is 33.3 ms/px, so an offset of -180 gives 6000 ms. The
     * ratio is passed as the third callback argument.
     */
    fun dispatchChange(
        needSeek: Boolean = false
    ) {
        val scale = scaleInterval / scaleWidth
        val position = (-offsetX * scale).toInt()
        listener?.onProgressChanged(needSeek, scaleInterval, scale, position, offsetX)
    }

    fun updateOffset(
        needSeek: Boolean = false
        , deltaX: Float? = null
        , ratio: Float? = null
        , clamp: Boolean = true
    ) {
        // deltaX takes precedence over ratio. A ratio of 1 moves to -contentWidth, which is the
        // end of the timeline.
        offsetX = when {
            deltaX != null -> deltaX + offsetX
            ratio != null -> contentWidth.times(-ratio)
            else -> offsetX
        }

        if (clamp) {
            offsetX = max(-contentWidth, min(0f, offsetX))
        }

        dispatchChange(needSeek)
        invalidate()
    }

    /**
     * The listener is replaced on every call. The interval is picked only while the total is still
     * zero: 3 s for up to 30 s, 5 s below 60 s, and 10 s otherwise. For example, 25_000 ms at 3000
     * gives 9 labels, 00:00 to 00:24.
     */
    fun appendDuration(duration: Int, callBack: Callback?) {
        listener = callBack

        if (mTotalDuration == 0) {// 根据视频总时长调整缩放比
            scaleInterval = when {
                duration <= 30_000 -> 3000
                duration < 60_000 -> 5000
                else -> 10000
            }
        }

        mTotalDuration += duration
        mTotalDuration = max(0, mTotalDuration)

        mNumberScaleData.clear()

        (0..mTotalDuration / scaleInterval).forEach {
            mNumberScaleData.add(ViewUtils.formatDuration("mm:ss", it * scaleInterval.toLong()))
        }

        // Posted so that the dispatch and the zero-length re-clamp run after the current message,
        // once layout has happened.
        post {
            dispatchChange()
            invalidate()

            if (mTotalDuration == 0) {
                updateOffset(deltaX = 0f)
            }
        }
    }

    /**
     * This keeps the current scaleInterval, which must already be nonzero because it is used as a
     * divisor.
     */
    fun setDuration(duration: Int, keepPosition: Boolean = false) {
        mTotalDuration = max(0, duration)
        mNumberScaleData.clear()

        (0..mTotalDuration / scaleInterval).forEach {
            mNumberScaleData.add(ViewUtils.formatDuration("mm:ss", it * scaleInterval.toLong()))
        }

        post {
            dispatchChange()
            invalidate()

            if (mTotalDuration == 0) {
                updateOffset(deltaX = 0f)
            }
            // If the playhead now lies past the shortened duration, a second post jumps to the
            // end. onDurationChanged below fires before any of the posted work.
            if (!keepPosition) {
                if (EditContainer.currentSeekTime > duration) {
                    post {
                        updateOffset(ratio = 1f)
                    }
                }
            }
        }
        listener?.onDurationChanged(mTotalDuration)
    }

    /**
     * A ratio above 1 zooms in. Pixel offset equals time × scaleWidth / scaleInterval, so each
     * branch rescales offsetX by the old/new interval and the new/old width, which keeps the same
     * time under the centre.
     */
    fun zoom(ratio: Float) {
        val currentScaleWidth = scaleWidth
        val nextScaleWidth = currentScaleWidth * ratio
        if (nextScaleWidth >= unitWidth) {
            if (scaleInterval <= 1000) {
                if (currentScaleWidth < unitWidth) {
                    scaleWidth = unitWidth
                    offsetX *= unitWidth / currentScaleWidth
                    dispatchChange(false)
                    invalidate()
                }
                return
            }
            val interval = scaleInterval.toFloat()
            // Integer rounding walks the interval down 10000→5000→3000→2000→1000. At 1000 it only
            // snaps the width to unitWidth.
            scaleInterval = (((scaleInterval / 1000) + 1) / 2) * 1000
            offsetX *= interval / scaleInterval

            // When the old interval had an even number of seconds (10 s → 5 s), the new width is
            // half of unitWidth. When it was odd (5 s or 3 s), the new width is three quarters of
            // unitWidth.
            scaleWidth = if (((interval / 1000).toInt()) % 2 == 0) unitWidth / 2 else unitWidth * 0.75f
            offsetX = scaleWidth / currentScaleWidth * offsetX

            mNumberScaleData.clear()
            (0..mTotalDuration / scaleInterval).forEach {
                mNumberScaleData.add(ViewUtils.formatDuration("mm:ss", it * scaleInterval.toLong()))
            }

            dispatchChange(false)
            invalidate()
        } else if (nextScaleWidth <= halfUnitWidth) {
            if (scaleInterval >= 20000) {
                if (currentScaleWidth > halfUnitWidth) {
                    scaleWidth = halfUnitWidth
                    offsetX *= halfUnitWidth / currentScaleWidth
                    dispatchChange(false)
                    invalidate()
                }
                return
            }
            val interval = scaleInterval.toFloat()
            // Zooming out walks the interval 1000→2000→3000→5000→10000→20000. At 20 s or more it
            // only snaps the width to halfUnitWidth.
            scaleInterval = when (scaleInterval) {
                3000 -> 5000
                2000 -> 3000
                else -> scaleInterval * 2
            }
            offsetX *= interval / scaleInterval

            scaleWidth = if (interval == 2000f || interval == 3000f) unitWidth * 0.75f else unitWidth
            offsetX = scaleWidth / currentScaleWidth * offsetX

            mNumberScaleData.clear()
            (0..mTotalDuration / scaleInterval).forEach {
                mNumberScaleData.add(ViewUtils.formatDuration("mm:ss", it * scaleInterval.toLong()))
            }

            dispatchChange(false)
            invalidate()
        } else {
            scaleWidth = nextScaleWidth
            offsetX *= ratio

            dispatchChange(false)
            invalidate()
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        contentWidth = (mTotalDuration * scaleWidth) / scaleInterval

        val offsetX = offsetX

        // These are the first and last label indices that fall inside the view around the centre.
        // For example, with a width of 90, an offset of -450 and a half width of 540, the minimum
        // is max(0, -90/90) = 0.
        val (visibleMin, visibleMax: Int) = IntArray(2) { defaultIndex ->
            when (defaultIndex) {
                0 -> max(0f, (abs(offsetX) - EditContainer.halfWidth) / scaleWidth).toInt()// 当前比例尺的最小显示
                else -> (mNumberScaleData.size - 1) - max(0f, (contentWidth - abs(offsetX) - measuredWidth / 2) / scaleWidth).toInt()// 当前比例尺的最大显示
            }
        }

        val textCenterY = measuredHeight / 2f

        mNumberScaleData.forEachIndexed { index, s ->
            if (index < visibleMin) return@forEachIndexed
            if (index > visibleMax) return@forEachIndexed

            val x = offsetX + index * scaleWidth + EditContainer.halfWidth

            // 绘制数字
            if (mTextRect.height() == 0) {// 获取当前字体高度
                mPaint.getTextBounds(s, 0, 1, mTextRect)
            }

            canvas.drawText(s, x, textCenterY + mTextRect.height() / 2, mPaint)

            // 绘制圆点
            if (index < visibleMax) {
                canvas.drawCircle(
                    x + scaleWidth / 2f, textCenterY,
                    DensityUtils.dp2px(context, 1f).toFloat(), mPaint
                )
            } else {// 最后一段为非整的长度补齐逻辑
                // For example, 25 s at 3 s intervals gives 9 labels and a content width of 8.33
                // widths. The remainder is 0.33 widths, so no trailing dot is drawn.
                val remainingWidth = contentWidth - scaleWidth * (mNumberScaleData.size - 1)
                if (remainingWidth >= scaleWidth / 2f) {// 存在中间刻度
                    canvas.drawCircle(
                        x + scaleWidth / 2f, textCenterY,
                        DensityUtils.dp2px(context, 1f).toFloat(), mPaint
                    )
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // onDraw uses this shared value to place time zero at the centre of the view when the
        // offset is 0.
        EditContainer.halfWidth = measuredWidth / 2f
    }

    interface Callback {
        /**
         * The callback receives needSeek, the interval, milliseconds per pixel, the position in
         * milliseconds and the raw offset.
         */
        fun onProgressChanged(
            needSeek: Boolean
            , scaleTime: Int /*毫秒*/
            , scaleWidth: Float /*代表的时间（毫秒）*/
            , time: Int
            , offsetX: Float
        )

        fun onDurationChanged(duration: Int)
    }
}
