/*
 * Material that carries an album scan configuration, with an empty image by default.
 */
package com.prilanor.android.module.api.material

import com.prilanor.android.entity.album.AlbumScanConfig

class OpenCamera(
    val albumConfig: AlbumScanConfig,
    override val image: String = ""
): IMaterial
