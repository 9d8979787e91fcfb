/*
 * On each frame, sets the selector bar's bottom margin to the animated Int plus the base margin
 * and reassigns the layout params so the new margin applies; for example, 40 plus 12 gives 52.
 */
package app.identify.ui

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.prilanor.android.module.identification.IdentifySourcePager

class ViewSelectorMarginListener(
    private val layoutParams: ViewGroup.MarginLayoutParams,
    private val baseMargin: Int, private val pager: IdentifySourcePager,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        layoutParams.bottomMargin = (animation.animatedValue as Int) + baseMargin
        pager.binding.value.viewSelectorTop.layoutParams = layoutParams
    }

}
