/*
 * A drag handle for one edge or corner of the crop rectangle: it keeps a square touch area around
 * its segment and turns touch motion into calls on the shared CropModel. ACTION_DOWN has to come
 * first so that lastTouch holds a starting point. Each move then passes whole-pixel deltas to
 * moveEdge under this handle's position, and release or cancel applies what is left and asks the
 * model to animate back to fit.
 */
package com.prilanor.android.view.common.editcrop.model

import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent

class CropLine(
    @JvmField val cropModel: CropModel,
    @JvmField val start: PointF,
    @JvmField val stop: PointF,
    @JvmField val position: Position
) {

  enum class Position {
    NONE,
    CORNER_TOP_LEFT,
    CORNER_TOP_RIGHT,
    CORNER_BOTTOM_LEFT,
    CORNER_BOTTOM_RIGHT,
    LINE_TOP_MID,
    LINE_BOTTOM_MID,
    LINE_LEFT_MID,
    LINE_RIGHT_MID
  }

  @JvmField
  val bounds = RectF()

  @JvmField
  val lastTouch = PointF()

  /**
   * The square's side is the longer axis span: start (0,0) and stop (40,10) give w 40 and centre
   * (20,5), so bounds becomes (0,-15,40,25).
   */
  init {
    // Square touch area centred on the midpoint between start and stop
    val w = Math.max(Math.abs(start.x - stop.x), Math.abs(start.y - stop.y))
    val cx = if (start.x < stop.x) start.x + (stop.x - start.x) / 2
    else stop.x + (start.x - stop.x) / 2
    val cy = if (start.y < stop.y) start.y + (stop.y - start.y) / 2
    else stop.y + (start.y - stop.y) / 2
    val area = RectF(cx - w / 2, cy - w / 2, cx - w / 2 + w, cy - w / 2 + w)

    bounds.set(area)
  }

  fun handleTouch(event: MotionEvent) {
    val action = event.action and MotionEvent.ACTION_MASK

    when (action) {
      MotionEvent.ACTION_DOWN -> {
        lastTouch.set(event.x, event.y)
        cropModel.view.invalidate()
      }

      MotionEvent.ACTION_MOVE -> {
        val difX = event.x - lastTouch.x
        val difY = event.y - lastTouch.y

        // Deltas truncate to Int and lastTouch advances by the same whole amount, so sub-pixel
        // motion carries over to the next event.
        val dx = difX.toInt()
        val dy = difY.toInt()
        cropModel.moveEdge(dx, dy, position)

        lastTouch.offset(dx.toFloat(), dy.toFloat())
      }

      // The remaining delta is truncated and applied before the fit animation starts; actions not
      // listed here, such as a second pointer going down, are ignored.
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        val difX = event.x - lastTouch.x
        val difY = event.y - lastTouch.y

        cropModel.moveEdge(difX.toInt(), difY.toInt(), position)
        lastTouch.set(event.x, event.y)
        cropModel.animateToFit()
      }
    }
  }
}
