/*
 * Posts an exposure sensor event for a room together with the Int from the pair. Non-ad rooms with
 * a null or empty id post nothing.
 */
package com.prilanor.android.track

import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import kotlin.Pair

object LiveEventHelperTrackLiveExposure : Function1<Pair<MicRoomDetailInfo, Int>, Unit> {
        override fun invoke(p1: Pair<MicRoomDetailInfo, Int>) {
                if (p1.first.isAd) {
                        // Ads are logged as BannerExposure, while content rooms below use
                        // ContentExposure.
                        ShareTracker.sensorApi.postSensorData(EventCollector.attachProperties(SensorEntity.BannerExposure::class.java,
                                ShareTracker.buildAdParams(p1.first, p1.second)))
                } else {
                        if (!p1.first.id.isNullOrEmpty()) {
                                ShareTracker.sensorApi.postSensorData(EventCollector.attachProperties(SensorEntity.ContentExposure::class.java,
                                        ShareTracker.buildContentParams(p1.first, p1.second)))
                        }

                }
        }
}
