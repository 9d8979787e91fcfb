/*
 * Posts a ContentClick event for a tapped album banner, using buildAlbumBannerMap with the area
 * 滑动banner. trackRecyclerBanner registers it on the adapter.
 */
package com.selvinor.SelneLio.track

import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.RecommendAlbumEntity

/**
 * banner-专辑点击
 */
object RecyclerBannerClickCallback : (Pair<RecommendAlbumEntity, Int>) -> Unit {
    /**
     * pair.second is the item index, so index 0 is posted as rank_value 1.
     */
    override fun invoke(pair: Pair<RecommendAlbumEntity, Int>) {
        val map = ContentEventHelper.buildAlbumBannerMap("滑动banner", pair.first, pair.second)
        EventCollector.enable(true, SensorEntity.ContentClick::class.java)
        ContentEventHelper.statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.ContentClick::class.java, map))
    }
}
