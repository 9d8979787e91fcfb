/*
 * Click callback for one search result, given as the topic and its position. It runs
 * trackTemplate(true) on ClickSearchResult, builds video params with isCombineVideo passed as
 * headerItem, and posts ClickSearchResult. Because the topic is non-null, the map is always
 * filled.
 */
package com.selvinor.SelneLio.track

import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MTopic

class SearchEventHelperTrackVPosts1 internal constructor(
    private val isCombineVideo: Boolean
) : (Pair<MTopic, Int>) -> Unit {

    override fun invoke(container: Pair<MTopic, Int>) {
        SearchEventHelper.trackTemplate(true)
        val properties = SearchEventHelper.buildVideoParams(
            container.first,
            container.second,
            isCombineVideo
        )
        SearchEventHelper.statisticsAPI.postSensorData(
            EventCollector.attachProperties(
                SensorEntity.ClickSearchResult::class.java,
                properties
            )
        )
    }
}
