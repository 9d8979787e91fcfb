/*
 * Debug list item that lets a tester switch one A/B experiment between version A and version B.
 * Toggling the holder's switch rewrites the bound MABTestInfo in the SP_ABTest store. It also
 * records the experiment's sensor name in FeatureToggle. The binding class must assign the switch
 * before onAttach reads it. Each path through the listener ends by reporting the click to the
 * Sensors Data auto-tracker.
 */
package com.prilanor.android.module.setting.debug

import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.BindView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.setting.R
import com.prilanor.android.module.setting.R2
import com.selvinor.SelneLio.model.MABTestInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.util.Date
import java.util.Objects
import shared.app.kit.abtest.config.FeatureToggle
import app.draft.DraftStore

object DevABTestAdapter {
    /**
     * switchVersion is lateinit, so onAttach throws if VH_ViewBinding has not assigned it first.
     */
    class VH protected constructor() : LocalRvHolderBase<MABTestInfo>(null, null) {
        @BindView(R2.id.switch_version)
        lateinit var switchVersion: Switch

        override fun onAttach() {
            super.onAttach()
            switchVersion.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                @SensorsDataInstrumented
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    // Checked maps to "B" and unchecked maps to "A". If the item already holds
                    // that version, only the click is tracked and nothing is stored.
                    val version = if (isChecked) "B" else "A"
                    if (item.versionId == version) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
                        return
                    }

                    // The item is changed in place and marked hit with the current time. It is
                    // then saved under its code, replacing any earlier entry for that code.
                    val store = DraftStore.openStore("SP_ABTest")
                    item.versionId = version
                    item.timestamp = Date().time
                    item.hit = true
                    store.put(item.code, item)

                    val code = item.code
                    // The name is experimentId_code_version. For example, experiment "e1", code
                    // "home", switched on, gives "e1_home_B". It replaces whatever name the code
                    // had before.
                    val cname = item.experimentId + "_" + item.code + "_" + version
                    // Read-modify-write: the whole sensor code set is loaded, one entry is
                    // changed, and the whole set is saved back.
                    val ab = FeatureToggle.getSensorCode()
                    ab.clientCode.put(code, cname)
                    FeatureToggle.saveSensorCode(ab)
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
                }
            })

        }
    }

    class VH_ViewBinding @UiThread constructor(target: VH, source: View) : Unbinder {
        init {
            Utils.castView(Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode'"),
                    R.id.tv_code, "field 'tvCode'", TextView::class.java)
            Objects.requireNonNull(target)
            // findRequiredView fails when the layout lacks switch_version, so a wrong layout shows
            // up at bind time rather than as an uninitialised field later.
            target.switchVersion = Utils.castView(Utils.findRequiredView(source, R.id.switch_version, "field 'switchVersion'"),
                    R.id.switch_version, "field 'switchVersion'", Switch::class.java)
        }

        // Nothing is held by this binding, so there is nothing to release.
        override fun unbind() {
        }
    }
}
