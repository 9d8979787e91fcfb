/*
 * Each callback has an empty default body, so an implementing page writes only the handlers it
 * needs and the rest do nothing; five take an event object and one takes the prop itself.
 */
package com.prilanor.android.camera.provider

import com.prilanor.android.camera.entity.PropItemEntity
import com.prilanor.android.camera.ui.event.PropBatchFavoriteEvent
import com.prilanor.android.camera.ui.event.PropFavoriteEvent
import com.prilanor.android.camera.ui.event.PropPayEvent
import com.prilanor.android.camera.ui.event.PropRecordFilterEvent
import com.prilanor.android.camera.ui.event.PropSelectedEvent

/**
 * Prop events that CameraPropEventDelegate hands to every registered page; a page overrides the
 * ones it shows.
 */
interface PropEventCallback {
    fun onPropBatchDelete(event: PropBatchFavoriteEvent) {}

    /**
     * Gets the expired prop itself, not an event wrapper.
     */
    fun onPropExpired(item: PropItemEntity) {}

    fun onPropFavoriteStatusChange(event: PropFavoriteEvent) {}

    fun onPropPaySuccess(event: PropPayEvent) {}

    fun onPropRecordSelect(event: PropRecordFilterEvent) {}

    fun onPropSelectEvent(event: PropSelectedEvent) {}
}
