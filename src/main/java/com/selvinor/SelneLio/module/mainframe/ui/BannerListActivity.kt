/*
 * Shows banner ads in a two-column vertical list. performSetupView configures list.originView and
 * attaches the loading view and the click and refresh listeners. Only then does it ask
 * TopicAdLoader for "home_banner" ads, with BannerListCallback receiving the result. The loader,
 * the adapter and the exposure tracker are all created lazily on first use.
 */
package com.selvinor.SelneLio.module.mainframe.ui

import android.os.Bundle
import android.view.View
import app.mainframe.helper.BannerClickListener
import app.mainframe.helper.BannerListCallback
import app.mainframe.helper.BannerRefreshListener
import template.topic.TopicAdLoader
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.view.draglib.Orientation
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.adapter.BannerAdapter
import com.selvinor.SelneLio.track.ContentEventHelper
import app.util.dpToPx
import kotlinx.android.synthetic.main.activity_banner_list.*

class BannerListActivity : LocalActivityBase() {

    // A public Lazy rather than a delegate, so other classes read bannerFetcher.value, and the
    // loader is fetched only on that first read.
    @JvmField
    val bannerFetcher = lazy { TopicAdLoader.getInstance(this) }
    private val bannerAdapter by lazy { BannerAdapter(this, Orientation.VERTICAL) }
    // Lazy because list.originView exists only after the layout is inflated; first use must come
    // after performSetupView. BannerListCallback resets it on each load.
    val exposureCallback = lazy {
        ContentEventHelper.trackScrollerBanner(this, list.originView, false)
    }

    fun getAdapter(): BannerAdapter = bannerAdapter

    override fun getLayoutResId() = R.layout.activity_banner_list

    override fun performSetupView(view: View, state: Bundle?) {
        super.performSetupView(view, state)
        list.originView.run {
            adapter = this@BannerListActivity.bannerAdapter
            spanCount = 2
            layoutType = 1
            setupLayoutManager()
            // Adds 16dp of padding on every side; with clipToPadding off, items scroll through
            // that padding instead of being cut at it.
            setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16))
            clipToPadding = false
            verticalSpacing = dpToPx(10)
            updateVerticalDecoration()
            horizontalSpacing = dpToPx(10)
            updateHorizontalDecoration()
        }
        list.setLoadingView(LoadingView(this, null))
        bannerAdapter.itemClickListeners.add(BannerClickListener(this))
        list.setOnRefreshListener(BannerRefreshListener(this))

        // Loading starts last, so results arrive at a list whose adapter and listeners are already
        // attached.
        bannerFetcher.value.loadBannerAds("home_banner", BannerListCallback(this))
    }

    companion object {
        private val INITIAL_VALUE = 0
    }
}
