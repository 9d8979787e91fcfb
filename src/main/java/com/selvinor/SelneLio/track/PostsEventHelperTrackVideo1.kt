/*
 * Posts a content-click sensor event for one item, given as the post container and its list
 * position. The property map comes from the banner builder when the detail is an MSquareVideo that
 * is an internal ad or carries a combined native ad. Any other item uses the post builder.
 */
package com.selvinor.SelneLio.track

import com.prilanor.android.model.community.PostsInfoContainer
import com.prilanor.android.module.api.post.PostScene
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MSquareVideo
import app.track.SquareTrack

class PostsEventHelperTrackVideo1 internal constructor(private val scene: PostScene) :
    (Pair<PostsInfoContainer, Int>) -> Unit {

    override fun invoke(container: Pair<PostsInfoContainer, Int>) {
        val content = container.first.detailInstance
        val trackVideo = content as? MSquareVideo
        val properties = if ((trackVideo != null) && ((trackVideo.isInternalAd() || (trackVideo.combineNativeAd != null)))) {
            SquareTrack.buildBannerParams(trackVideo, container.second, scene)
        }else {
            SquareTrack.buildPostParams(container.first, container.second, scene)
        }
        // The event class is ContentClick for both kinds of item; only the property map differs.
        EventCollector.enable(true, SensorEntity.ContentClick::class.java)
        SquareTrack.statisticsAPI.postSensorData(
            EventCollector.attachProperties(
                SensorEntity.ContentClick::class.java, properties
        ))
    }
}
