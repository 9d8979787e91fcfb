package com.prilanor.android.module.group.view.pager.group_work.mvp

import android.content.ContentValues
import android.content.Context
import app.exo.cache.CacheManager

/**
 * Lets the player play a just-published video from the file it was made from: videoUrl (the
 * published video) is mapped to filePath in the player's URI mapping (CacheManager.MappingStore,
 * table URI_MAPPING), which CorePlayer looks up before it streams a url.
 */
class VideoSharer(private val context: Context) {
    var filePath: String? = null
    var videoUrl: String? = null

    fun share() {
        val file = filePath
        val url = videoUrl
        if (file.isNullOrEmpty() || url.isNullOrEmpty()) return
        val helper = CacheManager.mappingStore?.dbHelper ?: CacheManager.MappingDbHelper(context, 100)
        val values = ContentValues().apply {
            put("key1", url)
            put("url", url)
            put("file", file)
        }
        helper.writableDatabase.insert("URI_MAPPING", null, values)
    }
}
