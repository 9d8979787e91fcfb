/*
 * Serializable album tab made of a name, a matte flag and an optional filter that picks media
 * files for a key from a map of file lists.
 */
package com.prilanor.android.module.api.material

import androidx.collection.ArrayMap
import com.prilanor.android.media.content.MediaFile
import java.io.Serializable

class PhotoAlbumCategory(
        val name: String = "",
        val showMatte: Boolean = false,
        val filter: ((map: ArrayMap<String, ArrayList<MediaFile>>, key: String) -> MutableList<MediaFile>)? = null
) : Serializable {

    companion object {
        private const val serialVersionUID = -122L
    }

    /**
     * Equality and hash use only name, so two categories with the same title but different filters
     * or flags count as equal and collapse into one in sets or maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotoAlbumCategory) return false

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }
}
