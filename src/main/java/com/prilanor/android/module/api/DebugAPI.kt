/*
 * Declares a single debug setup hook taking the Application.
 */
package com.prilanor.android.module.api

import android.app.Application
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api

@Api
interface DebugAPI : API {
    fun init(application: Application)
}
