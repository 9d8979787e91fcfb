/*
 * Posts an exposure sensor event for one item, given as the post container and its position. The
 * same ad test picks both the property builder and the event class. An MSquareVideo that is an
 * internal ad or has a combined native ad goes out as BannerExposure with banner params.
 * Everything else goes out as ContentExposure with post params.
 */
package com.selvinor.SelneLio.track

import com.prilanor.android.model.community.PostsInfoContainer
import com.prilanor.android.module.api.post.PostScene
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MSquareVideo
import app.track.SquareTrack

class PostsEventHelperTrackVideo2 internal constructor(private val scene: PostScene) :
    (Pair<PostsInfoContainer, Int>) -> Unit {

    override fun invoke(container: Pair<PostsInfoContainer, Int>) {
        val content = container.first.detailInstance
        val trackVideo = content as? MSquareVideo
        val properties = if ((trackVideo != null) && (trackVideo.isInternalAd() || trackVideo.combineNativeAd != null)) {
            SquareTrack.buildBannerParams(trackVideo, container.second, scene)
        } else {
            SquareTrack.buildPostParams(container.first, container.second, scene)
        }
        // This repeats the ad test used for the property choice. The two conditions must stay
        // identical, or banner params could be posted under ContentExposure, or post params under
        // BannerExposure.
        if ((trackVideo != null) && (trackVideo.isInternalAd() || trackVideo.combineNativeAd != null)) {
            EventCollector.enable(true, SensorEntity.BannerExposure::class.java)
            SquareTrack.statisticsAPI.postSensorData(
                EventCollector.attachProperties(SensorEntity.BannerExposure::class.java, properties
                ))
        } else {
            EventCollector.enable(true, SensorEntity.ContentExposure::class.java)
            SquareTrack.statisticsAPI.postSensorData(
                EventCollector.attachProperties(
                    SensorEntity.ContentExposure::class.java, properties
                ))
        }
    }
}
