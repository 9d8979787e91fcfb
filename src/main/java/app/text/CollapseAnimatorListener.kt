/*
 * Once the animation ends or is cancelled, this lifts the view's height cap by setting maxHeight
 * to Integer.MAX_VALUE. Start and repeat do nothing.
 */
package app.text

import android.animation.Animator
import com.prilanor.android.text.BehindExpandTextView

class CollapseAnimatorListener(private val view: BehindExpandTextView) :
    Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        view.maxHeight = Integer.MAX_VALUE
    }

    override fun onAnimationCancel(animator: Animator) {
        // Cancel also lifts the cap, so the view is not left clipped at a partial height.
        view.maxHeight = Integer.MAX_VALUE
    }

    override fun onAnimationRepeat(animator: Animator) {

    }
}
