package app.pay.checkout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

/**
 * Counts the shown coin balance from value to target in one second: each frame goes to
 * view.setProgress, the end to view.onAnimationFinished.
 */
fun animateCoins(value: Int, target: Int, view: ProgressView2) {
    val animator = ValueAnimator.ofInt(value, target).setDuration(1000)
    animator.addUpdateListener { view.setProgress(it.animatedValue as Int) }
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view.onAnimationFinished()
        }
    })
    animator.start()
}
