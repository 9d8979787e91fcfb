/*
 * Opens the multi-process MMKV store with the ID "MultiProcess". If opening throws, it initializes
 * MMKV with the application and retries once, and a second failure propagates to the caller.
 */
package app.storage

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ApplicationAPI
import com.selvinor.SelneLio.CoreApplication
import com.tencent.mmkv.MMKV

object MultiProcessKv {

    @AutoWired
    private lateinit var applicationApi: ApplicationAPI

    @JvmStatic
    fun openStore(): MMKV {
        try {
            return MMKV.mmkvWithID("MultiProcess", MMKV.MULTI_PROCESS_MODE)
        } catch (e: Exception) {
            e.printStackTrace()
            // applicationApi is assigned in init, so the application is available before openStore
            // can run.
            MMKV.initialize(applicationApi.application)
            return MMKV.mmkvWithID("MultiProcess", MMKV.MULTI_PROCESS_MODE)
        }
    }

    init {
        applicationApi = CoreApplication.getInstance()
    }
}
