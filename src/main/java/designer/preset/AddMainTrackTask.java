/*
 * Records a switch from a child track to a main track, then schedules the view change. run builds
 * an edit record whose filter is a TrackSwitchCommand over the child track and the new main track,
 * adds it to the layer's provider, and posts an InsertMainTrackTask to the UI thread. The record
 * is therefore added before the managers and the panel change, which happens later in
 * InsertMainTrackTask.
 */
package designer.preset;

import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.designer.apis.impl.DesignLayerImpl;
import com.selvinor.module.editing.designer.entity.BaseTrackData;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;
import com.selvinor.module.editing.designer.entity.MainTrackEntity;

import app.editing.design.core.designer.record.EditRecord;
import app.editing.track.history.TrackSwitchCommand;

public final class AddMainTrackTask implements Runnable {

    public final DesignLayerImpl layer;
    public final long layerHandle;
    public final int recordType;
    /**
     * Must be a ChildTrackEntity when run is called, because run casts it without a check.
     */
    public final BaseTrackData track;
    public final MainTrackEntity mainTrack;
    public final EditCoordinator coordinator;
    /**
     * Position passed on to InsertMainTrackTask for both the manager insert and the panel reorder.
     */
    public final int index;

    public AddMainTrackTask(
        DesignLayerImpl layer, long layerHandle, int recordType, BaseTrackData track,
        MainTrackEntity mainTrack, EditCoordinator coordinator, int index) {

        this.layer = layer;
        this.layerHandle = layerHandle;
        this.recordType = recordType;
        this.track = track;
        this.mainTrack = mainTrack;
        this.coordinator = coordinator;
        this.index = index;
    }

    @Override
    public final void run() {
        final var layer = this.layer;
        final var layerHandle = this.layerHandle;
        final var recordType = this.recordType;
        final var track = this.track;
        final var mainTrack = this.mainTrack;
        final var coordinator = this.coordinator;
        final var index = this.index;
        final var provider = layer.provider;
        final var record = new EditRecord(layerHandle, recordType);
        record.setFilter(new TrackSwitchCommand((ChildTrackEntity) track, mainTrack));
        provider.addRecord(record);
        layer.provider.runOnUiThread(
            new InsertMainTrackTask(coordinator, mainTrack, index, track));
    }
}
