/*
 * Writes each animation frame's integer value into the point state's paint alpha, without
 * invalidating any view itself.
 */
package app.matting.dialog

import android.animation.ValueAnimator

class PaintAlphaUpdater(private val state: FeaturePointState) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        state.paint.apply {
            alpha = ((animation.animatedValue as Int))
        }
    }
}
