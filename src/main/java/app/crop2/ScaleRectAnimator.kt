/*
 * Frame listener used by CropController.restoreBounds. It scales sourceRect about the pivot by a
 * factor rising from 1 to startScale, then translates it by the fraction of the offsets held in
 * the float refs. The result is copied into the controller's bounds. The controller's matrix is
 * reset and reused on every frame.
 */
package app.crop2

import android.animation.ValueAnimator
import android.graphics.RectF
import kotlin.jvm.internal.Ref

class ScaleRectAnimator(
    private val offsetXRef : Ref.FloatRef,
    private val offsetYRef : Ref.FloatRef,
    private val startScale : Float,
    private val controller : CropController,
    private val pivotX : Float,
    private val pivotY : Float,
    private val targetRect : RectF,
    private val sourceRect : RectF,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        val dx = offsetXRef.element * fraction
        val dy = offsetYRef.element * fraction
        // Interpolates the scale from 1 towards startScale.
        val scale = (startScale - 1f) * fraction + 1f

        controller.matrix.reset()
        controller.matrix.setScale(scale, scale, pivotX, pivotY)
        controller.matrix.postTranslate(dx, dy)

        targetRect.set(sourceRect)
        controller.matrix.mapRect(targetRect)

        controller.bounds.set(targetRect)
        controller.view.invalidate()
    }

}
