package app.mainframe.helper

import android.animation.ValueAnimator
import android.view.View

/** Scales the tab icon with the animated value (1 -> 0.85 -> 1 for the press bounce). */
class IconScaleListener(private val icon: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        icon.scaleX = scale
        icon.scaleY = scale
    }
}
