/*
 * On each frame, sets maxHeight to the animator's value, which must be an Int or the cast fails.
 */
package app.text

import android.animation.ValueAnimator
import com.prilanor.android.text.BehindExpandTextView

class MaxHeightUpdateListener(private val view: BehindExpandTextView) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.maxHeight = animation.animatedValue as Int
    }
}
