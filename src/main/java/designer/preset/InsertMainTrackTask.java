/*
 * Moves a track from the child-track manager to the main-track manager and updates the track
 * panel. The main track is inserted at index and the old track is removed. The panel is then
 * reordered, and the track is added and selected. Finally the track state is refreshed and the
 * coordinator's selection is set. AddMainTrackTask posts this task to the UI thread after it
 * records the switch.
 */
package designer.preset;

import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.design.TrackLayerMgr;
import com.selvinor.module.editing.designer.entity.BaseTrackData;
import com.selvinor.module.editing.designer.entity.MainTrackEntity;

import app.util.AppUtils;

public final class InsertMainTrackTask implements Runnable {

    public final EditCoordinator coordinator;
    public final MainTrackEntity mainTrack;
    public final int index;
    public final BaseTrackData track;

    public InsertMainTrackTask(
        EditCoordinator coordinator, MainTrackEntity mainTrack, int index, BaseTrackData track) {

        this.coordinator = coordinator;
        this.mainTrack = mainTrack;
        this.index = index;
        this.track = track;
    }

    @Override
    public final void run() {
        final var coordinator = this.coordinator;
        final var mainTrack = this.mainTrack;
        final var index = this.index;
        final var track = this.track;
        // The same index drives both the manager insert and the panel reorder, so the two stay
        // aligned.
        coordinator.getMainTrackMgr().insertLayer(mainTrack, index);
        ((TrackLayerMgr) coordinator.getChildTrackMgr()).removeLayer(track);
        // trailing arguments are Kotlin default-parameter masks
        coordinator.getTrackPanel().reorderTrack(1, index, 0);
        coordinator.getTrackPanel().addTrack(mainTrack, false, -1, false);
        coordinator.getTrackPanel()
            .selectTrack(1);
        coordinator.getTrackState().refresh();
        coordinator.setSelectedTrack(true, 1, mainTrack);
    }
}
