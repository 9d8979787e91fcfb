/*
 * Posts a BannerExposure event when a header ViewPager banner ad is exposed. The map comes from
 * buildAdBannerMap with the area 头部Banner, so rank_value is the pager index plus one.
 */
package com.selvinor.SelneLio.track

import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MAd

/**
 * ViewPager-banner曝光
 */
object ViewPagerBannerExposureCallback : (Pair<MAd, Int>) -> Unit {
    override fun invoke(pair: Pair<MAd, Int>) {
        val stringMap = ContentEventHelper.buildAdBannerMap("头部Banner", pair.first, pair.second)
        EventCollector.enable(true, SensorEntity.BannerExposure::class.java)
        ContentEventHelper.statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.BannerExposure::class.java, stringMap))
    }

}
