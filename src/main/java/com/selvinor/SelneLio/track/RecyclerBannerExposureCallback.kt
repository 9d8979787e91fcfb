/*
 * Posts a BannerExposure event when an album banner is exposed, using buildAlbumBannerMap with the
 * area 滑动banner. trackRecyclerBanner passes it to trackRecyclerView.
 */
package com.selvinor.SelneLio.track

import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.RecommendAlbumEntity

/**
 * banner-专辑曝光
 */
object RecyclerBannerExposureCallback : (Pair<RecommendAlbumEntity, Int>) -> Unit {
    /**
     * pair.second is the item index, so rank_value is index + 1.
     */
    override fun invoke(pair: Pair<RecommendAlbumEntity, Int>) {
        val map = ContentEventHelper.buildAlbumBannerMap("滑动banner", pair.first, pair.second)
        EventCollector.enable(true, SensorEntity.BannerExposure::class.java)
        ContentEventHelper.statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.BannerExposure::class.java, map))
    }
}
