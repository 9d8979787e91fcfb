/*
 * Tracks the app bar's vertical offset for the personal page. It stores the offset on the personal
 * bar and sets the header view model's search-loading flag when the bar is fully collapsed. When
 * room to collapse returns, it posts a move-to-top page event. It also fades the header mask in
 * proportion to how far the bar has collapsed.
 */
package app.personal.widget.listeners

import com.prilanor.android.module.personal.PersonalEvent
import com.prilanor.android.module.personal.viewmodel.PersonalViewModel
import com.prilanor.android.module.personal.widget.PersonalAppBarLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.FixAppBarLayout
import app.util.AppUtils
import kotlin.math.abs

class AppBarOffsetListener(
    private val appBarLayout: FixAppBarLayout,
    private val personalBar: PersonalAppBarLayout,
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Repeated callbacks with the same offset are skipped, so the work below runs only on real
        // movement.
        if (personalBar.scrollOffset == verticalOffset) return
        personalBar.scrollOffset = verticalOffset
        personalBar.headerBinding.vm?.apply {
            // True only when the behavior's offset equals minus the total scroll range, which
            // means the bar is fully collapsed.
            isSearchLoading = this@AppBarOffsetListener.appBarLayout.behavior.topAndBottomOffset == -this@AppBarOffsetListener.appBarLayout.totalScrollRange
        }
        val offset = abs(verticalOffset)
        val availableScroll = this.appBarLayout.totalScrollRange - offset
        val canScroll = availableScroll > 0
        // Acts only on changes of canScroll. The event is posted only on the change back to true.
        if (personalBar.canScroll != canScroll) {
            personalBar.canScroll = canScroll
            if (canScroll) personalBar.headerBinding.vm?.apply {
                AppUtils.setLiveDataValue(this, pageEvent, PersonalEvent.TAB_PAGE_MOVE_TO_TOP)
            }
        }
        // With a range of 300 and an offset of -150, the alpha is 0.5. A fully collapsed bar gives
        // 1.
        personalBar.headerBinding.transformMask.setAlpha(offset.toFloat() / (this@AppBarOffsetListener.appBarLayout.totalScrollRange))
    }
}
