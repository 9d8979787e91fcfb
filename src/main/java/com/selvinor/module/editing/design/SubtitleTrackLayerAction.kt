/*
 * Wires a subtitle add: a fresh shared reference lets the block register a callback through
 * SubtitleNativeAddSetter, and the SubtitleItemHandler passed to afterAdded reads it later.
 */
package com.selvinor.module.editing.design

import bhb.media.chaos.ChaosMediaItem
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import kotlin.jvm.internal.Ref

class SubtitleTrackLayerAction(
        private val block: ((ChildTrackEntity, ((ChaosMediaItem) -> Unit) -> Unit) -> Unit)?,
        private val coordinator: EditCoordinator) : (ChildTrackEntity, ((ChaosMediaItem) -> Unit) -> Unit) -> Unit {
    override fun invoke(thisEntity: ChildTrackEntity, afterAdded: ((ChaosMediaItem) -> Unit) -> Unit) {
        val onNativeAdd = Ref.ObjectRef<(ChaosMediaItem) -> Unit>()
        // With a null block the reference stays empty and the handler forwards nothing.
        block?.invoke(thisEntity, SubtitleNativeAddSetter(onNativeAdd))
        afterAdded(SubtitleItemHandler(onNativeAdd, coordinator, thisEntity))
    }
}
