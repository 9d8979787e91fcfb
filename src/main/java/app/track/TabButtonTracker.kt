/*
 * Posts a TabButtonClick event with the tab's value, enabling the event once per component and
 * unregistering it when that component's visibility changes.
 */
package app.track

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.track.TabType

object TabButtonTracker : AbstractTracker() {

    @JvmStatic
    fun reportTabButtonClick(component: ViewComponent, tabbutton_name: TabType) {
        registerAndPostData<SensorEntity.TabButtonClick>(component,
            "tabbutton_name" to tabbutton_name.value
        )
    }
}
