/*
 * Paints media thumbnails behind a scrolling seek bar. setDataSource gives a ThumbReader the path
 * and metadata. refreshLayout is first triggered by a task posted at construction; it waits for
 * metadata, a measured height and a non-negative origin margin, then sizes the thumbnails and
 * starts the reader. Frames arrive through onBitmap into a vector that ThumbDrawer paints, slot by
 * slot.
 */
package com.selvinor.module.tpl.edit.assist

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import app.image.BitmapUtils
import app.media.thumb.BitmapListener
import app.media.thumb.ThumbReader
import app.text.layout.TextRenderer
import app.ui.effect.ViewUtils2
import com.prilanor.android.mediakits.entity.MetaData
import com.prilanor.android.mediakits.thumb.ThumbConfig
import com.prilanor.android.progressive.seek.SeekBarView
import com.prilanor.android.view.core.PanelView
import selnelio.medialib.R
import tpl.edit.engine.SeekBarCountTask
import tpl.edit.engine.SeekBarRefreshTask
import java.util.Vector

@Suppress("PropertyName")
class EditSeekBar(
  context: Context,
  attrs: AttributeSet?
) : SeekBarView(context, attrs), BitmapListener {

  companion object {
    @JvmField
    val DEFAULT_ORIGIN_INDEX = 0
  }

  private val mThumbReader by lazy { ThumbReader() }
  private val mThumbVector by lazy { Vector<Bitmap>() }

  val mVerticalPadding = ViewUtils2.dpToPx(context, 5f)
  var mSeekBarDuration = 0
  /**
   * Negative means unset, and refreshLayout keeps deferring until it is zero or more.
   */
  var mSeekBarOriMargin = -1
  private var defaultCoverBitmap: Bitmap? = null
  private val paint = TextRenderer.createTextPaint()
  private val srcRect = Rect()
  private val dstRect = Rect()
  /**
   * refreshLayout reposts SeekBarCountTask only while this stays above zero.
   */
  @JvmField
  var retryCount = 3

  init {
    setScrollMode(true)
    setFlingScroll(false)
    addItem(ThumbDrawer())
    post(SeekBarRefreshTask(this))
  }

  override fun onBitmap(bitmap: Bitmap) {
    // The nth bitmap received fills the nth thumbnail slot.
    mThumbVector.add(bitmap)
    invalidate()
  }

  fun getDefaultCoverBitmap(): Bitmap {
    if (null == defaultCoverBitmap) defaultCoverBitmap = BitmapUtils.drawableToBitmap(null, context.resources.getDrawable(R.drawable.media_default_icon, null), true)
    return defaultCoverBitmap!!
  }

  fun refreshLayout() {
    if (null == mThumbReader.thumbConfig || measuredHeight <= 0 || mSeekBarOriMargin < 0) {
      if(retryCount > 0) post(SeekBarCountTask(this))
      return
    }
    setOriginOffset(mSeekBarOriMargin)

    val thumbContext = mThumbReader.thumbConfig
    // Example: height 100, padding 15 and ratio 1 give w = h = 70. A 700-wide view then fits k =
    // 10, duration 20000 picks l = 15000, and each thumbnail covers 1500.
    val w = measuredHeight - mVerticalPadding * 2f
    val h = w * thumbContext.metaData.ratio
    val k = measuredWidth / h
    val l = if (mSeekBarDuration > 15000) 15000f else if (mSeekBarDuration > 5000) 10000f else 5000f
    thumbContext.update(l / k, h, w, 0)
    setLength(mThumbReader.thumbConfig.length)
    // Reading starts only while the vector is empty, so it runs once until clearThumbs.
    if (mThumbReader.thumbConfig.valid() && mThumbVector.isEmpty()) {
      mThumbVector.ensureCapacity(mThumbReader.thumbConfig.count)
      mThumbReader.start(this)
      this.postDelayed({ mThumbReader.prepareSequence(50, mSeekBarDuration, (l / k).toInt()) }, 500)
      invalidate()
    }
  }

  fun setDataSource(path: String, data: MetaData) {
    mThumbReader.path = path
    mThumbReader.thumbConfig = ThumbConfig(data)
    mSeekBarDuration = data.duration
  }

  fun clearThumbs() {
    mThumbVector.clear()
    mThumbReader.release()
  }

  inner class ThumbDrawer : PanelView.EmptyPanelItem() {
    override fun draw(canvas: Canvas) {
      if (null == mThumbReader.thumbConfig) return

      val restoreCount = canvas.save()
      // A view 100 high with 70-high thumbnails shifts the strip down 15.
      canvas.translate(0f, (measuredHeight - mThumbReader.thumbConfig.height) / 2f)
      for (index in 0 until mThumbReader.thumbConfig.count) {
        // Unfilled or recycled slots show the default cover.
        val bitmap = if (index < mThumbVector.size && !mThumbVector[index].isRecycled) mThumbVector[index] else getDefaultCoverBitmap()
        srcRect[0, 0, bitmap.width] = bitmap.height
        dstRect[0, 0, mThumbReader.thumbConfig.width] = mThumbReader.thumbConfig.height
        // Slot 3 of width 70, at offset -100 and origin 20, lands at x = 130.
        dstRect.offsetTo(offset + index * mThumbReader.thumbConfig.width + origin, 0)
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint)
      }
      canvas.restoreToCount(restoreCount)
    }

    override fun measure(width: Int, height: Int) {}
  }
}
