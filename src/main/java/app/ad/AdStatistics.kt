/*
 * Reports ad exposure and click events to the statistics API. Each call enables the event type in
 * EventCollector, attaches the properties from buildAdParams and posts them. An exposure remembers
 * its ad name by id so that a later click on that id reports the same name. A click on an id never
 * exposed sends an empty name.
 */
package app.ad

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.ad.ThirdAdPageName
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.statistics.StatisticsService
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import kotlin.jvm.Transient

object AdStatistics {

    @Transient
    @AutoWired
    private var _statisticsApi: StatisticsAPI = StatisticsService

    /**
     * Reads the backing field on every access, so any value assigned to _statisticsApi is used by
     * the next report.
     */
    private val statisticsApi get() = _statisticsApi

    // 所有对外曝光过的广告名称，用于点击上报的广告名称赋值。
    private var adNames: MutableMap<String, String> = mutableMapOf()

    /** 广告点击。 */
    @JvmStatic
    fun reportAdClick(adId: String, pageName: ThirdAdPageName) {
        EventCollector.enable(true, SensorEntity.ContentClick::class.java)
        statisticsApi.postSensorData(
            EventCollector.attachProperties(
                SensorEntity.ContentClick::class.java,
                buildAdParams(adId, adNames[adId] ?: "", pageName)
            )
        )
    }

    /** 广告曝光。 */
    @JvmStatic
    fun reportAdExposure(adId: String, adName: String, pageName: ThirdAdPageName) {
        EventCollector.enable(true, SensorEntity.ContentExposure::class.java)
        // Stored before posting; a repeated exposure of the same id overwrites the earlier name,
        // and entries are never removed here.
        adNames[adId] = adName
        statisticsApi.postSensorData(
            EventCollector.attachProperties(
                SensorEntity.ContentExposure::class.java,
                buildAdParams(adId, adName, pageName)
            )
        )
    }

    /**
     * For example, ("a1", "Banner", page) yields ad_id a1, ad_name Banner, the page's value, and a
     * content_type fixed to the third-party ad label.
     */
    fun buildAdParams(adId: String, adName: String, pageName: ThirdAdPageName): Map<String, String> =
        mapOf(
            "ad_id" to adId,
            "ad_name" to adName,
            "ad_pagename" to pageName.value,
            "content_type" to "第三方广告"
        )
}
