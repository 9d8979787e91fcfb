/*
 * Copies the animator's value into maxHeight on each frame; non-Int values throw
 * ClassCastException.
 */
package app.text

import android.animation.ValueAnimator
import com.prilanor.android.text.BehindExpandTextView

class ExpandHeightUpdateListener(private val view: BehindExpandTextView) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.maxHeight = animation.animatedValue as Int
    }
}
