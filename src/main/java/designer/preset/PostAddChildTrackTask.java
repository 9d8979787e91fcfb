/*
 * Defers a child-track addition to the UI thread. run builds an AddChildTrackTask from the same
 * seven values and passes it to the layer provider's runOnUiThread. Nothing else happens here, so
 * the view, manager and record changes all take place later inside AddChildTrackTask.
 */
package designer.preset;

import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.designer.apis.impl.DesignLayerImpl;
import com.selvinor.module.editing.designer.entity.BaseTrackData;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;

import java.util.List;

public final class PostAddChildTrackTask implements Runnable {

    public final DesignLayerImpl layer;
    public final EditCoordinator coordinator;
    public final ChildTrackEntity track;
    public final BaseTrackData parentTrack;
    public final long layerHandle;
    public final int recordType;
    /**
     * Passed through unchanged to the revert command that AddChildTrackTask builds.
     */
    public final List trackList;

    public PostAddChildTrackTask(
        DesignLayerImpl layer, EditCoordinator coordinator, ChildTrackEntity track, BaseTrackData parentTrack,
        long layerHandle, int recordType, List trackList) {

        this.layer = layer;
        this.coordinator = coordinator;
        this.track = track;
        this.parentTrack = parentTrack;
        this.layerHandle = layerHandle;
        this.recordType = recordType;
        this.trackList = trackList;
    }

    @Override
    public final void run() {
        final var layer = this.layer;
        final var coordinator = this.coordinator;
        final var track = this.track;
        final var parentTrack = this.parentTrack;
        final var layerHandle = this.layerHandle;
        final var recordType = this.recordType;
        final var trackList = this.trackList;
        // The argument order differs from this class's constructor: coordinator comes first and
        // layer fourth, as AddChildTrackTask's constructor expects.
        layer.provider.runOnUiThread(new AddChildTrackTask(
            coordinator, track, parentTrack, layer,
            layerHandle, recordType, trackList
        ));
    }
}
