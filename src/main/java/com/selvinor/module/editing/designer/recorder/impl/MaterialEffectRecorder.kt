/*
 * Holds a track's effect collections from before and after a change, and switches the track
 * between them. `accepts` writes `oldEffects` back and `excludes` writes `newEffects`. Each shows
 * a toast that joins two string resources with a space, and both return true.
 */
package com.selvinor.module.editing.designer.recorder.impl

import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.EditCoordinator
import com.selvinor.module.editing.designer.entity.BaseTrackData
import selnelio.medialib.module.editv2.material.MaterialEffect
import editing.design.host.EditDesigner
import app.editing.design.core.designer.record.RecordFilter

/** 剪辑效果记录  */
internal class MaterialEffectRecorder(
    val trackData: BaseTrackData,
    val oldEffects: Collection<MaterialEffect>?,
    val newEffects: Collection<MaterialEffect>?
) : RecordFilter {
    override fun accepts(designer: EditDesigner): Boolean {
        trackData.materialEffect = oldEffects
        // The cast throws `ClassCastException` if the designer is not an `EditCoordinator`.
        val host = (designer as EditCoordinator).coordinator
        host.showToast(host.getString(R.string.clip_redo) + ' ' + host.getString(R.string.clip_effect))
        return true
    }

    override fun excludes(designer: EditDesigner): Boolean {
        // A null `newEffects` is assigned as is, the same as a null `oldEffects` in `accepts`.
        trackData.materialEffect = newEffects
        val host = (designer as EditCoordinator).coordinator
        host.showToast(host.getString(R.string.clip_revoke) + ' ' + host.getString(R.string.clip_effect))
        return true
    }
}
