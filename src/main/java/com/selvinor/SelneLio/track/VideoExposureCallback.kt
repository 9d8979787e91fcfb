/*
 * Exposure counterpart of VideoClickCallback, used by trackVideo. Ad items post BannerExposure
 * with a banner-style map. Ordinary videos post ContentExposure with buildVideoParams plus
 * buildSquareOpenMap. Items with a null or empty id post nothing.
 */
package com.selvinor.SelneLio.track

import com.prilanor.android.module.ad.ThirdAdPageName
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.constants.VideoOpenType
import com.selvinor.SelneLio.model.MSquareVideo

class VideoExposureCallback(
    private val isSquareVideo: Boolean,
    private val openDetailType: VideoOpenType
) : (Pair<MSquareVideo, Int>) -> Unit {
    override fun invoke(pair: Pair<MSquareVideo, Int>) {

        // Either an internal ad or an attached native ad counts as an ad here. Only a native ad
        // fills the ad_* keys in buildSquareVideoBannerMap.
        if (pair.first.isInternalAd() || pair.first.combineNativeAd != null) {
            val stringMap = ContentEventHelper.buildSquareVideoBannerMap(
                "发现列表广告",
                pair.first,
                pair.second,
                isSquareVideo,
                openDetailType
            )
            EventCollector.enable(true, SensorEntity.BannerExposure::class.java)
            ContentEventHelper.statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.BannerExposure::class.java, stringMap))
            return
        }
        if (pair.first.id.isNullOrEmpty()) {
            return
        }
        val pagename = if (isSquareVideo) ThirdAdPageName.SQUARE_VIDEO else ThirdAdPageName.OTHER

        val stringMap = ContentEventHelper.buildVideoParams(pair.first, pair.second, pagename)
        // The section and recommendation keys are added the same way as in VideoClickCallback, so
        // clicks and exposures of one item carry matching keys.
        stringMap += ContentEventHelper.buildSquareOpenMap(pair, openDetailType)
        EventCollector.enable(true, SensorEntity.ContentExposure::class.java)
        ContentEventHelper.statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.ContentExposure::class.java, stringMap))

    }

}
