/*
 * Behaves the same as PostsVideoExposureEventLambda1, with parameter building inlined into the
 * post call. The detail must be an MSquareVideo with a non-empty id, and ContentExposure must
 * report as untracked. The event is then built from the container and the paired Int under the
 * SquareCollection scene.
 */
package com.selvinor.SelneLio.track

import com.prilanor.android.model.community.PostsInfoContainer
import com.prilanor.android.module.api.post.PostScene
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MSquareVideo
import app.track.CollectionTracker
import app.track.SquareTrack

object PostsVideoExposureEventLambda2 : (Pair<PostsInfoContainer, Int>) -> Unit{
    override fun invoke(pair: Pair<PostsInfoContainer, Int>) {
        // A null detail or any other type fails the cast and ends the call.
        val detailInstance = pair.first.detailInstance
        (detailInstance as? MSquareVideo)?.let {videos->
            if (!videos.id.isNullOrEmpty()) {

                if (EventCollector.isUntracked(SensorEntity.ContentExposure::class.java)) {
                    CollectionTracker.statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.ContentExposure::class.java, SquareTrack.buildPostParams(pair.first,pair.second, PostScene.SquareCollection())))
                }
            }
        }
    }
}
