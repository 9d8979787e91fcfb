/*
 * Animates a crop rect by scaling and shifting a copy of the state's base rect on each frame. The
 * animator's float value drives both the scale and the offset. The result is truncated into the
 * integer target rect, and then the model's view is redrawn.
 */
package app.crop.state

import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import com.prilanor.android.view.common.editcrop.model.CropModel

class CropStateAnimator(
    private val startScale : Float,
    private val dx : Float,
    private val dy : Float,
    private val baseRect : RectF,
    private val state : CropState,
    private val matrix : Matrix,
    private val pivotX : Float,
    private val pivotY : Float,
    private val targetRect : Rect,
    private val cropModel : CropModel,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        // Interpolates the scale from 1 towards startScale.
        val scale = (startScale - 1f) * fraction + 1f
        // Restarting from the state's base rect on every frame stops the scaling from compounding
        // across frames.
        baseRect.set(state.baseRect)

        matrix.reset()
        matrix.setScale(scale, scale, pivotX, pivotY)
        matrix.mapRect(baseRect)
        baseRect.offset(dx * fraction, dy * fraction)
        targetRect.left = baseRect.left.toInt()
        targetRect.top = baseRect.top.toInt()
        targetRect.right = baseRect.right.toInt()
        targetRect.bottom = baseRect.bottom.toInt()

        cropModel.view.invalidate()
    }
}
