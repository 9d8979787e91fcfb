/*
 * Declares one startup hook that initializes a statistics SDK, given the Application rather than
 * an Activity.
 */
package com.prilanor.android.module.api

import android.app.Application
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api

@Api
interface TenjinApi : API {
    /**
     * 初始化天井统计SDK
     */
    fun init(application: Application)
}
