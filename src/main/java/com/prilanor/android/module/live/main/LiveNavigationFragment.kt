/*
 * Shows live-room categories as swipeable tabs and reloads them from the live home endpoint.
 * requestLiveType remembers the selected tab's id and fetches the home data in a coroutine. It
 * stores the room details, ads, sid and categories, rebuilds the pager adapter from parallel name
 * and id lists, then re-selects the remembered tab. The containing fragment calls getContentView
 * to learn which scrolling view currently holds the list. onSetupView must run before
 * requestLiveType, because the request reads the pager and tab strip that setup attaches.
 */
package com.prilanor.android.module.live.main

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.entity.LiveTypeBean
import com.selvinor.SelneLio.model.MAd
import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.pager.PagerSlidingTabStrip
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.module.live.http.LiveApi
import scroll.ScrollTopChecker
import app.coroutine.job.catchError
import app.coroutine.CoroutineLauncher
import com.prilanor.android.utils.ViewUtils

class LiveNavigationFragment : LocalFragmentBase(), ScrollTopChecker.ContentViewProvider {

    override fun getContentView(): View = scrollView

    /**
     * Resolves to the current page's list view. If the page is not a LiveListTplFragment or its
     * list is not ready, the cast or access throws and the fragment's root view is returned
     * instead.
     */
    val scrollView: View
        get() {
            try {
                return (vpAdapter.getItem(vpLive.currentItem) as LiveListTplFragment).rvLive.originView
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return requireView()
        }

    @BindView(R2.id.tab_live_type)
    lateinit var tabLiveType: PagerSlidingTabStrip

    @BindView(R2.id.vp_live)
    lateinit var vpLive: ViewPager

    var types: List<LiveTypeBean>? = null
    var details: List<MicRoomDetailInfo>? = null
    var ads: List<MAd>? = null
    /**
     * Lazy, so one adapter is created on first use and is reused across refreshes.
     */
    val vpAdapter by lazy { LiveNavAdapter(this) }
    var sid: String? = null
    var autoJoinTypeId: String? = null
    private val liveHttp by lazy {
        DpHttp.createHttp(
            this,
            handler,
            LiveApi::class.java
        )
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    override fun bindLayout(): Int {
        return R.layout.frag_live_navigation
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        vpLive.adapter = vpAdapter
        tabLiveType.setViewPager(vpLive)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun requestLiveType(isForwardlyRefresh: Boolean) {
        // Only a tab other than the first is remembered. For example, on index 2 of tabs A, B, C,
        // the id of C is stored so the rebuilt pager can return to it.
        if (types != null && types!!.isNotEmpty() && vpLive.currentItem != DEFAULT_INDEX) {
            if (types!!.size >= vpLive.currentItem) autoJoinTypeId = types!![vpLive.currentItem].id
        }
        // A pull-to-refresh passes true and skips the full loading overlay.
        if (!isForwardlyRefresh) {
            requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.VISIBLE
        }
        CoroutineLauncher.async(this) {
            val liveBean = liveHttp.getLiveHome()
            requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
            requireView().findViewById<StateView>(R.id.stateView).visibility = View.GONE
            // With no categories, the stored lists and the adapter items keep their previous
            // values.
            if (liveBean.cats.isNullOrEmpty()) {
                tabLiveType.visibility = View.GONE
                return@async
            }
            requireView().findViewById<EmptyView>(R.id.emptyView).apply {
                setText(getAppString(R.string.live_home_no_room))
                visibility = if (liveBean.cats.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            // A single category needs no tab strip.
            tabLiveType.visibility = if (liveBean.cats.size > 1) View.VISIBLE else View.GONE
            details = liveBean.results
            ads = liveBean.ads
            sid = liveBean.sid
            types = liveBean.cats
            // Null names and ids become empty strings, so both lists keep one entry per category
            // in the same order.
            val typeNames = ArrayList<String>(liveBean.cats.size)
            for (i in liveBean.cats.indices) {
                typeNames.add(liveBean.cats[i].name ?: "")
            }
            val typeIds = ArrayList<String>(liveBean.cats.size)
            for (i in liveBean.cats.indices) {
                typeIds.add(liveBean.cats[i].id ?: "")
            }
            vpAdapter.cleanAddItems(typeNames, typeIds)
            // If the new categories are X, C, A and C was remembered, the adapter item at index 1
            // is matched by value and selected. Without a match, the pager stays where the adapter
            // left it.
            if (TextUtils.isEmpty(autoJoinTypeId).not()) {
                if (types != null) {
                    for (type in types!!) {
                        if (type.id == autoJoinTypeId) {
                            val item = KeyValuePair(type.name, type.id)
                            for ((index, item1) in vpAdapter.items.withIndex()) {
                                if (item1.value == item.value) {
                                    vpLive.currentItem = index
                                    break
                                }
                            }
                        }
                    }
                }
            }
            // Cleared so that a later refresh from the first tab does not jump back to an old
            // selection.
            autoJoinTypeId = null
        }.catchError {
            requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
            // The retry state view appears only while the adapter is empty. Otherwise the previous
            // tabs stay on screen.
            if (vpAdapter.isEmpty) {
                val stateView = requireView().findViewById<StateView>(R.id.stateView)
                stateView.setNetworkState(NetworkStateListener(this@LiveNavigationFragment))
                stateView.visibility = View.VISIBLE
            }
        }
    }
}
