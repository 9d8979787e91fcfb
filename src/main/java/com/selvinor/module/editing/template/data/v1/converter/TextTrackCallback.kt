/*
 * Turns a template text layer into a subtitle child track. It unchecks the entity, sets its clip
 * range, and converts the text resource into a SubtitleTrackEntity using the activity's assets. It
 * stores that on the entity and gives the action a TextTrackItemCallback carrying it.
 */
package com.selvinor.module.editing.template.data.v1.converter

import bhb.media.chaos.ChaosMediaItem
import com.selvinor.module.editing.design.EditCoordinator
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.template.data.v1.layer.EditTplLayer
import com.selvinor.module.editing.template.data.v1.resource.EditTplResourceBase
import com.selvinor.module.editing.template.data.v1.resource.TextResource
import editing.design.host.EditDesigner

internal class TextTrackCallback(

    private val project: ImportClipProject,

    private val layer: EditTplLayer,

    private val resource: EditTplResourceBase,

    private val coordinator: EditCoordinator,

    private val design: EditDesigner) : (ChildTrackEntity, ((ChaosMediaItem) -> Unit) -> Unit) -> Unit {

    override fun invoke(entity: ChildTrackEntity, action: ((ChaosMediaItem) -> Unit) -> Unit) {
        entity.isChecked = false
        project.setClipRang(entity, layer)
        // The resource must be a TextResource; any other subclass makes this cast throw
        // ClassCastException after the clip range is already set.
        val subtitle = project.toTrackEntity(resource as TextResource, coordinator.theActivity.assets)
        entity.subtitle = subtitle
        action(TextTrackItemCallback(project, entity, layer, design, coordinator, subtitle))
    }
}
