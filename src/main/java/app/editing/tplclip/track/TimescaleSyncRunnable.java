/*
 * Moves the coordinator's playback progress to a time position and moves the timescale view to the
 * matching fraction of the playable duration. Negative positions do nothing.
 */
package app.editing.tplclip.track;

import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.widget.EditContainer;
import com.selvinor.module.editing.widget.timescale.EditTimescaleView;

import app.util.AppUtils;

import java.util.Objects;

public final class TimescaleSyncRunnable implements Runnable {
    public final int position;
    public final EditContainer container;

    public TimescaleSyncRunnable(int position, EditContainer container) {
        this.position = position;
        this.container = container;
    }

    @Override
    public final void run() {
        int position = this.position;
        EditContainer container = this.container;
        float scale = EditContainer.scale;
        if (position >= 0) {
            EditCoordinator coordinator = container.coordinator;
            Objects.requireNonNull(coordinator);
            coordinator.updateProgress(position, false);
            EditTimescaleView etvScale = (EditTimescaleView) container.findViewById(R.id.etvScale);
            // convert the time position into the timescale's share of the whole work
            float progress = Math.max(0.0F, (float) position / Math.max(1, coordinator.playableDuration()));
            EditTimescaleView etvScale2 = (EditTimescaleView) container.findViewById(R.id.etvScale);
            etvScale2.onTimeChanged(null, progress, false, false);
        }
    }
}
