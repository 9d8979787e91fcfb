/*
 * Posts a content-click sensor event for a room together with the Int from the pair. Ads use ad
 * parameters and other rooms use content parameters. A non-ad room with a null or empty id sends
 * nothing.
 */
package com.prilanor.android.track

import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import kotlin.Pair

object LiveEventHelperTrackLiveClick : Function1<Pair<MicRoomDetailInfo, Int>, Unit> {
        override fun invoke(p1: Pair<MicRoomDetailInfo, Int>) {
                // Ads are posted even when their id is empty.
                if (p1.first.isAd) {
                        ShareTracker.sensorApi.postSensorData(EventCollector.attachProperties(SensorEntity.ContentClick::class.java,
                                ShareTracker.buildAdParams(p1.first, p1.second)))
                } else {
                        if (!p1.first.id.isNullOrEmpty())
                                ShareTracker.sensorApi.postSensorData(EventCollector.attachProperties(SensorEntity.ContentClick::class.java,
                                        ShareTracker.buildContentParams(p1.first, p1.second)))
                }
        }
}
