/*
 * Record entry for a blend mode change: accepts writes oldBlendMode onto the track, excludes
 * writes newBlendMode, and each always returns true.
 */
package app.editing.track.history

import editing.design.host.EditDesigner
import app.editing.design.core.designer.record.RecordFilter
import com.selvinor.module.editing.designer.entity.ChildTrackEntity

class BlendModeCommand(
    val track: ChildTrackEntity,
    val oldBlendMode: Int,
    val newBlendMode: Int)
    : RecordFilter {

    override fun accepts(editor: EditDesigner): Boolean {
        track.blendMode = oldBlendMode
        return true
    }

    override fun excludes(editor: EditDesigner): Boolean {
        track.blendMode = newBlendMode
        return true
    }
}
