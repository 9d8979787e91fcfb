/*
 * Hides the controller pad: fades out the layout, clears controlsVisible and reports the change
 * through onPadChanged(false).
 */
package app.player.ui;

import com.prilanor.android.player.ExoPlayerView;

public final class HideControlsRunnable implements Runnable {
    public final ExoPlayerView.ControlListener listener;

    public HideControlsRunnable(ExoPlayerView.ControlListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Clearing first cancels any running fade. The false flag then lets ShowPadRunnable fade
        // the pad in again next time.
        listener.player.controllerViews.controllerLayout.clearAnimation();
        listener.player.controllerViews.controllerLayout.startAnimation(listener.player.fadeOutAnimation);
        listener.player.eventDispatcher.controlsVisible = false;
        listener.player.eventDispatcher.onPadChanged(false);
    }
}
