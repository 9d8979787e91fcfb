/*
 * Fetches a fixed list of resource codes from ConfigReportApi in a coroutine tied to a
 * ViewComponent, and does nothing when AppUtils.isConfigTrue() returns true. requestResources
 * launches the suspend requestResource and, if that job fails, calls itself again while the shared
 * retryCount allows.
 */
package com.selvinor.SelneLio.common.helper

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import app.util.AppUtils
import app.net.api.ConfigReportApi
import app.http.banner.ServiceLocator
import app.coroutine.launchOnComponent

object ServerResourceHelper {
    /**
     * Resolved from ServiceLocator on first use and then reused by every request.
     */
    private val commonApi by lazy {
        ServiceLocator.get(ConfigReportApi::class.java, null)
    }

    /**
     * Shared by all calls for the life of the object and never reset, so at most one retry happens
     * in total, not one per call.
     */
    private var retryCount = 1
    /**
     * Eleven codes joined into one comma-separated string that is passed to getResourcesWithCodes.
     */
    private val resourceCodes by lazy {
        "AutoSub_A_001_ANDROID" + "," + "AutoSub_A_002_ANDROID" + "," + "AutoSub_C_001_ANDROID" +
                "," + "AutoSub_D_001_ANDROID" + "," + "AutoSub_D_002_ANDROID" +
                "," + "AutoSub_F_001_ANDROID" + "," + "AutoSub_F_002_ANDROID" +
                "," + "AutoSub_G_001_ANDROID" + "," + "AutoSub_G_002_ANDROID" +
                "," + "AutoSub_H_001_ANDROID" + "," + "AutoSub_H_002_ANDROID"
    }

    suspend fun requestResource() {
        if (AppUtils.isConfigTrue()) {
            return
        }
        commonApi.getResourcesWithCodes(resourceCodes).component1().filterNotNull().associate { Pair(it.code, it) }
    }

    fun requestResources(component: ViewComponent) {
        if (AppUtils.isConfigTrue()) {
            return
        }
        AppUtils.invokeOnException(
                component.launchOnComponent(NonClientToast) {
                    requestResource()
                }
        ) {
            // Retry while attempts remain
            if (retryCount > 0) {
                retryCount--
                requestResources(component)
            }
        }
    }
}
