/*
 * Screen that shows the app version in tvVersionName when its view is set up. In a debug config it
 * also appends the build time that configApi reports. The other fields are set but not read by the
 * shown code.
 */
package com.prilanor.android.module.setting.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.module.setting.R
import com.selvinor.SelneLio.common.social.DialogShare
import com.selvinor.SelneLio.service.CommonService
import app.handler.AppConfig

class AboutAppActivity : LocalActivityBase() {

    @AutoWired
    var commonApi: CommonAPI = CommonService

    @AutoWired
    var configApi: ConfigAPI = ConfigService

    @JvmField
    var shareDialog: DialogShare? = null

    @JvmField
    var index: Int = 0

    override fun performSetupView(content: View, savedInstanceState: Bundle?) {
        super.performSetupView(content, savedInstanceState)
        // The StringBuilder is assigned straight to the TextView's text. For version name "2.3.1"
        // the result is "V 2.3.1", or "V 2.3.1(build …)" with no space before the parenthesis when
        // isDebug is true.
        findViewById<TextView>(R.id.tvVersionName).text = StringBuilder().apply {
            append("V " + AppConfig.getVersionName(appContext))
            if (configApi.isDebug) {
                append("(build ${configApi.getBuildTime(appContext)})")
            }
        }
    }

    override fun getLayoutResId() = R.layout.act_about_app
}
