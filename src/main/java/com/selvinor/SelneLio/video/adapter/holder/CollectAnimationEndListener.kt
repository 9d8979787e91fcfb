/*
 * Animator listener that runs the given action when the collect animation finishes.
 */
package com.selvinor.SelneLio.video.adapter.holder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.prilanor.android.glide.lottie.LocalLottieAnimationView

internal class CollectAnimationEndListener(
    flag: Boolean,
    val view: LocalLottieAnimationView,
    val action: () -> Unit?
) :
    AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        action()
        // Removing itself after the first end makes this a one-shot listener, so a later
        // playAnimation does not run the action again.
        view.removeAnimatorListener(this)
    }
}
