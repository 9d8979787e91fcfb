/*
 * StickerTrackCallback creates this per-item callback. It applies only blend mode, material
 * effect, transform and mask from the layer; unlike FullEffects, it makes no setMatte or
 * setColorMatte call.
 */
package com.selvinor.module.editing.template.data.v1.converter

import bhb.media.chaos.ChaosMediaItem
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.template.data.v1.layer.EditTplLayer
import editing.design.host.EditDesigner

internal class StickerEffects(

    private val project: ImportClipProject,

    private val entity: ChildTrackEntity,

    private val layer: EditTplLayer,

    private val design: EditDesigner) : (ChaosMediaItem) -> Unit {

    override fun invoke(item: ChaosMediaItem) {
        project.setBlendMode(entity, layer, design)
        project.setMaterialEffect(entity, layer, design)
        project.setTransform(entity, layer, design)
        project.setMask(entity, layer, design)
    }
}
