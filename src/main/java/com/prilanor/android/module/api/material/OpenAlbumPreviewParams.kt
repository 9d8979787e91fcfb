/*
 * Serializable argument bundle for opening an album preview: the focused material, the full list,
 * the current selection, the limit and an optional selection rule.
 */
package com.prilanor.android.module.api.material

import java.io.Serializable

class OpenAlbumPreviewParams(
    val selectPosition: Int? = null,
    val selectMaterial: IMaterial,
    val allMaterialList: List<IMaterial>,
    var selectedList: List<IMaterial>,
    val isShowSelectNum: Boolean,
    val maxSelectCount: Int,
    val cantSelect: MaterialViewModel.CantSelect? = null,
): Serializable
