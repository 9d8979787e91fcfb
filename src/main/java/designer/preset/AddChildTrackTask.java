/*
 * Applies a child-track addition to the editor. The child track is added to the child-track
 * manager and the editor view, and its parent is removed from the main-track manager. The track
 * panel is then reordered at the parent's old position, and the change is stored as an edit
 * record. PostAddChildTrackTask builds this task and hands it to the provider's runOnUiThread, so
 * all of these calls happen there.
 */
package designer.preset;

import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.design.TrackLayerMgr;
import com.selvinor.module.editing.designer.apis.impl.DesignLayerImpl;
import com.selvinor.module.editing.designer.entity.BaseTrackData;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;
import com.selvinor.module.editing.designer.entity.MainTrackEntity;

import java.util.List;

import app.editing.design.core.designer.record.EditRecord;
import app.editing.track.history.TrackRevertCommand;
import app.util.AppUtils;

public final class AddChildTrackTask implements Runnable {

    public final EditCoordinator coordinator;
    public final ChildTrackEntity track;
    public final BaseTrackData parentTrack;
    public final DesignLayerImpl layer;
    public final long layerHandle;
    public final int recordType;
    /**
     * Track list handed to the revert command together with the parent and the child; its element
     * type is not declared.
     */
    public final List trackList;

    public AddChildTrackTask(
        EditCoordinator coordinator, ChildTrackEntity track, BaseTrackData parentTrack, DesignLayerImpl layer,
        long layerHandle, int recordType, List trackList) {

        this.coordinator = coordinator;
        this.track = track;
        this.parentTrack = parentTrack;
        this.layer = layer;
        this.layerHandle = layerHandle;
        this.recordType = recordType;
        this.trackList = trackList;
    }

    @Override
    public final void run() {
        final var coordinator  = this.coordinator;
        final var track        = this.track;
        final var parentTrack  = this.parentTrack;
        final var layer        = this.layer;
        final var layerHandle  = this.layerHandle;
        final var recordType   = this.recordType;
        final var trackList    = this.trackList;
        // trailing arguments are Kotlin default-parameter masks
        coordinator.getChildTrackMgr().insertLayer(track);

        coordinator.getEditorView().addChildTrack(track);
        coordinator.getTrackPanel().selectTrack(3);
        ((TrackLayerMgr) coordinator.getMainTrackMgr()).removeLayer(parentTrack);

        // The parent is cast to MainTrackEntity to read its position, so any other BaseTrackData
        // subtype here throws ClassCastException.
        var position = ((MainTrackEntity) parentTrack).getPosition();
        coordinator.getTrackPanel().reorderTrack(3, position, 0);
        coordinator.getEditState().onDragEnd();
        coordinator.setSelectedTrack(true, 2, track);
        final var provider = layer.provider;
        // The record is built and added only after the managers and view have changed, with a
        // TrackRevertCommand holding the parent, the list and the child as its filter.
        final var record = new EditRecord(layerHandle, recordType);
        record.setFilter(new TrackRevertCommand((MainTrackEntity) parentTrack, trackList, track));
        provider.addRecord(record);
    }

}
