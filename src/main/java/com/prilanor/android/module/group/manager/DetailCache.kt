package com.prilanor.android.module.group.manager

import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.AccountAPI

/**
 * Where group details are cached, per signed-in user: the key of a group is "<userId>-<groupId>".
 */
class DetailCache {
    val store = KeyValueCache("GroupDetailEntry")

    /** The stored entries; removing a key drops that group's cached detail. */
    val entries: KeyValueCache get() = store

    fun keyOf(groupId: String): String =
        Componentization.get(AccountAPI::class.java).user.id + "-" + groupId
}
