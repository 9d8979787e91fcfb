/*
 * Event type that names its parent event type through getEvent.
 */
package com.prilanor.android.module.track

interface SubEvent: Event {
    fun getEvent(): Class<out Event>
}
