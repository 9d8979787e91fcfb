/*
 * Record entry that moves a track between the main and child layers in the opposite direction to
 * TrackRevertCommand: accepts removes the main track and inserts childTrack, and excludes does the
 * reverse. Before changing anything, each side looks up the coordinator's current layer by
 * layerHandle and returns false with nothing changed when no layer matches.
 */
package app.editing.track.history

import editing.design.host.EditDesigner
import editing.design.host.EditCoordinatorHost
import app.editing.design.core.designer.record.RecordFilter
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.EditCoordinator
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.designer.entity.MainTrackEntity
import com.selvinor.module.editing.design.TrackLayerMgr

class TrackSwitchCommand(
    val childTrack: ChildTrackEntity,
    val mainTrack: MainTrackEntity)
    : RecordFilter {

    override fun accepts(editor: EditDesigner): Boolean {
        editor as EditCoordinatorHost
        val track = editor.coordinator
        //r(子转主)
        val layer = track.mainTracks.find { it.layerHandle == mainTrack.layerHandle }
            ?: return false

        track.mainTrackMgr.removeLayer(layer)
        track.childTrackMgr.insertLayer(childTrack)

        // The panel reorder uses the found layer's position, not mainTrack.position.
        track.getTrackPanel().reorderTrack(3, layer.position, -1)
        track.editState.onDragEnd()
        track.trackState.refresh()
        track.setSelectedTrack(true, 2, childTrack)

        editor.coordinator.showToast("${track.getStringRes(R.string.clip_revoke)} ${track.getStringRes(R.string.clip_switch_track)}")
        return true
    }

    override fun excludes(editor: EditDesigner): Boolean {
        editor as EditCoordinatorHost
        val track = editor.coordinator
        //d(子转主)
        val layer = track.getChildTracks().find { it.layerHandle == childTrack.layerHandle }
            ?: return false

        // The stored mainTrack itself is reinserted at its saved position, while the child removed
        // is the instance found by handle.
        track.mainTrackMgr.insertLayer(mainTrack, mainTrack.position)
        track.childTrackMgr.removeLayer(layer)

        track.getTrackPanel().reorderTrack(1, mainTrack.position, -1)
        track.getTrackPanel().selectTrack(1)
        track.trackState.refresh()
        track.setSelectedTrack(true, 1, mainTrack)

        editor.coordinator.showToast("${track.getStringRes(R.string.clip_redo)} ${track.getStringRes(R.string.clip_switch_track)}")
        return true
    }
}
