/*
 * Animator listener that hides the holder's attention animation view when an animation ends.
 */
package com.selvinor.SelneLio.video.adapter.holder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.prilanor.android.glide.lottie.LocalLottieAnimationView

internal class AttentionHideListener(flag: Boolean, val view: LocalLottieAnimationView, val holder:TemplateDetailViewHolder): AnimatorListenerAdapter(){

    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        // Acts on holder.lavAttention rather than the view passed to the constructor, so that
        // holder view is hidden whichever animation this listens to.
        holder.lavAttention.let {
            it.visibility = View.GONE
        }
    }

}
