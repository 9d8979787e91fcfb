/*
 * Animates a view's rounded outline clip from one corner radius to another during a view
 * transition. It captures no values. createAnimator builds a ValueAnimator over the two radii, and
 * at start, on each frame and at end it installs a CornerOutlineProvider built from the current
 * radius and turns on outline clipping.
 */
package app.video.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.transition.Transition
import android.transition.TransitionValues
import android.view.View
import android.view.ViewGroup
import app.base.core.view.widget.drag.CornerOutlineProvider

/**
 * <pre>
 * 视图裁剪属性动画封装。
 *
 * @param startCorners 起始裁剪圆角大小（单位像素）
 * @param endCorners 终止裁剪圆角大小（单位像素）
 *        小于0或都等于0表示不使用该动画
 */
class CornerClipTransition(private val startCorners: Float,
                           private val endCorners: Float): Transition() {

    override fun captureStartValues(transitionValues: TransitionValues) = Unit

    override fun captureEndValues(transitionValues: TransitionValues) = Unit

    override fun createAnimator(sceneRoot: ViewGroup?,
                                startValues: TransitionValues?,
                                endValues: TransitionValues?): Animator? {
        // Gives no animator when either side is missing, either radius is negative or both are 0.
        // For example, (0, 24) animates, but (0, 0) and (-1, 24) do not.
        if (startValues == null || endValues == null ||
                startCorners < 0f || endCorners < 0f || (startCorners == 0f && endCorners == 0f)) {
            return null
        }
        val startView = startValues.view
        val endView = endValues.view
        val animator = ValueAnimator.ofFloat(startCorners, endCorners)
        // The outline is written when the animation starts, on every frame, and when it ends,
        // using the value the animator reports at that moment.
        animator.addUpdateListener { animation ->
            applyClipOutline(endView, animation)
        }
        animator.addListener(object: AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // Only the start callback uses the start view; every frame and the final value go
                // to the end view.
                applyClipOutline(startView, animation)
            }

            override fun onAnimationEnd(animation: Animator) {
                applyClipOutline(endView, animation)
            }
        })
        return animator
    }

    companion object {

        private fun applyClipOutline(target: View, animation: Animator?) {
            if (animation is ValueAnimator) {
                // A non-Float animated value leaves the view unchanged.
                val current = animation.animatedValue as? Float ?: return
                target.outlineProvider = CornerOutlineProvider(current)
                // Without clipToOutline the outline shapes only the shadow, not the drawn content.
                target.clipToOutline = true
            }
        }
    }
}
