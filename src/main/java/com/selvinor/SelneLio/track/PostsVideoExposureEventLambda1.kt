/*
 * Sends a content-exposure sensor event for a post whose detail is an MSquareVideo. The input is a
 * post container paired with an Int. Nothing is sent unless the video id is non-empty and
 * EventCollector.isUntracked returns true for ContentExposure. Parameters are built from the
 * container and the Int by SquareTrack.buildPostParams under the SquareCollection scene, then
 * attached to the event and posted through CollectionTracker.statisticsAPI.
 */
package com.selvinor.SelneLio.track

import com.prilanor.android.model.community.PostsInfoContainer
import com.prilanor.android.module.api.post.PostScene
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MSquareVideo
import app.track.CollectionTracker
import app.track.SquareTrack

object PostsVideoExposureEventLambda1 : (Pair<PostsInfoContainer, Int>) -> Unit{
    override fun invoke(pair: Pair<PostsInfoContainer, Int>) {
        // A detail that is not an MSquareVideo makes the safe cast yield null, so nothing is sent.
        val detailInstance = pair.first.detailInstance
        (detailInstance as? MSquareVideo)?.let {video->
            if (!video.id.isNullOrEmpty()) {

                if (EventCollector.isUntracked(SensorEntity.ContentExposure::class.java)) {
                    // The whole container is passed here, not the unwrapped video.
                    val buildPostParams = SquareTrack.buildPostParams(pair.first, pair.second, PostScene.SquareCollection())
                    CollectionTracker.statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.ContentExposure::class.java, buildPostParams))
                }
            }
        }
    }
}
