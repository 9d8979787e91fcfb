/*
 * Declares an event type made of other event types, which EventCollector expands.
 */
package com.prilanor.android.module.track

interface ComposeEvent: Event {
    /**
     * 这些事件将作为一个整体
     * 换言之，当ComposeEvent有效的时候，所有子事件都是有效的
     */
    fun getEvents(): Array<Class<out Event>>
}
