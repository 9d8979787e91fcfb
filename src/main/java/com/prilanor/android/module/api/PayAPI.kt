/*
 * Declares one call that shows a purchase-success UI for a coin amount and message, then runs
 * complete once the purchase ends.
 */
package com.prilanor.android.module.api

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api

@Api
interface PayAPI : API {
    /**
     * 展示购买成功UI
     * @param msg 提示内容语
     * @param complete 当购买结束之后回调
     */
    fun showSuccess(component: ViewComponent, coin: Int, msg: String, complete: Runnable)
}
