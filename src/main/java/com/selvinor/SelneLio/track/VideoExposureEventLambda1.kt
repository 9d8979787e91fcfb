/*
 * Sends a content-exposure sensor event for a bare MSquareVideo. The video's id must be non-empty
 * and EventCollector.isUntracked must return true for ContentExposure. Parameters come from
 * CollectionTracker.buildVideoParams with the video and its paired Int.
 */
package com.selvinor.SelneLio.track

import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MSquareVideo
import app.track.CollectionTracker

object VideoExposureEventLambda1 : (Pair<MSquareVideo, Int>) -> Unit{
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
