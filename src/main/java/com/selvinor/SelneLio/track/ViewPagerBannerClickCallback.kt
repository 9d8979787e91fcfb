/*
 * Posts a ContentClick event for a tapped header ViewPager banner ad. The map comes from
 * buildAdBannerMap with the area 头部Banner, so rank_value is the pager index plus one.
 */
package com.selvinor.SelneLio.track

import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MAd

/**
 * ViewPager-banner点击
 */
object ViewPagerBannerClickCallback : (Pair<MAd, Int>) -> Unit {
    override fun invoke(pair: Pair<MAd, Int>) {
        val stringMap = ContentEventHelper.buildAdBannerMap("头部Banner", pair.first, pair.second)
        EventCollector.enable(true, SensorEntity.ContentClick::class.java)
        ContentEventHelper.statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.ContentClick::class.java, stringMap))
    }

}
