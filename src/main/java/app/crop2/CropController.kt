/*
 * Keeps a float image rect, bounds, placed relative to the view model's crop rect. moveBounds
 * drags it and can pin its edges at the crop edges. restoreBounds animates it back to cover the
 * crop rect whenever any crop edge lies outside it. A ScaleRectAnimator drives that animation,
 * writing into bounds through the shared matrix, and the view is invalidated after every change.
 * bounds and lastRect are lateinit, so they must be assigned before anything reads them.
 */
package app.crop2

import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import com.prilanor.android.view.common.editcrop.CropView
import kotlin.jvm.internal.Ref

class CropController(val view: CropView) {

    val matrix = Matrix()

    lateinit var bounds: RectF

    var animator: ValueAnimator? = null

    lateinit var lastRect: Rect

    /** The view's rect (the same rect as lastRect); the crop is centred in it. */
    var viewRect: Rect
        get() = lastRect
        set(value) {
            lastRect = value
        }

    val displayRect: Rect get() = lastRect

    /** The shown image's rect (the same rect as bounds). */
    var imageRect: RectF
        get() = bounds
        set(value) {
            bounds = value
        }

    fun needsRestore(): Boolean = isOutOfBounds()

    /**
     * Scratch rect reused by moveBounds and written on each frame by MatrixRectAnimator.
     */
    val tempRect = RectF()

    fun moveBounds(dx: Float, dy: Float, adjust: Boolean) {
        if (adjust) {
            val range = view.cropModel.cropRect
            tempRect.set(bounds)
            tempRect.offset(dx, dy)
            // With adjust, an edge that would cross inside the crop rect is pinned to the crop
            // edge and the width is kept. For example, bounds 0..200, crop 50..150 and dx -60 give
            // -60..140, so right becomes 150 and left becomes -50. A dx of zero takes the second
            // branch.
            if (dx < 0) {
                if (tempRect.right <= range.right) {
                    tempRect.right = range.right.toFloat()
                    tempRect.left = tempRect.right - bounds.width()
                }
            } else {
                if (tempRect.left >= range.left) {
                    tempRect.left = range.left.toFloat()
                    tempRect.right = tempRect.left + bounds.width()
                }
            }

            if (dy < 0) {
                if (tempRect.bottom <= range.bottom) {
                    tempRect.bottom = range.bottom.toFloat()
                    tempRect.top = tempRect.bottom - bounds.height()
                }
            } else {
                if (tempRect.top >= range.top) {
                    tempRect.top = range.top.toFloat()
                    tempRect.bottom = tempRect.top + bounds.height()
                }
            }

            bounds.set(tempRect)
            view.invalidate()
        } else {
            bounds.offset(dx, dy)
            view.invalidate()
        }
    }

    /**
     * True when any crop edge lies outside bounds; edges that coincide count as covered.
     */
    fun isOutOfBounds(): Boolean {
        val range = view.cropModel.cropRect
        return !RectUtils.run {
            range.left >= bounds.left && range.right <= bounds.right && range.top >= bounds.top && range.bottom <= bounds.bottom
        }
    }

    fun restoreBounds() {
        if (!isOutOfBounds()) return
        val range = view.cropModel.cropRect
        val rangeWidth = range.width()
        val rangeHeight = range.height()
        val centerX = range.centerX().toFloat()
        val centerY = range.centerY().toFloat()

        val currentBoundsWidth = bounds.width()
        val currentBoundsHeight = bounds.height()

        // Takes the larger of the width and height ratios bounds need to span the crop rect, and
        // never goes below 1. Crop 100x100 with bounds 80x50 gives max(1.25, 2) = 2.
        val targetScale = if (currentBoundsWidth < rangeWidth || currentBoundsHeight < rangeHeight) {
            val ws = rangeWidth.toFloat() / currentBoundsWidth
            val hs = rangeHeight.toFloat() / currentBoundsHeight
            ws.coerceAtLeast(hs).coerceAtLeast(1f)
        } else {
            1f
        }
        var dx = 0f
        var dy = 0f
        val startBounds = RectF(bounds)

        matrix.reset()
        matrix.setScale(targetScale, targetScale, centerX, centerY)
        matrix.mapRect(startBounds)

        // After scaling about the crop centre, each edge still inside the crop rect adds the shift
        // that reaches it. Crop 0,0,100,100 and bounds 10,10,90,60 at scale 2 become
        // -30,-30,130,70, so dy is 30.
        if (startBounds.left > range.left) {
            dx += range.left - startBounds.left
        }
        if (startBounds.right < range.right) {
            dx += range.right - startBounds.right
        }
        if (startBounds.top > range.top) {
            dy += range.top - startBounds.top
        }
        if (startBounds.bottom < range.bottom) {
            dy += range.bottom - startBounds.bottom
        }

        // Snapshot of the starting bounds, because the listener rebuilds bounds from this copy on
        // every frame.
        val sm = RectF(bounds)
        val tempRect = RectF()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(ScaleRectAnimator(Ref.FloatRef().apply { element = dx }, Ref.FloatRef().apply { element = dy }, targetScale, this@CropController, centerX, centerY, tempRect, sm))
            duration = 200
            interpolator = AccelerateDecelerateInterpolator()
        }
        animator?.start()
    }
}
