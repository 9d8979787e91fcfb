/*
 * Declares the contract for checking whether an A/B test code is enabled and clearing cached
 * results.
 */
package com.prilanor.android.module.api

import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api

@Api
interface ABTestAPI : API {
    fun isABTestEnable(code: String): Boolean

    fun cleanCache()
}
