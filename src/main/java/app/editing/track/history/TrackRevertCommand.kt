/*
 * Record entry that moves a track between the child and main layers: excludes inserts childTrack
 * into the child layer and removes mainTrack, and accepts does the reverse and points every child
 * at mainTrack again. Both refresh track state, sync the track panel, select the moved track and
 * show a toast made of two string resources.
 */
package app.editing.track.history

import editing.design.host.EditDesigner
import editing.design.host.EditCoordinatorHost
import app.editing.design.core.designer.record.RecordFilter
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.EditCoordinator
import com.selvinor.module.editing.design.TrackLayerMgr
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.designer.entity.MainTrackEntity

class TrackRevertCommand(
    val mainTrack: MainTrackEntity,
    val children: Collection<ChildTrackEntity>,
    val childTrack: ChildTrackEntity)
    : RecordFilter {

    override fun excludes(editor: EditDesigner): Boolean {
        // The cast throws if editor is not an EditCoordinatorHost, and otherwise smart-casts it
        // for the later editor.coordinator call.
        editor as EditCoordinatorHost
        val track = editor.coordinator

        track.childTrackMgr.insertLayer(childTrack)
        track.trackState.refresh()

        //sync ui
        track.getTrackPanel().selectTrack(3)
        track.mainTrackMgr.removeLayer(mainTrack)

        track.getTrackPanel().reorderTrack(3, mainTrack.position, -1)
        track.editState.onDragEnd()

        track.setSelectedTrack(true, 2, childTrack)
        editor.coordinator.showToast("${track.getStringRes(R.string.clip_redo)} ${track.getStringRes(R.string.clip_switch_track)}")
        return true
    }

    override fun accepts(editor: EditDesigner): Boolean {
        editor as EditCoordinatorHost
        val track = editor.coordinator

        // mainTrack goes back at its own stored position, the same index passed to reorderTrack
        // below.
        track.mainTrackMgr.insertLayer(mainTrack, mainTrack.position)
        track.childTrackMgr.removeLayer(childTrack)

        track.getTrackPanel().reorderTrack(1, mainTrack.position, -1)
        // Only accepts rewrites the children's mainTrackEntity; excludes leaves it as it is.
        children.forEach { it.mainTrackEntity = mainTrack }
        track.trackState.refresh()
        //sync ui
        track.getTrackPanel().selectTrack(1)
        track.setSelectedTrack(true, 1, mainTrack)
        editor.coordinator.showToast("${track.getStringRes(R.string.clip_revoke)} ${track.getStringRes(R.string.clip_switch_track)}")
        return true
    }
}
