/*
 * Record entry that swaps a track's mask between two stored values: accepts sets initMask and
 * excludes sets toMask, each showing a toast made of two string resources joined by a space.
 */
package app.editing.track.history

import editing.design.host.EditDesigner
import app.editing.design.core.designer.record.RecordFilter
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.EditCoordinator
import com.selvinor.module.editing.designer.entity.BaseTrackData
import selnelio.medialib.module.editv2.mask.MMask

class MaskChangeCommand(
    val track: BaseTrackData,
    val initMask: MMask?,
    val toMask: MMask?)
    : RecordFilter {

    override fun accepts(editor: EditDesigner): Boolean {
        // The cast throws unless editor is an EditCoordinator; this local track is the coordinator
        // and shadows the field, so the data is reached as this.track.
        val track = (editor as EditCoordinator).coordinator
        // A null initMask leaves the track with no mask.
        this.track.mask = initMask
        track.showToast("${track.getStringRes(R.string.clip_revoke)} ${track.getStringRes(R.string.clip_mask_title)}")
        return true
    }

    override fun excludes(editor: EditDesigner): Boolean {
        val track = (editor as EditCoordinator).coordinator
        this.track.mask = toMask
        track.showToast("${track.getStringRes(R.string.clip_redo)} ${track.getStringRes(R.string.clip_mask_title)}")
        return true
    }
}
