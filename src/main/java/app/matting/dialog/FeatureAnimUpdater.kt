/*
 * Copies each animation frame's float value into the shared point state's alpha and invalidates
 * the view so it redraws.
 */
package app.matting.dialog

import android.animation.ValueAnimator
import selnelio.medialib.common.matting.FeaturePointView

class FeatureAnimUpdater(private val state: FeaturePointState, private val view: FeaturePointView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        state.apply {
            // The animator must produce Float values, because this cast throws for an Int
            // animator.
            alpha = ((animation.animatedValue as Float))
            view.invalidate()
        }
    }
}
