/*
 * Base for a draggable clip on a seek bar: a clip rectangle with one handle rectangle on each
 * side, tied to a data item and a tag. layout fixes the geometry from the bar's size, scroll
 * offset and value range, and subclasses draw it. Touch state is kept in fields for drag handling:
 * mode, state, pressed, last x, progress and three handle flags.
 */
package tpl.edit.engine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ViewConfiguration
import app.log2.Logger
import selnelio.medialib.R
import kotlin.math.abs

abstract class SeekHandle<DATA>(context: Context, val data: DATA, val tag: String, val listener: SeekListener?) {
    init {
        Logger(javaClass.simpleName, null)
    }

    val handleBitmap: Bitmap = context.resources.run { BitmapFactory.decodeResource(this, R.mipmap.media_edit_seek_bar_hand) }
    val clipRect = RectF(0f, 0f, 0f, 0f)
    val leftHandleRect = RectF(0f, 0f, 0f, 0f)
    val rightHandleRect = RectF(0f, 0f, 0f, 0f)

    /**
     * Both stay -1 until layout supplies the value range.
     */
    var minValue = -1f
    var maxValue = -1f
    var dragMode = 1
    var dragState = 0
    var pressed = false
    /**
     * Three per-handle flags, all true at first.
     */
    val handleStates = Array(3) { true }
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    var lastX = 0f
    var touchDownX = 0f
    var progress = -1f
    var clipLeft = 0f

    var left: Float = 0f
    var offset: Float = 0f
    var barTop: Int = 0

    /**
     * Touch x relative to the down point, plus the absolute scroll offset. For example, x 150,
     * touchDownX 100 and offset -40 give 90.
     */
    fun getTouchPosition(event: MotionEvent): Float {
        return event.x - touchDownX + abs(offset)
    }

    fun layout(touchDownX: Float, left: Float, barHeight: Float, offset: Float, barTop: Int, clipWidth: Float, min: Float, max: Float) {
        this.touchDownX = touchDownX
        this.left = left
        this.offset = offset
        this.barTop = barTop
        this.minValue = min
        this.maxValue = max
        // The clip starts at the absolute offset, but never past left - clipWidth. For example,
        // offset -30, left 200 and clipWidth 120 give min(30, 80) = 30, so the clip spans 30 to
        // 150.
        val clipLeft = Math.min(Math.abs(offset), left - clipWidth)
        this.clipLeft = clipLeft
        // barTop insets the bar at both top and bottom, so the height is barHeight - 2*barTop.
        clipRect.set(clipLeft, barTop.toFloat(), clipLeft + clipWidth, barHeight - barTop)
        // Handle width keeps the bitmap's aspect ratio at the bar's height
        val width = barHeight * handleBitmap.width / handleBitmap.height
        // With barHeight 60 and a 20x80 bitmap, the width is 15. The left handle spans 15 to 30
        // and the right one spans 150 to 165 for the clip above.
        leftHandleRect.set(clipRect.left - width, barTop.toFloat(), clipRect.left, barHeight - barTop)
        rightHandleRect.set(clipRect.right, barTop.toFloat(), clipRect.right + width, barHeight - barTop)
    }

    abstract fun draw(canvas: Canvas)

    interface SeekListener {
        fun onSeekChanged(tag: String, dragState: Int, flag: Int, value: Float, progress: Float)
    }
}
