/*
 * Holds the album picker's settings and is serializable. These are the forced-album flag, the
 * layers that can take imported media, and the open-album params, which must be assigned before
 * they are read.
 */
package com.selvinor.module.tpl.v2.album

import com.prilanor.android.module.api.OpenAlbumParams

import app.tpl.param.LayerItem

import java.io.Serializable

class TplAlbumParams : Serializable {
    var forceAlbum = false
    val importableLayers: ArrayList<LayerItem> = ArrayList()

    /** pick img param */
    lateinit var openAlbumParams: OpenAlbumParams

    /**
     * Replaces the contents in place, so anyone holding this list sees the new layers.
     */
    fun setImportableLayers(layers: List<LayerItem>) {
        importableLayers.clear()
        importableLayers.addAll(layers)
    }

    companion object {
        private const val serialVersionUID = -6864890L
    }
}
