/*
 * Refreshes and redraws the main track container, then renumbers the timescale from the
 * container's computed offset and redraws the scale.
 */
package app.editing.tplclip.track;

import com.selvinor.module.editing.R;
import com.selvinor.module.editing.widget.EditContainer;
import com.selvinor.module.editing.widget.timescale.EditTimescaleView;
import com.selvinor.module.editing.widget.track.maintrack.MainTrackContainer;

import app.util.AppUtils;

public final class MainTrackRefreshRunnable implements Runnable {
    public final EditContainer container;

    public MainTrackRefreshRunnable(EditContainer container) {
        this.container = container;
    }

    @Override
    public final void run() {
        EditContainer container = this.container;
        ((MainTrackContainer) container.findViewById(R.id.mainTrackContainer)).refresh();
        ((MainTrackContainer) container.findViewById(R.id.mainTrackContainer)).invalidate();
        // This must run after updateLayout and refreshTracks so the duration comes from the
        // refreshed tracks.
        EditTimescaleView etvScale = (EditTimescaleView) container.findViewById(R.id.etvScale);
        MainTrackContainer mainTrackContainer = (MainTrackContainer) container.findViewById(R.id.mainTrackContainer);
        // The offset from computeOffset(true) is read only after the refresh above, so the numbers
        // match the refreshed tracks.
        etvScale.updateNumberScale(mainTrackContainer.computeOffset(true));
        etvScale.invalidate();
    }
}
