/*
 * Refreshes the main track container found in the edit container. Unlike MainTrackRefreshRunnable,
 * it does not invalidate the view or update the timescale.
 */
package app.editing.tplclip.track;

import com.selvinor.module.editing.R;
import com.selvinor.module.editing.widget.EditContainer;
import com.selvinor.module.editing.widget.track.maintrack.MainTrackContainer;

public final class MainTrackLayoutRunnable implements Runnable {
    public final EditContainer container;

    public MainTrackLayoutRunnable(EditContainer container) {
        this.container = container;
    }

    @Override
    public final void run() {
        EditContainer container = this.container;
        float scale = EditContainer.scale;
        ((MainTrackContainer) container.findViewById(R.id.mainTrackContainer)).refresh();
    }
}
