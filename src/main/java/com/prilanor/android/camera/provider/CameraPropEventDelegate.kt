/*
 * Keeps a list of PropEventCallback listeners and forwards each prop event to all of them, in the
 * order they were added. Each post method calls its matching callback method synchronously on the
 * caller's thread, and an event posted while no callbacks are registered is simply dropped.
 */
package com.prilanor.android.camera.provider

import com.prilanor.android.camera.entity.PropItemEntity
import com.prilanor.android.camera.ui.event.PropBatchFavoriteEvent
import com.prilanor.android.camera.ui.event.PropFavoriteEvent
import com.prilanor.android.camera.ui.event.PropPayEvent
import com.prilanor.android.camera.ui.event.PropRecordFilterEvent
import com.prilanor.android.camera.ui.event.PropSelectedEvent
import java.io.Serializable

/**
 * 道具事件相关回调
 */
class CameraPropEventDelegate : Serializable {

    /**
     * The list is created on first use; a callback must not add or remove listeners while a post
     * loop is iterating it, or forEach fails with ConcurrentModificationException.
     */
    private val callbacks by lazy { arrayListOf<PropEventCallback>() }

    fun addPropEventCallback(callback: PropEventCallback) {
        // contains uses equals, so an equal callback is never registered twice and is called only
        // once per event.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun removePropEventCallback(callback: PropEventCallback) {
        callbacks.remove(callback)
    }

    fun clearPropEventCallback() {
        callbacks.clear()
    }

    fun postPropBatchDelete(event: PropBatchFavoriteEvent) {
        callbacks.forEach {
            it.onPropBatchDelete(event)
        }
    }

    fun postPropExpired(item: PropItemEntity) {
        callbacks.forEach {
            it.onPropExpired(item)
        }
    }

    fun postPropFavoriteStatusChange(event: PropFavoriteEvent) {
        callbacks.forEach {
            it.onPropFavoriteStatusChange(event)
        }
    }

    fun postPropPaySuccess(event: PropPayEvent) {
        callbacks.forEach {
            it.onPropPaySuccess(event)
        }
    }

    fun postPropRecordSelect(event: PropRecordFilterEvent) {
        callbacks.forEach {
            it.onPropRecordSelect(event)
        }
    }

    fun postPropSelectEvent(event: PropSelectedEvent) {
        callbacks.forEach {
            it.onPropSelectEvent(event)
        }
    }
}
