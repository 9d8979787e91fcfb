/*
 * Reports an exposure tracking event for a works item at a given list position. The item becomes a
 * topic, and a topic with an empty id sends nothing. Ad topics use the fixed-label ad map with
 * TPL_LIST and are posted as BannerExposure. Other topics use the template map built from the six
 * constructor values, topic and position, and are posted as ContentExposure. Each branch enables
 * the same event class it then attaches and posts.
 */
package com.selvinor.SelneLio.module.userinfo.fragment

import app.personal.works.toTopic
import com.prilanor.android.module.ad.ThirdAdPageName
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksItem
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.track.ContentEventHelper

/**
 * Constructor values reach only the non-ad template map; ad events ignore them.
 */
class TrackTemplateExposure(val type:String,
                            val subjectId : String,
                            val subjectName : String,
                            val topicId : String,
                            val topicName : String,
                            val scene:String) : (Pair<PersonalWorksItem, Int>)->Unit {
    override fun invoke(pair: Pair<PersonalWorksItem, Int>) {

        val mtopic = pair.first.toTopic()

        // An empty id ends the call without enabling or posting anything.
        if (mtopic.id == "" ) return
        //广告内容
        if ( mtopic.isInternalAd() || mtopic.isThirdAd()) {
            ContentEventHelper.buildTopicAdMap("模板列表广告", mtopic, pair.second, ThirdAdPageName.TPL_LIST).let {
                // Ads count as banner exposure, not content exposure, unlike the click tracker's
                // single event class.
                EventCollector.enable(true, SensorEntity.BannerExposure::class.java)
                ContentEventHelper.statisticsAPI.postSensorData(
                    EventCollector.attachProperties(
                        SensorEntity.BannerExposure::class.java,
                        it
                    )
                )
            }
        }
        else if (mtopic.id.isNullOrEmpty().not()){
            //非广告内容
            ContentEventHelper.buildTemplateExposureMap(Pair(mtopic, pair.second), type, subjectId, subjectName, topicId, topicName, scene).let {
                EventCollector.enable(true, SensorEntity.ContentExposure::class.java)
                ContentEventHelper.statisticsAPI.postSensorData(
                    EventCollector.attachProperties(
                        SensorEntity.ContentExposure::class.java,
                        it
                    )
                )
            }
        }

    }
}
