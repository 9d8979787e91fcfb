/*
 * MattedTrackCallback hands this per-item callback out. When invoked with a media item, it pushes
 * the template layer's settings onto the child track through ImportClipProject in a fixed
 * sequence: blend mode, matte, colour matte, material effect, transform and mask. Every call
 * repeats the whole sequence.
 */
package com.selvinor.module.editing.template.data.v1.converter

import bhb.media.chaos.ChaosMediaItem
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.template.data.v1.layer.EditTplLayer
import editing.design.host.EditDesigner

internal class FullEffects(

    private val project: ImportClipProject,

    private val entity: ChildTrackEntity,

    private val layer: EditTplLayer,

    private val design: EditDesigner) : (ChaosMediaItem) -> Unit {

    override fun invoke(item: ChaosMediaItem) {
        project.setBlendMode(entity, layer, design)
        project.setMatte(entity, layer)
        project.setColorMatte(entity, layer, design)
        project.setMaterialEffect(entity, layer, design)
        project.setTransform(entity, layer, design)
        project.setMask(entity, layer, design)
    }
}
