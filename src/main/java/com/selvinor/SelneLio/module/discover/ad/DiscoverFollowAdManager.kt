/*
 * Supplies native ads to a base ad manager for the follow list. loadAds asks a lazily created
 * controller to refresh, and the listener appends each loaded batch to the shared pending list.
 * createAdVideo takes the first pending ad and wraps it in a 540x960 video item marked as a
 * third-party ad.
 */
package com.selvinor.SelneLio.module.discover.ad

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.ADAPI
import com.selvinor.SelneLio.model.MSquareVideo
import shared.app.main.module.discover.ad.BaseAdManager
import app.ad.AdInfo as NativeAdItem
import ad.core.AdListCallback

class DiscoverFollowAdManager(component: ViewComponent) : BaseAdManager<NativeAdItem>(component) {
    @Transient
    @AutoWired
    internal var adApi = Componentization.get(ADAPI::class.java)

    private val adController by lazy { adApi.getController(component) }

    /** The loaded ads not yet shown in the list. */
    private val pendingAds = arrayListOf<NativeAdItem>()

    override fun getAdList(): MutableList<NativeAdItem> {
        return pendingAds
    }

    override fun createAdVideo(): MSquareVideo {
        return MSquareVideo().also {
            it.isThirdAd = true
            // removeAt(0) throws on an empty list, so an ad must be pending before this is called.
            it.combineNativeAd = getAdList().removeAt(0)
            it.width = 540
            it.height = 960
        }
    }

    override fun loadAds() {
        // With a null controller no refresh is made and the pending list stays as it is.
        adController?.refresh(false, FollowAdListener(pendingAds))
    }

    class FollowAdListener(private val ads: MutableList<NativeAdItem>) : AdListCallback<NativeAdItem> {
        override fun onListLoaded(list: List<NativeAdItem>) {
            ads.addAll(list)
        }

        /**
         * A failed load leaves the pending list unchanged.
         */
        override fun onLoadFailed(code: Int, msg: String?) {

        }
    }
}
