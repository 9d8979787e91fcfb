/*
 * Wraps a chosen material with its album style, copying the material's image at construction only.
 */
package com.prilanor.android.module.api.material.entity.local

import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.PhotoAlbumStyle

/**
 * 已经选中的素材
 */
class Selected(var material: IMaterial, var photoAlbumStyle: PhotoAlbumStyle, override val image: String = material.image) : IMaterial {
    /**
     * Two Selected objects wrapping equal materials are equal even with different album styles.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Selected) return false
        if (material != other.material) return false
        return true
    }

    override fun hashCode(): Int {
        return material.hashCode()
    }


}
