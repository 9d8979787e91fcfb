package app.publish.topic.select

import android.view.View
import com.google.android.material.bottomsheet.ViewPagerBottomSheetBehavior
import androidx.coordinatorlayout.widget.CoordinatorLayout

// Sets the bottom sheet's peek height to the measured height of the content view.
class PeekHeightUpdater(val view: View): Runnable {
    /**
     * Does nothing unless the parent uses CoordinatorLayout params with a
     * ViewPagerBottomSheetBehavior. measuredHeight stays 0 until the view has been measured.
     */
    override fun run() {
        ((view.parent as View).layoutParams as? CoordinatorLayout.LayoutParams)?.let {
            (it.behavior as? ViewPagerBottomSheetBehavior<*>)?.peekHeight = view.measuredHeight
        }
    }
}
