package app.editing.tplclip.track;

import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.widget.EditContainer;
import com.selvinor.module.editing.widget.timescale.EditTimescaleView;

import app.util.AppUtils;

import java.util.Objects;

/**
 * Moves the edit coordinator to a time position and scrolls the timescale to match. Negative
 * positions are ignored.
 */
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
            // convert the time position into a timescale offset
            float f2 = Math.max(0.0F, (float) position / (etvScale.unitWidth + etvScale.unitSpacing));
            EditCoordinator scaleCoordinator = container.coordinator;
            Objects.requireNonNull(scaleCoordinator);
            // The edit delegate and the timescale view receive the same value, so the two agree.
            scaleCoordinator.editDelegate.setScale(Float.valueOf(f2));
            EditTimescaleView etvScale2 = (EditTimescaleView) container.findViewById(R.id.etvScale);
            etvScale2.onTimeChanged(null, f2, false, false);
        }
    }
}
