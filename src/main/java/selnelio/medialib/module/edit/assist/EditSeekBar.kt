/*
 * Draws a row of video frame thumbnails inside a scrollable seek bar. When its layer is sized, it
 * works out frame size and spacing from the view height, the clip's aspect ratio and the duration,
 * and sets up the clip info. After a delay it asks the thumbnail helper for frames. Each frame
 * that arrives is appended and causes a redraw, and cells still lacking a usable bitmap show the
 * default cover. thumbProvider must be set before layout.
 */
package selnelio.medialib.module.edit.assist

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet

import com.prilanor.android.progressive.seek.SeekBarView
import com.prilanor.android.view.core.PanelView

import selnelio.medialib.R

import java.util.Vector

import common.kit.graphics.paint.PaintFactory
import com.prilanor.android.utils.DensityUtils
import media.app.shared.image.bitmap.BitmapKits
import media.app.shared.edit.thumb.ClipSeekHelper
import media.app.shared.edit.thumb.ThumbnailListener

class EditSeekBar(context: Context, attrs: AttributeSet?) : SeekBarView(context, attrs), ThumbnailListener {

    lateinit var thumbProvider: ClipSeekHelper

    var mSeekBarDuration: Int = 0

    val defaultCoverBitmap: Bitmap by lazy {
        BitmapKits.toBitmap(null, context.resources.getDrawable(R.drawable.media_default_icon, null), true)
    }

    private val thumbVector: Vector<Bitmap> by lazy { Vector<Bitmap>() }

    val mVerticalPadding = DensityUtils.dp2px(context, 5F)

    /**
     * A negative value means unset, and onSizeChanged skips all setup until the value is zero or
     * more.
     */
    var mSeekBarOriMargin: Int = -1

    private val thumbPaint = PaintFactory.newPaint()

    private val srcRect = Rect()

    private val dstRect = Rect()

    init {
        setScrollMode(true)
        setFlingScroll(false)
        addLayer(ThumbPanel())
    }

    /**
     * Bitmaps are stored in arrival order, and draw matches each one to a cell by that position.
     */
    override fun onThumbnail(bitmap: Bitmap) {
        thumbVector.add(bitmap)
        invalidate()
    }

    inner class ThumbPanel : PanelView.Layer() {

        override fun onSizeChanged(containerWidth: Int, containerHeight: Int) {
            thumbProvider.clipInfo?.apply {
                // This return leaves onSizeChanged entirely, so a later resize retries the setup.
                if (measuredHeight <= 0 || mSeekBarOriMargin < 0) return
                setOriginOffset(mSeekBarOriMargin)
                val clipHeight = measuredHeight - mVerticalPadding*2F
                val clipWidth = clipHeight*metaData.ratio
                // 帧个数
                val count = measuredWidth/clipWidth
                // 每帧间隔
                val interval = (if (mSeekBarDuration > 15000) 15000F else if (mSeekBarDuration > 5000) 10000F else 5000F)/count
                // With padding 10, height 60 and ratio 1.5, each frame is 40 by 60. A width of 600
                // gives 10 frames, and a duration of 20000 picks the 15000 window, so the interval
                // is 1500.
                update(interval, clipWidth, clipHeight, 0)
                setLength(length)
                // The empty check stops a resize from starting a second load.
                if (valid() && thumbVector.isEmpty()) {
                    thumbVector.ensureCapacity(this.count)
                    thumbProvider.setListener(this@EditSeekBar)
                    // The listener is attached before loading starts, so onThumbnail receives
                    // every frame.
                    postDelayed({ thumbProvider.loadThumbs(50, mSeekBarDuration, interval.toInt()) }, 500L)
                    invalidate()
                }
            }
        }

        override fun draw(canvas: Canvas) {
            thumbProvider.clipInfo?.also { info ->
                val saveCount = canvas.save()
                // Centres the strip vertically within the view.
                canvas.translate(0f, ((measuredHeight-info.height)/2f))
                for (index in 0 until info.count) {
                    // Missing or recycled thumbs fall back to the default cover
                    val cover = if (index < thumbVector.size && !thumbVector[index].isRecycled) thumbVector[index] else defaultCoverBitmap
                    srcRect.set(0, 0, cover.width, cover.height)
                    dstRect.set(0, 0, info.width, info.height)
                    val dstRange = index*info.width
                    // Cells sit end to end at index times cell width, shifted by the inherited
                    // offset and origin.
                    dstRect.offsetTo(offset+origin+dstRange, 0)
                    canvas.drawBitmap(cover, srcRect, dstRect, thumbPaint)
                }
                canvas.restoreToCount(saveCount)
            }
        }
    }

    /**
     * After clearing, the next valid resize loads the thumbnails again.
     */
    fun reset() {
        thumbVector.clear()
        thumbProvider.clear()
    }
}
