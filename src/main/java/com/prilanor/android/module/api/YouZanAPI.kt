/*
 * Declares a storefront integration: set it up with init, open its pages in a browser, sync points
 * and then run an action, and log out.
 */
package com.prilanor.android.module.api

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api

@Api
interface YouZanAPI : API {
    fun init()
    fun openBrowser(component: ViewComponent, url: String)

    /**
     * 同步柚子积分
     *
     * @param action 完成后执行一些操作
     */
    fun syncPoint(component: ViewComponent, action: () -> Unit)

    /**
     * 登出柚子
     */
    fun logout()
}
