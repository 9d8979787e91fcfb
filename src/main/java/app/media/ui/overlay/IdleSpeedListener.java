/*
 * Stateless speed-change listener that ignores every reported speed type; one shared INSTANCE
 * serves all callers.
 */
package app.media.ui.overlay;

import selnelio.medialib.media.widget.MediaSpeedView;

public final class IdleSpeedListener implements MediaSpeedView.SpeedChangeListener {
    public static final IdleSpeedListener INSTANCE = new IdleSpeedListener();

    @Override
    public void onSpeedChanged(int type) {
        //empty
    }
}
