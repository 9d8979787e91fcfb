/*
 * Keeps a pool of draw-feed ads for the video detail list. loadAds requests three screen-sized ads
 * only when the pool is nearly empty and no request is running. The listener clears the loading
 * flag on either outcome and replaces the pool with each result. createAdVideo pops the first ad
 * into a 540x960 video item tagged with the placement id.
 */
package com.selvinor.SelneLio.module.discover.ad

import com.prilanor.android.app.core.ViewComponent
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.selvinor.SelneLio.model.MSquareVideo
import shared.app.main.module.discover.ad.BaseAdManager
import shared.lib.base.ads.callback.AdLoadListener
import shared.lib.base.ads.loader.DrawFeedAdLoader
import shared.lib.base.config.ids.AdIdConfig
import com.prilanor.android.utils.ScreenUtils

class DiscoverVideoDetailAdManager(private val component: ViewComponent) : BaseAdManager<TTDrawFeedAd>(component) {
    private var loading = false
    private val pendingAds = arrayListOf<TTDrawFeedAd>()
    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so this id is meant to be first read from a
     * single thread.
     */
    private val ttPosSquareVideoId: String by lazy(LazyThreadSafetyMode.NONE) { AdIdConfig.getId("ttPosSquareVideo") }
    private val adLoader: DrawFeedAdLoader? = DrawFeedAdLoader(component.appContext, AdIdConfig.getId("ttId"), true)
    private val adListener = object : AdLoadListener<TTDrawFeedAd> {
        override fun onLoaded(list: List<TTDrawFeedAd>) {
            loading = false
            // Clearing first makes a new batch replace any single ad still left, instead of
            // appending to it.
            pendingAds.clear()
            pendingAds.addAll(list)
        }

        override fun onFailed(code: Int, s: String?) {
            loading = false
        }

    }


    override fun getAdList(): MutableList<TTDrawFeedAd> {
        return pendingAds
    }

    override fun createAdVideo(): MSquareVideo {
        return MSquareVideo().also {
            it.isThirdAd = true
            // This throws on an empty pool, so the caller must ensure an ad is pending.
            it.mTTDrawFeedAd = pendingAds.removeAt(0)
            it.mTTDrawFeedAdId = ttPosSquareVideoId
            it.width = 540
            it.height = 960
        }
    }

    // Loads more ads once at most one is left and no load is running
    override fun loadAds() {
        if (adLoader != null && pendingAds.size <= 1 && !loading) {
            loading = true
            val screenSize = ScreenUtils.getScreenSize(component.appContext)
            // Sizing by the full screen gives ads that match the device, for example 1080x2340 on
            // a screen of that size.
            adLoader.loadDrawFeedAds(ttPosSquareVideoId, 3, screenSize.width, screenSize.height, adListener)
        }
    }
}
