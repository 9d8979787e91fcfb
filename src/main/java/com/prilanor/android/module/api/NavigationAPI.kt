/*
 * Declares one navigation call that opens the creation home page and returns a Future of its
 * optional Serializable result.
 */
package com.prilanor.android.module.api

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import com.prilanor.android.data.Future

import java.io.Serializable

@Api
interface NavigationAPI : API {
    /** 打开创作首页 */
    fun forwardHomeCreate(component: ViewComponent): Future<Serializable?>
}
