/*
 * Click listener that only reports the clicked view to the Sensors Data auto-track helper and does
 * nothing else.
 */
package com.selvinor.SelneLio.module.userinfo.widget.personal

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

object ClickTrackListener : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
