/*
 * Whenever onUserVisibleHint is called, with either value of visible, it unregisters the
 * SearchCompose event type from EventCollector.
 */
package com.selvinor.SelneLio.module.search.helper

import app.dialog.ComponentCallback2
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity

internal class SearchEventCallback : ComponentCallback2() {

    override fun onUserVisibleHint(visible: Boolean) {
        EventCollector.unregister(SensorEntity.SearchCompose::class.java)
    }
}
