/*
 * Posts ContentClick when a video list item is tapped, and trackVideo registers it on the adapter.
 * Ad items are reported with a banner-style map. Ordinary videos are reported with
 * buildVideoParams merged with buildSquareOpenMap. Items with no id post nothing.
 */
package com.selvinor.SelneLio.track

import com.prilanor.android.module.ad.ThirdAdPageName
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.constants.VideoOpenType
import com.selvinor.SelneLio.model.MSquareVideo

class VideoClickCallback(private val isSquareVideo : Boolean, private val openDetailType: VideoOpenType) :
    (Pair<MSquareVideo, Int>) -> Unit {
    override fun invoke(pair: Pair<MSquareVideo, Int>) {
        // Internal ads and items carrying a native ad both take this path. An internal ad without
        // a native ad ends up with content_type BANNER.
        if (pair.first.isInternalAd() || pair.first.combineNativeAd != null) {
            val map = ContentEventHelper.buildSquareVideoBannerMap("发现列表广告", pair.first, pair.second, isSquareVideo, openDetailType)
            EventCollector.enable(true, SensorEntity.ContentClick::class.java)
            ContentEventHelper.statisticsAPI.postSensorData(
                EventCollector.attachProperties(
                    SensorEntity.ContentClick::class.java, map
                )
            )
            return
        }
        if (pair.first.id.isNullOrEmpty()) {
            return
        }
        val pagename = if (isSquareVideo) ThirdAdPageName.SQUARE_VIDEO else ThirdAdPageName.OTHER
        val map = ContentEventHelper.buildVideoParams(pair.first, pair.second, pagename)
        // Adds the recommendation, AB-test and section_id keys for the open type to the video map.
        map += ContentEventHelper.buildSquareOpenMap(pair, openDetailType)
        EventCollector.enable(true, SensorEntity.ContentClick::class.java)
        ContentEventHelper.statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.ContentClick::class.java, map))
    }

}
