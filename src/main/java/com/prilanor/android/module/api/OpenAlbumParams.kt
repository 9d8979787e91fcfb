package com.prilanor.android.module.api

import com.prilanor.android.entity.album.AlbumScanConfig
import com.prilanor.android.module.api.material.MaterialViewModel
import com.prilanor.android.module.api.material.PhotoAlbumStyle

import java.io.Serializable

/**
 * 打开相册配置
 *
 */
class OpenAlbumParams(
    var config: AlbumScanConfig = AlbumScanConfig(0, 1, 1, false) { it.defaultFilter(true) },
    var albumStyle: PhotoAlbumStyle = PhotoAlbumStyle(),
    var cantSelect: MaterialViewModel.CantSelect? = null,
    var finishInterceptor: AlbumFinishInterceptor? = null,
    var scene: Scene = Scene.NONE,
) : Serializable
