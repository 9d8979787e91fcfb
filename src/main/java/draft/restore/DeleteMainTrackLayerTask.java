/*
 * Captures every argument of a main-track layer deletion and, when run, passes them on in one call
 * to EditCoordinator$deleteMainTrackLayer$1.a. Nothing is checked or transformed here, so the task
 * behaves exactly like calling that method directly at run time.
 */
package draft.restore;

import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.design.EditCoordinator$deleteMainTrackLayer$1;
import com.selvinor.module.editing.designer.entity.MainTrackEntity;

import java.util.ArrayList;

public final class DeleteMainTrackLayerTask implements Runnable {
    public final EditCoordinator coordinator;
    public final MainTrackEntity mainTrack;
    public final ArrayList items;
    public final ArrayList layers;
    public final int position;
    public final long timestamp;
    public final ArrayList tracks;
    public final int flags;

    /**
     * The list parameters arrive as tracks, layers, items, the same order run forwards them in;
     * the lists are kept as references, so any change made to them before run is visible to the
     * deletion.
     */
    public DeleteMainTrackLayerTask(EditCoordinator editCoordinator, MainTrackEntity mainTrackEntity, ArrayList tracks,
            ArrayList layers, ArrayList items, int position, long timestamp, int flags) {
        this.coordinator = editCoordinator;
        this.mainTrack = mainTrackEntity;
        this.tracks = tracks;
        this.layers = layers;
        this.items = items;
        this.position = position;
        this.timestamp = timestamp;
        this.flags = flags;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EditCoordinator$deleteMainTrackLayer$1.a(this.coordinator, this.mainTrack, this.tracks, this.layers, this.items,
                this.position, this.timestamp, this.flags);
    }
}
