/*
 * Strips every update listener from the wrapped ValueAnimator once it ends, so a one-shot animator
 * drops its per-frame callbacks; start, cancel and repeat events do nothing.
 */
package com.prilanor.android.module.widget.refresh

import android.animation.Animator
import android.animation.ValueAnimator

class AnimatorCleanupListener(private val animator: ValueAnimator) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationEnd(animation: Animator) {
        animator.removeAllUpdateListeners()
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
