/*
 * Declares one init call that takes both a Context and a ViewComponent and returns nothing.
 */
package com.prilanor.android.module.api

import android.content.Context

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api

@Api
interface RedPacketAPI : API {
    fun init(
        context: Context,
        component: ViewComponent,
    )
}
