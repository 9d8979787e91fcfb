/*
 * An animator update listener that moves the pager's selector view: on each animation frame, the
 * bottom margin becomes the animated value plus a fixed offset.
 */
package app.editing.material.ui

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.selvinor.module.editing.R
import com.selvinor.module.editing.material.MaterialLibPager

class MaterialLibMarginListener(private val marginParams: ViewGroup.MarginLayoutParams, private val offset: Int, private val pager: MaterialLibPager) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Example: an animated value of 30 with an offset of 12 gives a margin of 42. The params
        // are assigned again so that the view is laid out anew.
        marginParams.bottomMargin = animation.animatedValue as Int + offset
        pager.view?.findViewById<View>(R.id.selector)!!.layoutParams = marginParams
    }
}
