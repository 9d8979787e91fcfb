/*
 * Holds the no-disturb user list, restored from local preferences at construction and replaced by
 * each network fetch, which also saves it back.
 */
package com.prilanor.android.module.c2c.manager

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.c2c.api.C2CDetailApi
import com.prilanor.android.componentization.LazyApi
import app.draft.DraftStore
import com.prilanor.android.data.StringPreferences
import com.selvinor.SelneLio.model.NoDisturbInfo

class NoDisturbManager(component: ViewComponent) {
    private val userService by LazyApi(component, component.handler, C2CDetailApi::class.java)
    val sp: StringPreferences by lazy {
        DraftStore.getStringPreferences("key_no_disturb")
    }

    /**
     * This empty list stays in place when nothing has been stored yet.
     */
    private var disturbInfo = NoDisturbInfo(ArrayList())

    /** The current no-disturb list (read and changed by the chat settings screen). */
    val noDisturbInfo: NoDisturbInfo get() = disturbInfo

    init {
        loadLocalInfo()
    }

    suspend fun getNetworkNoDisturbUserId(): List<String> {
        // If this call throws, the assignment and the save below are skipped, so the previous list
        // is kept.
        disturbInfo = userService.getNoDisturbUsers()
        sp.put("key_no_disturb_info", disturbInfo)
        return disturbInfo.userIds
    }

    fun loadLocalInfo() {
        // A null default means that a missing entry leaves the current list unchanged.
        sp.get("key_no_disturb_info", NoDisturbInfo::class.java, null)?.let {
            disturbInfo = it
        }
    }
}
