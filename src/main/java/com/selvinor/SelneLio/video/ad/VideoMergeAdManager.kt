/*
 * Keeps a small buffer of video ads for one view component and refills it on demand. loadAd asks
 * the ad controller for a batch of 3 ads sized to the screen, and the listener either replaces the
 * buffer with the returned list or only clears the loading flag on failure. A refill is skipped
 * while AppUtils.isConfigTrue() holds, while more than one ad is buffered, or while a request is
 * still running.
 */
package com.selvinor.SelneLio.video.ad

import app.util.AppUtils
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.ad.ADService
import com.prilanor.android.module.api.ADAPI
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.config.ConfigService
import com.selvinor.SelneLio.CoreApplication
import ad.core.AdListCallback
import ad.core.SizeRatio
import lib.base.kit.third.common.ThirdConfig
import app.ad.AdInfo
import app.handler.SystemInfo
import kotlin.LazyThreadSafetyMode

class VideoMergeAdManager(val component: ViewComponent) {
    @AutoWired @Transient var adApi: ADAPI = ADService
    @AutoWired @Transient var applicationApi: ApplicationAPI = CoreApplication.getInstance()
    @AutoWired @Transient var accountApi: AccountAPI = AccountService
    @AutoWired @Transient var configApi: ConfigAPI = ConfigService

    /**
     * Replaced as a whole by each loaded list and never appended to.
     */
    var videos = arrayListOf<AdInfo>()

    val timelineFirst = configApi.config.priority_ad.timeline_first
    val timelineInterval = configApi.config.priority_ad.timeline_interval
    var loading = false
    /**
     * LazyThreadSafetyMode.NONE adds no locking, so this id and adController must be first read
     * from one thread only.
     */
    private val ttPosSquareVideoId by lazy(LazyThreadSafetyMode.NONE) {
        ThirdConfig.getConfig("ttPosSquareVideo")
    }
    /**
     * Kept as a Lazy object rather than a delegate, so the controller is created only on the first
     * loadAd through .value, and a null controller skips the request.
     */
    val adController = lazy(LazyThreadSafetyMode.NONE) {
        adApi.getController(component)
    }
    private val listener = object : AdListCallback<AdInfo> {
        override fun onLoadFailed(code: Int, message: String?) {
            loading = false
        }

        override fun onListLoaded(list: List<AdInfo>) {
            loading = false
            // Clearing before adding makes the new list replace the buffer, so an empty result
            // leaves no ads.
            videos.clear()
            videos.addAll(list)
        }
    }

    fun loadAd() {
        if (AppUtils.isConfigTrue()) return
        // Refills only when at most one ad remains: with 2 buffered it returns, with 1 or 0 it
        // loads.
        if (videos.size > 1) return
        // Only one request runs at a time. The flag is cleared when a list arrives or the load fails.
        if (loading) return
        loading = true
        val size = SystemInfo.getScreenSize(applicationApi.application)
        adController.value?.loadSlot(
            ttPosSquareVideoId,
            3,
            SizeRatio(size.width, size.height),
            listener
        )
    }
}
