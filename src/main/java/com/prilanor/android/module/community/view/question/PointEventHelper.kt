/*
 * Sends point-page button clicks to the statistics API as sensor events that carry the button
 * name. If EventCollector does not report the sensor class as untracked, the code enables
 * collection and registers a TrackCallback on the component, keyed by the class hash code.
 * Otherwise it clears the properties already attached to that class.
 */
package com.prilanor.android.module.community.view.question

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import app.track.AbstractTracker

object PointEventHelper : AbstractTracker() {

    val exposureTimestampMap by lazy {
        mutableMapOf<String, Long>()
    }

    fun reportButtonClick(component: ViewComponent, buttonName: String) {
        val properties = mapOf(
            "button_name" to buttonName
        )
        val sensorClass = SensorEntity.PointPageButtonClick::class.java
        // The lifecycle callback is registered only once per sensor type
        if (!EventCollector.isUntracked(sensorClass)) {
            EventCollector.enable(true, sensorClass)
            val key: Int? = sensorClass.hashCode()
            val callback = AbstractTracker.TrackCallback(sensorClass)
            if (key == null) {
                component.addCallback(callback)
            } else {
                component.addCallback(key, callback)
            }
        } else {
            EventCollector.clearProperties(sensorClass)
        }
        // Both branches reach this post, so each call sends exactly one event with button_name
        // attached.
        statisticsAPI.postSensorData(EventCollector.attachProperties(sensorClass, properties))
    }


}
