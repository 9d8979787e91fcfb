/*
 * Per-frame callback for the tab bar animation. Every label in llEntry and the line take
 * animatedFraction as alpha when showing, or one minus it when hiding, while llEntry and the line
 * move vertically by the animated value.
 */
package selnelio.medialib.module.polymerize

import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout

import selnelio.medialib.R

class MenuShowUpdate(
    private val fragment: MediaCreateEntryFragment,
    private val isShow: Boolean,
) : (ValueAnimator) -> Unit {
    
    override fun invoke(animator: ValueAnimator) {
        val childCount = fragment.requireView().findViewById<LinearLayout>(R.id.llEntry).childCount
        if (childCount > 0) {
            for (i in 0 until childCount)
                fragment.requireView().findViewById<LinearLayout>(R.id.llEntry).getChildAt(i).alpha =
                    when {
                        isShow -> animator.animatedFraction
                        else -> 1 - animator.animatedFraction
                    }
        }
        fragment.requireView().findViewById<View>(R.id.vLine).alpha = when {
            isShow -> animator.animatedFraction
            else -> 1 - animator.animatedFraction
        }
        
        // The animator must produce Float values; any other type makes these casts throw.
        fragment.requireView().findViewById<LinearLayout>(R.id.llEntry).translationY =
            animator.animatedValue as Float
        fragment.requireView().findViewById<View>(R.id.vLine).translationY =
            animator.animatedValue as Float
    }
}
