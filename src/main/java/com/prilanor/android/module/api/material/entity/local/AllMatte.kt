package com.prilanor.android.module.api.material.entity.local

import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.PhotoAlbumStyle

/**
 * 所有相册的结果
 */
class AllMatte(
    val style: PhotoAlbumStyle,
    override val image: String = ""
) : IMaterial
