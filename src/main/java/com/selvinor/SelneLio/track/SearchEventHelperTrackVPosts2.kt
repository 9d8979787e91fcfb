/*
 * Exposure counterpart of the click callback. trackTemplate(false) touches SearchResultExposure
 * first. The topic and position then become video params, with isCombineVideo passed as
 * headerItem, and those params are posted as SearchResultExposure.
 */
package com.selvinor.SelneLio.track

import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MTopic

class SearchEventHelperTrackVPosts2 internal constructor(
    private val isCombineVideo: Boolean
) : (Pair<MTopic, Int>) -> Unit {

    override fun invoke(container: Pair<MTopic, Int>) {
        SearchEventHelper.trackTemplate(false)
        val properties = SearchEventHelper.buildVideoParams(
            container.first, container.second, isCombineVideo
        )
        SearchEventHelper.statisticsAPI.postSensorData(
            EventCollector.attachProperties(
                SensorEntity.SearchResultExposure::class.java, properties
            )
        )
    }
}
