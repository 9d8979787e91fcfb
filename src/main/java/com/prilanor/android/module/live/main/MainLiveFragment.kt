/*
 * Hosts the live category fragment inside a pull-to-refresh scrollable layout and drives its
 * reloads. onSetupView pushes the container below the status bar and adds a LiveNavigationFragment
 * into the scrollable pager. It also hands that fragment to the scroll helper as the provider of
 * the current scrolling view. The first lazy load and each pull refresh both go through
 * refreshContent. That method asks the navigation fragment to reload and closes the refresh
 * indicator after a fixed delay.
 */
package com.prilanor.android.module.live.main

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.module.widget.refresh.DpDragScrollableLayout
import com.prilanor.android.module.widget.scrollable.ScrollableLayout
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.utils.ScreenUtils
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.view.refresh.OnRefreshListener

open class MainLiveFragment : LocalFragmentBase() {

    private lateinit var navigationFragment: LiveNavigationFragment

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    override fun isModule(): Boolean {
        return true
    }

    override fun bindLayout(): Int {
        return R.layout.frag_live
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        val container = requireView().findViewById<FrameLayout>(R.id.flContainer)
        // The cast requires the container to sit in a LinearLayout. The status bar height is added
        // to whatever top margin the layout already sets.
        container.layoutParams = (container.layoutParams as LinearLayout.LayoutParams).apply {
            topMargin += ScreenUtils.getStatusBarHeight(appContext)
        }

        navigationFragment = LiveNavigationFragment()
        // commitAllowingStateLoss lets the add go through even after the fragment manager has
        // saved its state.
        theFragmentManager.beginTransaction()
            .add(R.id.scrollable_pager, navigationFragment)
            .commitAllowingStateLoss()

         requireView().findViewById<DpDragScrollableLayout>(R.id.dragContainer).run {
             (originView as ScrollableLayout).helper.provider = navigationFragment
             //下拉刷新
             setOnRefreshListener(object : OnRefreshListener<View> {
                 override fun onRefresh(refreshView: View, mode: Mode) {
                     (refreshView as ScrollableLayout).apply {
                         refreshContent(true)
                     }
                 }
             })
         }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // The first load passes false, so the loading overlay is shown.
        refreshContent(false)
    }

    fun refreshContent(isForwardlyRefresh: Boolean) {
        // The request is skipped if the navigation fragment is not available, but the refresh
        // indicator is still closed.
        if (navigationFragment.isAvailable()) {
            navigationFragment.requestLiveType(isForwardlyRefresh)
        }
        // The indicator closes 2000 ms after the call, whether or not the request has returned.
        postDelay({ requireView().findViewById<DpDragScrollableLayout>(R.id.dragContainer).finishRefresh() }, 2000)
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        if (visible) {
            DensityUtils.setStatusBarLightMode(window, true)
            EventCollector.enable(true, SensorEntity.ContentCompose::class.java)
        }
    }

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        requestFeatures(2048)
    }
}
