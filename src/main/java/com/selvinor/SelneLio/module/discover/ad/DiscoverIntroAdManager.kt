package com.selvinor.SelneLio.module.discover.ad

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.ADAPI
import com.selvinor.SelneLio.model.MSquareVideo
import shared.app.main.module.discover.ad.BaseAdManager
import shared.lib.base.adapi.model.NativeAdItem
import shared.lib.base.ads.callback.AdLoadListener

class DiscoverIntroAdManager(component: ViewComponent) : BaseAdManager<NativeAdItem>(component) {
    @Transient
    @AutoWired
    internal var adApi = Componentization.get(ADAPI::class.java)

    /**
     * Created on first use, so the controller comes from the adApi value held at that time.
     */
    private val adController by lazy { adApi.getController(component) }

    override fun getAdList(): MutableList<NativeAdItem> {
        return adController.getIntroAds()
    }

    override fun createAdVideo(): MSquareVideo {
        return MSquareVideo().also {
            it.isThirdAd = true
            // Takes the oldest intro ad; removeAt(0) throws when getAdList() is empty, so a video
            // can only be created while an ad is pending.
            it.combineNativeAd = getAdList().removeAt(0)
            // Fixed 540x960 portrait size for every injected ad video.
            it.width = 540
            it.height = 960
        }
    }

    override fun loadAds() {
        adController.loadIntroAds(IntroAdListener())
    }

    class IntroAdListener : AdLoadListener<NativeAdItem> {
        override fun onLoaded(list: List<NativeAdItem>) {

        }

        override fun onFailed(code: Int, message: String) {

        }
    }
}
