/*
 * Three ready-made categories whose titles come from string resources through the application
 * object. Each filter copies files from the map entry whose key equals the requested one: all of
 * them, images only, or videos only.
 */
package com.prilanor.android.module.api.material

import androidx.annotation.StringRes
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.R
import com.selvinor.SelneLio.CoreApplication

/**
 * Must stay above the categories, because top-level values initialize in file order and their
 * titles read it.
 */
@AutoWired
private val applicationApi: ApplicationAPI = CoreApplication.getInstance()

/**
 * Only this category sets showMatte; the loop checks every entry, and a key with no match yields
 * an empty list.
 */
val CATEGORY_ALL = PhotoAlbumCategory(getTabTitle(R.string.album_tab_all), true) { map, add ->
    val ret = arrayListOf<MediaFile>()
    map.forEach {
        if (it.key == add) {
            ret.addAll(it.value)
        }
    }
    return@PhotoAlbumCategory ret
}

val CATEGORY_IMAGE = PhotoAlbumCategory(getTabTitle(R.string.album_tab_image)) { map, add ->
    val ret = arrayListOf<MediaFile>()
    map.forEach {
        if (it.key == add) {
            // Keeps only files whose isImage is true, in their stored order.
            ret.addAll(it.value.filter { m -> m.isImage() })
        }
    }
    return@PhotoAlbumCategory ret
}

val CATEGORY_VIDEO = PhotoAlbumCategory(getTabTitle(R.string.album_tab_video)) { map, add ->
    val ret = arrayListOf<MediaFile>()
    map.forEach {
        if (it.key == add) {
            ret.addAll(it.value.filter { m -> m.isVideo() })
        }
    }
    return@PhotoAlbumCategory ret
}

private fun getTabTitle(@StringRes resId: Int): String {
    // Reads the string through the application object, so the titles follow the locale active when
    // this file first initializes.
    return applicationApi.application.getString(resId)
}
