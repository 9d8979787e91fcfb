/*
 * Unchecks a child track and copies matting and clip range from its template layer. It then passes
 * the caller's action a FullEffects callback that applies the remaining layer settings.
 */
package com.selvinor.module.editing.template.data.v1.converter

import bhb.media.chaos.ChaosMediaItem
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.template.data.v1.layer.EditTplLayer
import editing.design.host.EditDesigner

internal class MattedTrackCallback(

    private val layer: EditTplLayer,

    private val project: ImportClipProject,

    private val design: EditDesigner) : (ChildTrackEntity, ((ChaosMediaItem) -> Unit) -> Unit) -> Unit {

    override fun invoke(entity: ChildTrackEntity, action: ((ChaosMediaItem) -> Unit) -> Unit) {
        entity.isChecked = false
        // The safe calls leave isMatted untouched when the entity has no material or media file.
        entity.material?.mediaFile?.isMatted = layer.hasFlags(0x01_00_00_00)
        project.setClipRang(entity, layer)
        action(FullEffects(project, entity, layer, design))
    }
}
