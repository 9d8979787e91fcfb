/*
 * Has the same body as VideoExposureEventLambda1. It posts a ContentExposure event built by
 * CollectionTracker.buildVideoParams from the video and its paired Int. This happens only when the
 * id is non-empty and the event reports as untracked.
 */
package com.selvinor.SelneLio.track

import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MSquareVideo
import app.track.CollectionTracker

object VideoExposureEventLambda2 : (Pair<MSquareVideo, Int>) -> Unit{
    override fun invoke(pair: Pair<MSquareVideo, Int>) {
        // A null or empty id skips the event entirely.
        if (!pair.first.id.isNullOrEmpty()) {

            if (EventCollector.isUntracked(SensorEntity.ContentExposure::class.java)) {
                val buildVideoParams = CollectionTracker.buildVideoParams(pair.first, pair.second)
                CollectionTracker.statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.ContentExposure::class.java, buildVideoParams))
            }
        }
    }
}
