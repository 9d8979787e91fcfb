/*
 * When an animation ends, sets the recycler view's bottom padding so its content clears the
 * selector bar, the selected list when there is a selection, and the pager's decoration spacing.
 */
package app.identify.ui

import android.animation.Animator
import com.prilanor.android.module.identification.IdentifySourcePager

class PaddingAnimatorListener(private val pager: IdentifySourcePager, private val hasSelection: Boolean) :
    Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        pager.binding.value.recyclerView.run {
            // With heights 120 and 200 and spacing 16, the padding is 336 with a selection and 136
            // without.
            val selectHeight = (pager.binding.value.viewSelectorTop.height + if (hasSelection) {
                pager.binding.value.rvSelectedList.height
            } else {
                0
            }) + pager.decorationSpacing
            setPadding(paddingStart, paddingTop, paddingEnd, selectHeight)
        }
    }

}
