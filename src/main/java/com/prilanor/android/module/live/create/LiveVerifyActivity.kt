/*
 * Supplies only the act_live_verify layout to its base activity. Both service fields are resolved
 * from Componentization.get at construction, and @JvmField exposes them to Java as plain public
 * fields.
 */
package com.prilanor.android.module.live.create

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.micchat.R

class LiveVerifyActivity : LocalActivityBase() {
    @AutoWired
    @Transient
    @JvmField var configAPI: ConfigAPI = Componentization.get(ConfigAPI::class.java)
    @AutoWired
    @Transient
    @JvmField var commonAPI: CommonAPI = Componentization.get(CommonAPI::class.java)

    override fun bindLayout(): Int {
        return R.layout.act_live_verify
    }
}
