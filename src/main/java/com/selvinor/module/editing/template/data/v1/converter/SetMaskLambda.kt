/*
 * Given a time, passes project.applyTransform for the layer's mask transform to the designer's
 * runWhenReady.
 */
package com.selvinor.module.editing.template.data.v1.converter

import editing.design.host.EditDesigner
import com.selvinor.module.editing.template.data.v1.layer.EditTplLayer
import kotlin.jvm.functions.Function1

class SetMaskLambda(
    val layer: EditTplLayer,
    val design: EditDesigner,
    val project: ImportClipProject
) : Function1<Long, Unit> {
    override fun invoke(time: Long) {
        // Layers without a mask transform return here, so nothing is passed to the designer.
        val maskTransform = layer.maskTransform ?: return
        design.runWhenReady { project.applyTransform(time, maskTransform, design) }
    }
}
