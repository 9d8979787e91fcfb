/*
 * On each frame, moves the activity's selector view by setting its bottom margin to the animator's
 * current value plus a fixed base margin.
 */
package app.editing.tplclip.callback

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.selvinor.module.editing.template.ImportTplToClipActivity

class SelectorMarginAnimator(
    val layoutParams: ViewGroup.MarginLayoutParams,
    val baseMargin: Int,
    val activity: ImportTplToClipActivity
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        with(activity) {
            val lp = layoutParams
            // animatedValue must be an Int, so the animator has to produce ints. For example, a
            // value of 40 with a base of 16 gives a margin of 56.
            lp.bottomMargin = animation.animatedValue as Int + baseMargin
            // Assigning the params back is what requests a new layout; changing the field alone
            // would not.
            binding.selector.layoutParams = lp
        }
    }
}
