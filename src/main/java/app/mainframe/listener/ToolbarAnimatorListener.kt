package app.mainframe.listener

import android.animation.ValueAnimator
import com.prilanor.android.module.widget.scrollable.ScrollableLayout
import com.selvinor.SelneLio.module.mainframe.fragment.MainTplListFragment

/**
 * Moves the fragment's scrollable layout vertically to each value the animator produces, with x
 * fixed at 0.
 */
class ToolbarAnimatorListener(val fragment: MainTplListFragment) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fragment = fragment
        val scrollableLayout =
            fragment.binding.dragContainer.originView as ScrollableLayout
        // The cast needs an integer-valued animator; any other value type throws
        // ClassCastException.
        val scrollY = animation.animatedValue as Int
        scrollableLayout.scrollTo(0, scrollY)
    }
}
