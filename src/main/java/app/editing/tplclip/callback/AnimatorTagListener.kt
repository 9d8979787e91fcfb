/*
 * Stores a selection flag as the tag of the activity's selected list view when an animation
 * begins; the other callbacks do nothing.
 */
package app.editing.tplclip.callback

import android.animation.Animator
import com.selvinor.module.editing.template.ImportTplToClipActivity

class AnimatorTagListener(
    val activity: ImportTplToClipActivity,
    val selected: Boolean
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        with(activity) {
            // The tag is written at start, so it stays set even if the animation is later
            // cancelled.
            binding.selectedList.setTag(selected)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }
}
