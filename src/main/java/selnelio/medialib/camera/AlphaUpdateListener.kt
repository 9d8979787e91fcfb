/*
 * Copies a ValueAnimator's current float value onto a view's alpha.
 */
package selnelio.medialib.camera

import android.animation.ValueAnimator
import android.view.View

class AlphaUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val alpha = animator.animatedValue as Float
        view.alpha = alpha
        // At exactly zero the view is hidden and its alpha is reset to 1, so a later VISIBLE shows
        // it fully opaque.
        if (0f == alpha) {
            view.visibility = View.INVISIBLE
            view.alpha = 1f
        }
    }
}
