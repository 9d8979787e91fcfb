/*
 * Per-frame listener that offsets viewSelectorTop's bottom margin by the animator's current
 * integer value.
 */
package app.tpl.album

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.selvinor.module.tpl.v2.album.TplAlbumPager

internal class SelectorMarginUpdater(
    private val params: ViewGroup.MarginLayoutParams,
    private val originalBottomMargin: Int,
    private val pager: TplAlbumPager
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Int
        params.bottomMargin = originalBottomMargin + animatedValue
        // Reassigning the params makes the view lay out again, so each frame's margin takes
        // effect.
        pager.binding.viewSelectorTop.layoutParams = params
    }
}
