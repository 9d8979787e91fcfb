/*
 * Bitmap cache policy with a size limit fixed at construction, no protected keys and a trimAll
 * that does nothing.
 */
package com.selvinor.module.editing.design

import app.image.cache.BitmapCachePolicy

class CacheSettings(private val cacheSize: Long) : BitmapCachePolicy() {

    override fun getMaxSize(): Long {
        return cacheSize
    }

    override fun getProtectedKeys(): Set<String> {
        return hashSetOf()
    }

    override fun trimAll() {
    }
}
