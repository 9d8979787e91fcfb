/*
 * Prepares a child track from a template resource: it sets the track's effect from the resource's
 * extra map, clears its checked flag and sets its clip range from the layer given at construction.
 */
package com.selvinor.module.editing.template.data.v1.converter

import bhb.media.chaos.ChaosMediaItem
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.template.data.v1.layer.EditTplLayer
import com.selvinor.module.editing.template.data.v1.resource.EditTplResourceBase
import selnelio.medialib.module.edit.effect.MEditEffect
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class ImportParticleTrackLambda(
    val res: EditTplResourceBase,
    val project: ImportClipProject,
    val layer: EditTplLayer
) : Function2<ChildTrackEntity, Function1<Function1<ChaosMediaItem, Unit>, Unit>, Unit> {
    override fun invoke(
        track: ChildTrackEntity,
        f: Function1<Function1<ChaosMediaItem, Unit>, Unit>
    ) {
        track.apply {
            // If the dynamicEffect entry is missing or is not an MEditEffect, this cast throws.
            effect = res.extra["dynamicEffect"] as MEditEffect
            isChecked = false
            project.setClipRang(this, layer)
        }
    }
}
