package app.player.ui;

import com.prilanor.android.player.ExoPlayerView;

public final class HideControlsRunnable implements Runnable {
    public final ExoPlayerView.ControlListener listener;

    public HideControlsRunnable(ExoPlayerView.ControlListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Clearing first cancels any running fade-in so the fade-out starts cleanly.
        listener.player.controllerViews.controlPanel.clearAnimation();
        listener.player.controllerViews.controlPanel.startAnimation(listener.player.fadeOutAnimation);
        // padShown is cleared before onPadChanged, so listeners see the new state.
        listener.player.eventDispatcher.padShown = false;
        listener.player.eventDispatcher.onPadChanged(false);
    }
}
