/*
 * Declares how to open a URL with an optional title, and exposes the Activity class that hosts the
 * WebView.
 */
package com.prilanor.android.module.api

import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api

@Api
interface WebviewAPI : API {
    fun open(component: ViewComponent, url: String, title: String?)

    /**
     * WebView 承载容器 Activity
     */
    fun activity(): Class<out ActivityBase>
}
