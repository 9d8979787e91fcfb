/*
 * A scroll listener for the theme list that pauses image loading while the list moves, loads
 * visible images once it is idle, and posts the idle state over EventBus. While the list is
 * moving, it also flips the fragment's pageIndex flag around first-visible position 4 and posts a
 * search visibility event only when the flag changes.
 */
package app.navigation.fragment.callbacks

import androidx.recyclerview.widget.RecyclerView
import app.event.AnimatorState
import app.event.SearchVisibilityEvent
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.module.navigation.fragment.TplThemeListFragment
import org.greenrobot.eventbus.EventBus

class ThemeListScrollListener(
    private val recyclerView: DpDragRefreshRecyclerView,
    private val themeFragment: TplThemeListFragment
) : RecyclerView.OnScrollListener() {

    // -1 until the first scroll state change is reported
    private var scrollState = -1

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        this.scrollState = newState
        val stop = newState == RecyclerView.SCROLL_STATE_IDLE

        themeFragment.adapter?.let {
            if (stop) it.imageLoader.loadVisible()
            else it.imageLoader.pauseLoads()
        }

        EventBus.getDefault().post(AnimatorState(stop))
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Idle scroll callbacks are ignored; the starting -1 is not idle, so scroll events before
        // any state report still update the flag.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) return

        (this.recyclerView.originView as RecyclerViewWrapper).let {
            // Example: position 5 sets the flag and posts true once, while any later positions
            // above 4 post nothing; a position of 4 or less clears the flag and posts false once.
            it.getFirstVisiblePosition(false)
        }.takeIf { it > 4 }?.let {
            if (!themeFragment.pageIndex) {
                themeFragment.pageIndex = true
                EventBus.getDefault().post(SearchVisibilityEvent(true))
            }
        } ?: run {
            if (themeFragment.pageIndex) {
                themeFragment.pageIndex = false
                EventBus.getDefault().post(SearchVisibilityEvent(false))
            }
        }
    }
}
