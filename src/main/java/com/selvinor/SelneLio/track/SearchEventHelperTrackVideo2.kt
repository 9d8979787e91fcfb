/*
 * Posts SearchResultExposure for one search result, given as topic and position.
 * trackTemplate(false) runs first on that entity. Then buildVideoParams uses isCombineVideo as
 * headerItem, so the module label follows noResultRecommend first and this flag second.
 */
package com.selvinor.SelneLio.track

import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MTopic

class SearchEventHelperTrackVideo2 internal constructor(
    private val isCombineVideo: Boolean
) : (Pair<MTopic, Int>) -> Unit  {

    override fun invoke(container: Pair<MTopic, Int>) {
        SearchEventHelper.trackTemplate(false)
        val properties = SearchEventHelper.buildVideoParams(
            container.first,
            container.second,
            isCombineVideo
        )
        SearchEventHelper.statisticsAPI.postSensorData(
            EventCollector.attachProperties(
                SensorEntity.SearchResultExposure::class.java,
                properties
            )
        )
    }
}
