package support.app.module.discover.ui.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Shows the question prompt when its fade-in starts and leaves it fully opaque at the end. */
class QuestionFadeListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        view.alpha = 1f
    }
}
