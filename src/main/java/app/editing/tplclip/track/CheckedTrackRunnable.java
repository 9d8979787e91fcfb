/*
 * Checks every checked track on the container's main track against the shared current time. A
 * track whose axis span no longer covers that time is unchecked, and the engine's bound track is
 * cleared. The preview is then refreshed once. The main track container must have a coordinator,
 * or requireNonNull throws NullPointerException.
 */
package app.editing.tplclip.track;

import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.designer.entity.MainTrackEntity;
import com.selvinor.module.editing.widget.EditContainer;
import com.selvinor.module.editing.widget.track.maintrack.MainTrackContainer;

import java.util.Iterator;
import java.util.Objects;

public final class CheckedTrackRunnable implements Runnable {
    public final EditContainer container;

    public CheckedTrackRunnable(EditContainer container) {
        this.container = container;
    }

    @Override
    public final void run() {
        EditContainer container = this.container;
        MainTrackContainer mainTrackContainer = (MainTrackContainer) container.findViewById(R.id.mainTrackContainer);
        EditCoordinator editCoordinator = mainTrackContainer.coordinator;
        Objects.requireNonNull(editCoordinator);
        Iterator<MainTrackEntity> iterator = editCoordinator.getMainTracks().iterator();
        // uncheck tracks that no longer contain the current time
        while (iterator.hasNext()) {
            MainTrackEntity track = iterator.next();
            if (track.isChecked()) {
                int axisTimeStart = track.getAxisTimeStart();
                int axisTimeEnd = track.getAxisTimeEnd();
                int currentTime = EditContainer.currentTime;
                boolean inRange = true;
                // Both ends are inclusive. With a span of 1000 to 3000, a current time of 3000
                // keeps the track checked, while 3001 unchecks it.
                if (!(axisTimeStart <= currentTime && currentTime <= axisTimeEnd)) {
                    inRange = false;
                }
                if (!inRange) {
                    track.setChecked(false);
                    EditCoordinator trackCoordinator = mainTrackContainer.coordinator;
                    Objects.requireNonNull(trackCoordinator);
                    // Binding null is repeated for each track that gets unchecked in this pass.
                    trackCoordinator.engine.bindTrack(null);
                }
            }
        }
        EditCoordinator previewCoordinator = mainTrackContainer.coordinator;
        Objects.requireNonNull(previewCoordinator);
        // This runs after the loop so the preview reflects every uncheck, and it runs even when
        // nothing changed.
        previewCoordinator.editDelegate.refreshPreview2();
    }
}
