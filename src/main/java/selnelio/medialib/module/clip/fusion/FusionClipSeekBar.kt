/*
 * Draws a horizontal strip of video thumbnails inside a seek bar, with a white rounded border over
 * the part of the strip that the current position covers. The inner ThumbRenderer, added in init,
 * does the work. Its measure sizes each frame from the view height and the thumbnail ratio,
 * centres the frames, sets the SeekBarView length and limit, configures the ThumbReader and starts
 * it once. The reader then hands each frame to onBitmap, which stores it for draw. measure returns
 * early while thumbLoader is null, and it reads totalDuration, position and scrollOffset, so these
 * should be set before layout.
 */
package selnelio.medialib.module.clip.fusion

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import app.image.BitmapUtils
import app.common.base.log.Logcat
import app.media.thumb.BitmapListener
import app.media.thumb.ThumbReader
import app.ui.effect.ViewUtils2
import com.prilanor.android.progressive.seek.SeekBarView
import com.prilanor.android.view.core.PanelView
import selnelio.medialib.R
import app.clip.fusion.SeekBarUpdateTask
import java.util.Vector
import kotlin.math.min

/**
 * @description 融合剪辑选择框
 *
 */
class FusionClipSeekBar(context: Context, attrs: AttributeSet?) :
    SeekBarView(context, attrs), BitmapListener {

    /**
     * Compared with totalDuration in the same units; at or past it the strip is not stretched.
     */
    var position = 0

    var thumbLoader: ThumbReader? = null
    private var defaultCover: Bitmap? = null
    /**
     * Serves both as the stretch threshold (above 5, 10 or 20 thousand) and as the span divided
     * among the frames.
     */
    var totalDuration = 0
    private val mPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    /**
     * Frames in arrival order; draw shows frame i from index i.
     */
    private val mThumbVector by lazy { Vector<Bitmap>() }

    //内容框里显示的帧数
    private var visibleCount = 0

    //控件的内部宽度
    private var contentLength2 = 0F

    //控件的有效长度
    private var offsetLimit2 = 0f

    /**
     * Starts as a 20 dp margin per side for counting frames; measure replaces it with the real
     * centring margin.
     */
    private var originOffset3 = 0

    //屏幕其它地方已滑过的距离
    var scrollOffset = 0

    private val srcRect = Rect()
    private val dstRect = Rect()

    init {
        Logcat(javaClass.simpleName, null)
        originOffset3 = ViewUtils2.dpToPx(context, 20F)
        scrollMode = true
        isFlingScroll = false
        addItem(ThumbRenderer())
    }

    override fun onBitmap(bitmap: Bitmap) {
        // Appended, so each frame takes the next free slot.
        mThumbVector.add(bitmap)
        invalidate()
    }

    fun getDefaultCoverBitmap(): Bitmap {
        // Built on first use, then reused for every missing or recycled frame.
        if (defaultCover == null) {
            defaultCover = BitmapUtils.drawableToBitmap(
                null,
                context.resources.getDrawable(R.drawable.media_default_icon, null),
                true
            )
        }
        return defaultCover!!
    }

    internal inner class ThumbRenderer : PanelView.EmptyPanelItem() {

        override fun measure(widthSpec: Int, heightSpec: Int) {
            // Frame width comes from the height, so nothing can be sized before a reader is
            // attached and the view has a height.
            if (null == thumbLoader || measuredHeight <= 0) {
                return
            }
            if (originOffset3 < 0) {
                return
            }

            val thumbConfig = thumbLoader!!.thumbConfig
            val clipHeight = measuredHeight.toFloat()
            val itemWidth = (clipHeight * thumbConfig.metaData.ratio).toInt()
            val lengthWithFrame = measuredWidth

            /**初始化可显示的帧数*/
            visibleCount = (lengthWithFrame - originOffset3 * 2) / itemWidth

            //获得控件内部的宽度、有效范围
            contentLength2 = visibleCount * itemWidth.toFloat()
            // Leftover width split evenly, (1000 - 960) / 2 = 20, so the frames sit centred; also
            // passed to SeekBarView as originOffset.
            originOffset3 =
                ((measuredWidth.toFloat() - contentLength2) / 2).toInt().also {
                    originOffset = it
                }

            val duration: Int
            val clipCount = when {
                // At or past the end, the strip holds just the visible frames and the border spans
                // all of them.
                position >= totalDuration -> {
                    duration = totalDuration
                    visibleCount.also {
                        length = contentLength2.toInt()
                        offsetLimit2 = contentLength2
                    }
                }
                else -> {
                    // 表示按长度均分（横向拉长）
                    val tmpPosition = position.toFloat() / totalDuration
                    val clipFactor = when {
                        // The factor grows with duration but is capped by total / position: 30000
                        // and 10000 give min(4, 3) = 3. A position of 0 makes 1 / 0 infinite,
                        // which toInt turns into Int.MAX_VALUE, so the duration cap wins.
                        totalDuration > 20 * 1000 -> min(4, (1 / tmpPosition).toInt())
                        totalDuration > 10 * 1000 -> min(3, (1 / tmpPosition).toInt())
                        totalDuration > 5 * 1000 -> min(2, (1 / tmpPosition).toInt())
                        else -> 1
                    }

                    duration = totalDuration
                    (visibleCount * clipFactor).also {
                        length = (contentLength2 * clipFactor).toInt()

                        // Border end on the stretched strip: 960 * 3 * 10000 / 30000 = 960.
                        offsetLimit2 = (contentLength2 * clipFactor).toInt().toFloat() * position / totalDuration
                    }
                }
            }

            offsetLimit = offsetLimit2.toInt()

            // Time span per frame, e.g. 30000 / 48 = 625.
            val duration2 = duration / clipCount

            thumbConfig.update(
                duration2,
                itemWidth.toFloat(),
                clipHeight,
                0
            )
            // Outside scroll distance in strip pixels, negated so a positive scroll shifts frames
            // left.
            offset = -(scrollOffset / thumbConfig.factor).toInt()

            if (thumbConfig.valid()) {
                // Loading starts only while no frame has arrived, so later measure passes keep the
                // loaded frames.
                if (mThumbVector.isEmpty()) {
                    mThumbVector.ensureCapacity(clipCount)
                    thumbLoader?.start(this@FusionClipSeekBar)
                    postDelayed(
                        SeekBarUpdateTask(this@FusionClipSeekBar, duration2),
                        500L
                    )
                    invalidate()
                }
            }
        }

        override fun draw(canvas: Canvas) {
            val thumbReader = thumbLoader ?: return
            val thumbConfig = thumbReader.thumbConfig ?: return
            val itemHeight = measuredHeight
            val itemWidth = (itemHeight * thumbConfig.metaData.ratio).toInt()
            for (i in 0 until thumbConfig.count) {
                // Slots with no usable frame show the default cover, so the strip keeps its full
                // length while frames load.
                val bitmap = if (i < mThumbVector.size && !mThumbVector[i].isRecycled
                ) mThumbVector[i] else getDefaultCoverBitmap()
                srcRect.set(0, 0, bitmap.width, bitmap.height)
                dstRect.set(0, 0, itemWidth, itemHeight)

                // 画出每帧缩略图
                val itemLeft = min(i * itemWidth, contentLength)
                dstRect.offsetTo(offset + itemLeft + origin, 0)
                canvas.drawBitmap(bitmap, srcRect, dstRect, mPaint)
            }

            // 画出发丝边框
            mPaint.style = Paint.Style.STROKE
            // The same Paint draws the thumbnails, so the border switches it to stroke.
            mPaint.strokeWidth = 5F
            mPaint.color = Color.WHITE

            canvas.drawRoundRect(
                originOffset3.toFloat(),
                0f,
                offsetLimit2 + originOffset3,
                measuredHeight.toFloat(),
                10F,
                10F,
                mPaint
            )
        }
    }
}
