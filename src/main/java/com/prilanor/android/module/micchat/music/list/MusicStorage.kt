package com.prilanor.android.module.micchat.music.list

import app.draft.DraftStore
import app.file.util.FileUtils
import com.prilanor.android.data.StringPreferences
import java.io.Serializable

/**
 * A store of serializable values on disk (the app's string preferences of that name) that can
 * list its keys; writes go to disk as they are made, commit() hands the store back.
 */
class KeyIndexStore(name: String) {
    private val preferences: StringPreferences = DraftStore.getStringPreferences(name)

    fun keys(): Array<String> = preferences.preferences.all.keys.toTypedArray()

    fun <T : Serializable> get(key: String, cls: Class<T>): T? = preferences.get(key, cls, null)

    fun put(key: String, value: Serializable?): KeyIndexStore {
        preferences.put(key, value)
        return this
    }

    fun remove(key: String): KeyIndexStore {
        preferences.remove(key)
        return this
    }

    fun commit(): KeyIndexStore = this
}

/** The live room's background music kept on this device. */
object MusicStorage {
    /** The downloaded tracks (MMusicDetail with their localPath), keyed by the time they were added. */
    @JvmStatic
    val localDownloadRegistry: KeyIndexStore by lazy { KeyIndexStore("live_music_local_download") }
}

/** Whether this path names a file that exists. */
fun String?.isValidPath(): Boolean = FileUtils.isValidPath(this)
