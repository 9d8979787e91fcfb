/*
 * Declares staged startup initialisation plus privacy and analytics switches.
 */
package com.prilanor.android.module.api

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api

@Api
interface InitializerAPI : API {
    @WorkerThread
    fun initNecessary()

    @WorkerThread
    fun initThird()

    @WorkerThread
    fun initMedia()

    /**
     * Unlike the three above, this may run on any thread.
     */
    @AnyThread
    fun initAd()
    fun isAgreePrivacyDialog(): Boolean
    fun initAnalysis(umengEnable: Boolean)
}
