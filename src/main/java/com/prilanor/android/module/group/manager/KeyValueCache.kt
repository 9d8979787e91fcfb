package com.prilanor.android.module.group.manager

import app.draft.DraftStore
import com.prilanor.android.data.StringPreferences
import java.io.Serializable

/**
 * A named store of serializable values on disk (the app's string preferences of that name).
 */
class KeyValueCache(name: String) {
    private val preferences: StringPreferences = DraftStore.getStringPreferences(name)

    fun <T : Serializable> get(key: String, cls: Class<T>): T? = preferences.get(key, cls, null)

    fun put(key: String, value: Serializable?) {
        preferences.put(key, value)
    }

    fun remove(key: String) {
        preferences.remove(key)
    }
}
