/*
 * Per-frame listener that scales sourceRect about a pivot and then translates it by the fraction
 * of dx and dy. It writes the result into the controller's bounds through its tempRect and redraws
 * the view. sourceRect is read unchanged, so fraction 0 returns it as it is and fraction 1 applies
 * the full scale and shift.
 */
package app.crop2

import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.RectF

class MatrixRectAnimator(
    private val startScale : Float,
    private val dx : Float,
    private val dy : Float,
    private val matrix : Matrix,
    private val pivotX : Float,
    private val pivotY : Float,
    private val controller : CropController,
    private val sourceRect : RectF,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        // Interpolates the scale from 1 towards startScale.
        val scale = (startScale - 1f) * fraction + 1f
        matrix.reset()
        matrix.setScale(scale, scale, pivotX, pivotY)
        matrix.postTranslate(dx * fraction, dy * fraction)

        controller.tempRect.set(sourceRect)
        matrix.mapRect(controller.tempRect)

        controller.bounds.set(controller.tempRect)
        controller.view.invalidate()
    }
}
