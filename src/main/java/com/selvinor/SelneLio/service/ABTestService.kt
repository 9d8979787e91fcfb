/*
 * Answers every A/B test lookup with false whatever the code, and clearing its cache does nothing.
 */
package com.selvinor.SelneLio.service

import com.prilanor.android.componentization.Service
import com.prilanor.android.module.api.ABTestAPI

@Service
object ABTestService : ABTestAPI {

    override fun isABTestEnable(code: String): Boolean {
        return false
    }

    override fun cleanCache() {

    }
}
