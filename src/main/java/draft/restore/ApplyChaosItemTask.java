/*
 * Attaches a prepared ChaosMediaItem to a child track and registers that track with the
 * coordinator. The track takes the item's handle, the item itself and the clip duration the
 * coordinator reports for that handle. It is then inserted as a layer, added to the editor view
 * unless it is a cover track, and the track state is refreshed last.
 */
package draft.restore;

import bhb.media.chaos.ChaosMediaItem;

import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;

public final class ApplyChaosItemTask implements Runnable {
    public final ChaosMediaItem item;
    public final EditCoordinator coordinator;
    public final ChildTrackEntity track;

    public ApplyChaosItemTask(ChildTrackEntity childTrackEntity, ChaosMediaItem chaosMediaItem,
            EditCoordinator editCoordinator) {
        this.track = childTrackEntity;
        this.item = chaosMediaItem;
        this.coordinator = editCoordinator;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChildTrackEntity childTrackEntity = this.track;
        ChaosMediaItem chaosMediaItem = this.item;
        EditCoordinator editCoordinator = this.coordinator;
        int i = EditCoordinator.ZERO;
        childTrackEntity.setLayerHandle(chaosMediaItem.handle);
        childTrackEntity.setChaosItem(chaosMediaItem);
        // The duration is looked up by the item's handle, not read from the track, so the track
        // length follows the clip as the coordinator reports it.
        childTrackEntity.modifyDuration(editCoordinator.getClipDuration(chaosMediaItem.handle));
        editCoordinator.getChildTrackMgr().insertLayer(childTrackEntity, -1);
        // Cover tracks still get a layer but are not added to the editor view as child tracks.
        if (!childTrackEntity.isCoverTrack()) {
            editCoordinator.getEditorView().addChildTrack(childTrackEntity);
        }
        editCoordinator.getTrackState().refresh();
    }
}
