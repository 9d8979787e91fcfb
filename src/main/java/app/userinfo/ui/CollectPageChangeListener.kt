/*
 * On every page selection, starts a delayed transition on the activity's view, cast to ViewGroup,
 * so the layout changes that follow are animated.
 */
package app.userinfo.ui

import android.view.ViewGroup
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import com.selvinor.SelneLio.module.userinfo.ui.CollectActivity

class CollectPageChangeListener(private val activity: CollectActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        TransitionManager.beginDelayedTransition(activity.view as ViewGroup)
    }
}
