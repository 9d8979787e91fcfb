/*
 * Keeps one shared map of crop results keyed by each layer's objectId, and gives a layer's size
 * with its clip size taking priority.
 */
package com.selvinor.module.editing.template.data.v1.extension

import com.selvinor.module.editing.design.common.CanvasEditActivity
import com.selvinor.module.editing.template.data.v1.layer.EditTplLayer
import java.io.Serializable

val cropInfoCache: HashMap<String, Serializable> by lazy {
    HashMap<String, Serializable>()
}

/**
 * When clipSize is present, it is read as [width, height].
 */
val EditTplLayer.effectiveSize: Array<Int>
    get() = arrayOf(
        clipSize?.get(0) ?: width,
        clipSize?.get(1) ?: height
    )

fun saveCropInfo(layer: EditTplLayer, info: CanvasEditActivity.CropResult) {
    cropInfoCache["${layer.objectId}-cropInfo"] = info
}
