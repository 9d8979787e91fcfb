/*
 * Hosts a view pager with two "like" tabs (LikeWorks and LikeTemplate) driven by a
 * PersonalTabLayout, and exposes it to a parent through ITab. Refresh, state and selection calls
 * from the parent are all forwarded to the tab layout, which fans them out to its child fragments.
 * Refresh and tab selection are simply dropped while the view is unavailable. A state set during
 * that time is instead kept in tabState, flagged in pendingStateSync, and applied once the
 * fragment next becomes visible.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal

import android.os.Bundle
import android.view.View
import com.selvinor.SelneLio.module.userinfo.adapter.personal.PersonalTabPageAdapter
import app.main.ui.module.userinfo.fragment.personal.tab.ITab
import app.main.ui.module.userinfo.fragment.personal.tab.TabState
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.userinfo.adapter.personal.TabType
import com.selvinor.SelneLio.module.userinfo.fragment.personal.base.PersonalTabFragmentBase
import com.prilanor.android.module.personal.widget.DisScrollViewPager
import com.selvinor.SelneLio.module.userinfo.widget.personal.PersonalTabLayout
import com.noober.background.drawable.DrawableCreator
import app.util.dp

class PersonLikeCombineFragment : PersonalTabFragmentBase(), ITab {

    @get:JvmName("tabStateValue")
    var tabState: TabState = TabState.Default
    /**
     * Set only when applyState runs while the view is unavailable, and cleared by
     * onVisibilityChanged just before it replays tabState.
     */
    var pendingStateSync = false

    override fun refreshData() {
        if (!isAvailable) return
        // The layout notifies its child tab fragments, so refreshing this page refreshes both like
        // tabs.
        requireView().findViewById<PersonalTabLayout>(R.id.tabLayout).notifyFragments()
    }

    override fun getTabState(): TabState {
        return tabState
    }

    override fun applyState(state: TabState) {
        // Stored before the availability check so that a later replay always uses the most recent
        // state, not the first one received.
        tabState = state
        if (!isAvailable) {
            pendingStateSync = true
            return
        }
        requireView().findViewById<PersonalTabLayout>(R.id.tabLayout).setAllTabState(state)
    }

    override fun bindLayout(): Int {
        return R.layout.frag_personal_like_combine
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)

        requireView().findViewById<DisScrollViewPager>(R.id.viewPager).apply {
            pageMargin = 2.dp
            adapter = PersonalTabPageAdapter(this@PersonLikeCombineFragment)
        }
        requireView().findViewById<PersonalTabLayout>(R.id.tabLayout).apply {
            selectedTextSize = 15.dp
            unSelectedTextSize = 15.dp
            selectedTextColor = 0xFF333333.toInt()
            unSelectedTextColor = 0xFF8F8F8F.toInt()
            selectedDrawable = DrawableCreator.Builder()
                    .setSolidColor(0xFFF3F3F8.toInt())
                    .setCornersRadius(17.dp.toFloat())
                    .build()
            selectedBold = false
            unSelectedBold = false
            paddingHorizontal = 18.dp
            paddingVertical = 6.dp
            addTabInitCount = false
            // The pager is bound here, after its adapter was set above, and the two tabs are added
            // only once that binding is in place.
            setViewPager(requireView().findViewById<DisScrollViewPager>(R.id.viewPager))
            addTabs(TabType.LikeWorks, TabType.LikeTemplate)
        }
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean, isFromNotifyParent: Boolean) {
        super.onVisibilityChanged(isVisibleToUser, isFromNotifyParent)
        if (isVisibleToUser && pendingStateSync) {
            // The flag is cleared before applyState, so if the view is still unavailable,
            // applyState sets it again and the replay is retried on the next visible change.
            pendingStateSync = false
            applyState(tabState)
        }
    }

    override fun selectTab(position: Int) {
        if (!isAvailable) return
        requireView().findViewById<PersonalTabLayout>(R.id.tabLayout).setCurrentTab(position)
    }
}
