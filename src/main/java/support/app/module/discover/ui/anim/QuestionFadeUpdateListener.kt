package support.app.module.discover.ui.anim

import android.animation.ValueAnimator
import android.view.View

/** Fades the question prompt in with the animator's value (0..1). */
class QuestionFadeUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }
}
