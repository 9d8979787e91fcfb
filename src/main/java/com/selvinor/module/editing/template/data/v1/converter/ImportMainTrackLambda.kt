/*
 * Stores the entities it receives in a shared reference holder, then clears each one's checked
 * flag and passes it with its layer to project.setClipRang.
 */
package com.selvinor.module.editing.template.data.v1.converter

import com.selvinor.module.editing.designer.entity.MainTrackEntity
import com.selvinor.module.editing.template.data.v1.layer.EditTplLayer
import com.selvinor.module.editing.template.data.v1.track.EditTplTrack
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class ImportMainTrackLambda(
    val tracks: Ref.ObjectRef<Collection<MainTrackEntity>>,
    val mainTrack: EditTplTrack,
    val project: ImportClipProject
) : Function1<Collection<MainTrackEntity>, Unit> {
    override fun invoke(entities: Collection<MainTrackEntity>) {
        // Writing into the Ref lets any code holding the same holder read this collection
        // afterwards.
        tracks.element = entities
        // Each entity takes the layer at the same index of the main track
        entities.forEachIndexed { index, track ->
            val layer: EditTplLayer = mainTrack.layers[index]
            track.apply {
                isChecked = false
                project.setClipRang(this, layer)
            }
        }
    }
}
