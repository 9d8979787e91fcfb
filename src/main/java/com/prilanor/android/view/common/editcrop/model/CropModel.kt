/*
 * Holds the crop rectangle being edited, its paints and touch handles, and the geometry that keeps
 * that rectangle within the frame stored in state.cropRect. Touch handles feed pixel deltas into
 * moveEdge, which resizes a copy in state.baseRect and commits it to cropRect only when the size
 * stays within limits. On release, animateToFit scales the rectangle back up toward the frame and
 * animates the view's cropTrans to match. Inside the with(state) blocks, the bare name cropRect is
 * this model's rectangle, while this.cropRect is the state's frame.
 */
package com.prilanor.android.view.common.editcrop.model

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import app.crop.state.CropParams
import app.crop.state.CropState
import app.crop.state.CropStateAnimator
import app.crop2.CropAnimEndListener
import app.crop2.MatrixRectAnimator
import com.prilanor.android.view.common.editcrop.CropView
import java.util.LinkedList

class CropModel(@JvmField val view: CropView) {

  @JvmField
  val state = CropState()

  /**
   * The rectangle the user edits; the methods below treat state.cropRect as the outer frame and
   * size limit for it.
   */
  @JvmField
  val cropRect = Rect()

  @JvmField
  val linePaint = Paint().apply {
    isAntiAlias = true
    style = Paint.Style.STROKE
  }

  @JvmField
  val cornerPaint = Paint().apply {
    isAntiAlias = true
    style = Paint.Style.STROKE
  }

  /**
   * The list is created on the first getTouchLines call, and this lazy takes no lock, so it must
   * only be used from one thread.
   */
  @JvmField
  val touchLines =
    lazy(mode = LazyThreadSafetyMode.NONE) { LinkedList<CropLine>() }

  @JvmField val guidePaint = Paint().apply {
    isAntiAlias = true
    style = Paint.Style.STROKE
  }

  @JvmField
  val maskPaint = Paint().apply {
    isAntiAlias = true
    style = Paint.Style.FILL_AND_STROKE
    color = Color.parseColor("#80000000")
  }

  @JvmField val path = Path()

  @JvmField
  var activeLine: CropLine? = null

  /**
   * Sets cropRect to the largest rectangle of attr.aspect that fits the frame's size, centred in a
   * frame placed at the origin. Example: in a 1000x600 frame, aspect 2 gives 1000x500 at (0,50),
   * and aspect 0.5 gives 300x600 at (350,0).
   */
  fun adjustCropRect() {
    val state = state
    val cropRect = cropRect
    with(state) {
      var outWidth = 0
      var outHeight = 0
      if (attr.aspect == 1f) {
        val min = Math.min(this.cropRect.width(), this.cropRect.height())
        outWidth = min
        outHeight = min
      } else if (attr.aspect > 1f) {
        outWidth = this.cropRect.width()
        outHeight = (outWidth / attr.aspect).toInt()
      } else if (attr.aspect < 1f) {
        outHeight = this.cropRect.height()
        outWidth = (outHeight * attr.aspect).toInt()
      }

      // The shrink step corrects a wide aspect whose derived height is too tall: aspect 1.25 in a
      // 1000x700 frame first gives 1000x800, then min scale 0.875 turns it into 875x700.
      val scaleWidth = this.cropRect.width().toFloat() / outWidth
      val scaleHeight = this.cropRect.height().toFloat() / outHeight
      val min = Math.min(scaleWidth, scaleHeight)

      outWidth = (outWidth * min).toInt()
      outHeight = (outHeight * min).toInt()
      cropRect.set(0, 0, outWidth, outHeight)
      cropRect.offsetTo(
        (this.cropRect.width() - cropRect.width()) / 2,
        (this.cropRect.height() - cropRect.height()) / 2
      )
    }
  }

  fun getTouchLines(): LinkedList<CropLine> {

    return touchLines.value
  }

  /**
   * Applies a drag of (offsetX, offsetY) to the edge or corner named by position. The work is done
   * on state.baseRect, which is copied back to cropRect only if it passes the size limits; NONE
   * leaves the copy unchanged.
   */
  fun moveEdge(
    offsetX: Int, offsetY: Int,
    position: CropLine.Position
  ) {
    var difX = offsetX
    var difY = offsetY
    val state = state
    val cropRect = cropRect
    with(state) {
      // Keep offsets even
      if (difX % 2 != 0) {
        difX += 1
      }

      if (difY % 2 != 0) {
        difY += 1
      }

      baseRect.set(cropRect)
      // The lower size limits are a tenth of the frame: a 1000x600 frame gives dX 100 and dY 60.
      val dX = (this.cropRect.width() / 10f).toInt()
      val dY = (this.cropRect.height() / 10f).toInt()
      val baseWidth = this.cropRect.width()
      val baseHeight = this.cropRect.height()

      // With stableAspect, the perpendicular change is derived from the drag instead of taken from
      // it. Corners and the left and right sides divide the horizontal drag by aspect, while the
      // top and bottom sides multiply the vertical drag by aspect. Side handles split that change
      // evenly between the two opposite edges.
      val fixAspect = attr.stableAspect
      val aspect = attr.aspect
      val distX: Int
      val distY: Int

      when (position) {
        CropLine.Position.CORNER_TOP_LEFT -> {

          // Example at aspect 2: dragging this corner by difX 20 moves left by 20 and top by 10,
          // so the rectangle shrinks by 20x10 and keeps its ratio.
          distY = if (fixAspect) (difX / aspect).toInt() else difY
          baseRect.left += difX
          baseRect.top += distY
        }

        CropLine.Position.CORNER_TOP_RIGHT -> {

          // The free vertical drag is negated here because it is subtracted from top. With a fixed
          // aspect, difX 20 at aspect 2 raises top by 10, so both width and height grow.
          distY = if (fixAspect) (difX / aspect).toInt() else -difY
          baseRect.right += difX
          baseRect.top -= distY
        }

        CropLine.Position.CORNER_BOTTOM_LEFT -> {

          distY = if (fixAspect) (difX / aspect).toInt() else -difY
          baseRect.left += difX
          baseRect.bottom -= distY
        }

        CropLine.Position.CORNER_BOTTOM_RIGHT -> {

          distY = if (fixAspect) (difX / aspect).toInt() else difY
          baseRect.right += difX
          baseRect.bottom += distY
        }
        CropLine.Position.LINE_TOP_MID -> {
          distX = if (fixAspect) (difY * aspect).toInt() else 0
          baseRect.top += difY
          baseRect.left += distX / 2
          baseRect.right -= distX / 2
        }

        CropLine.Position.LINE_BOTTOM_MID -> {
          distX = if (fixAspect) -(difY * aspect).toInt() else 0
          baseRect.left += distX / 2
          baseRect.right -= distX / 2
          baseRect.bottom += difY
        }

        CropLine.Position.LINE_LEFT_MID -> {
          distY = if (fixAspect) (difX / aspect).toInt() else 0
          baseRect.top += distY / 2
          baseRect.bottom -= distY / 2
          baseRect.left += difX
        }

        CropLine.Position.LINE_RIGHT_MID -> {
          distY = if (fixAspect) -(difX / aspect).toInt() else 0
          baseRect.top += distY / 2
          baseRect.bottom -= distY / 2
          baseRect.right += difX
        }
        else -> {}
      }

      // A rejected move leaves cropRect as it was, so a single delta that crosses a limit moves
      // nothing. Only width and height are tested, not position; in a 1000-wide frame, widths 99
      // and 1001 are both rejected.
      var changed = true
      val minWidth = baseRect.width() < dX
      val minHeight = baseRect.height() < dY
      val maxWidth = baseRect.width() > baseWidth
      val maxHeight = baseRect.height() > baseHeight

      if (minWidth || minHeight) {
        changed = false
      }

      if (maxWidth || maxHeight) {
        changed = false
      }

      if (changed) {
        cropRect.set(baseRect)
      }

      if (changed) {
        view.invalidate()
      }
    }
  }

  /**
   * Runs after a drag ends. If cropRect is smaller than the frame in both width and height, it
   * scales cropRect about its own centre by the smaller ratio and starts a 200 ms animation of
   * state. Otherwise it yields a no-adjust CropParams and only restores the cropTrans bounds.
   */
  fun animateToFit() {
    val state = state
    val cropRect = cropRect

    val needResize: CropParams = with(state) {
      val needWiden = cropRect.width() < this.cropRect.width()
      val needHeighten = cropRect.height() < this.cropRect.height()

      // A resize needs both dimensions to be smaller; being equal or larger in either one skips
      // it.
      if (!needWiden || !needHeighten) {
        return@with CropParams(false, -1, -1, 1f)
      } else {
        // Example: a 1000x600 frame and a 500x200 cropRect give ratios 2 and 3, so scale is 2 and
        // beginRect becomes 1000x400 about the same centre.
        val scaleWidth = this.cropRect.width().toFloat() / cropRect.width()
        val scaleHeight = this.cropRect.height().toFloat() / cropRect.height()
        val scale = Math.min(scaleWidth, scaleHeight)

        baseRect.set(cropRect)

        val pivotX = baseRect.centerX().toFloat()
        val pivotY = baseRect.centerY().toFloat()

        val beginRect = RectF(baseRect)
        val beginMatrix = Matrix()

        beginMatrix.setScale(scale, scale, pivotX, pivotY)
        beginMatrix.mapRect(beginRect)

        // These offsets carry the pivot to the frame's centre.
        val offsX = this.cropRect.centerX() - pivotX
        val offsY = this.cropRect.centerY() - pivotY

        val anim = ValueAnimator.ofFloat(0f, 1f)
        anim.addUpdateListener(
          CropStateAnimator(
            scale, offsX, offsY, beginRect, state,
            beginMatrix, pivotX, pivotY, cropRect, this@CropModel
          )
        )

        anim.duration = 200
        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.start()

        return@with CropParams(
          true, pivotX.toInt(), pivotY.toInt(), scale
        )
      }
    }

    // The second animation moves view.cropTrans with the same scale, pivoting on the cropRect
    // centre, and translates that pivot onto the centre of displayRect; the end listener receives
    // cropTrans.
    if (needResize.adjust) {
      val anim = ValueAnimator.ofFloat(0f, 1f)
      with(view.cropTrans) {
        val thisMatrix = Matrix()
        val scale = needResize.scale
        val cx = needResize.centerX
        val cy = needResize.centerY

        val lastRect = RectF(bounds)

        val dcx = cx.toFloat()
        val dcy = cy.toFloat()
        val ocx = displayRect.centerX().toFloat()
        val ocy = displayRect.centerY().toFloat()

        // Both branches equal ocx - dcx: a pivot x of 400 with a display centre of 540 gives 140,
        // and a pivot of 600 gives -60.
        val trans = if (dcx < ocx) ocx - dcx else -(dcx - ocx)
        val transY = if (dcy < ocy) ocy - dcy else -(dcy - ocy)

        anim.addUpdateListener(
          MatrixRectAnimator(
            scale, trans, transY, thisMatrix, dcx, dcy, this,
            lastRect
          )
        )
      }

      anim.addListener(CropAnimEndListener(view.cropTrans))
      anim.duration = 200
      anim.interpolator = AccelerateDecelerateInterpolator()
      anim.start()
    } else {
      view.cropTrans.restoreBounds()
    }

    // Redraws right away with the current state, before either animation's first update.
    view.invalidate()
  }
}
