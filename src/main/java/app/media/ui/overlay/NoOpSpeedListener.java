/*
 * Stateless speed-change listener that ignores every reported speed type; one shared INSTANCE
 * serves all callers.
 */
package app.media.ui.overlay;

import selnelio.medialib.media.widget.MediaSpeedView;

public final class NoOpSpeedListener implements MediaSpeedView.SpeedChangeListener {
    public static final NoOpSpeedListener INSTANCE = new NoOpSpeedListener();

    @Override
    public void onSpeedChanged(int type) {
        //empty
    }
}
