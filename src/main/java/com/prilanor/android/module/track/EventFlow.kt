/*
 * Holds one event type's enabled flag and its named Serializable properties; copyProperties
 * returns a new HashMap holding the same entries.
 */
package com.prilanor.android.module.track

import java.io.Serializable

open class EventFlow(val eventType: Class<out Event>) {

    var enabled: Boolean = true

    val properties: MutableMap<String, Serializable> by lazy { LinkedHashMap<String, Serializable>() }

    fun copyProperties(): Map<String, Serializable> {
        return HashMap<String, Serializable>().apply {
            putAll(properties)
        }
    }
}
