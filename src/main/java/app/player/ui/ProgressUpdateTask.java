/*
 * Runnable that refreshes the seek bar and the current and total time labels, but only when the
 * controller is enabled, the dispatcher says the controls are visible and the media is ready.
 */
package app.player.ui;

import com.prilanor.android.player.ExoPlayerView;

public final class ProgressUpdateTask implements Runnable {
    public final ExoPlayerView.PlayerEventDispatcher holder;

    public ProgressUpdateTask(ExoPlayerView.PlayerEventDispatcher playerEventDispatcher) {
        this.holder = playerEventDispatcher;
    }

    @Override
    public final void run() {
        ExoPlayerView.PlayerEventDispatcher playerEventDispatcher = this.holder;
        ExoPlayerView exoPlayer = playerEventDispatcher.player;
        if (exoPlayer.enableController && playerEventDispatcher.controlsVisible && exoPlayer.isMediaReady()) {
            long currentPosition = playerEventDispatcher.player.getCurrentPosition();
            long duration = playerEventDispatcher.player.getDuration();
            // Progress is a 0–100 percentage: position 30000 with duration 120000 gives 0.25 × 100
            // = 25. With duration 0 the quotient is NaN or infinity, which Math.round turns into 0
            // or Integer.MAX_VALUE.
            playerEventDispatcher.player.controllerViews.seekBar.setProgress(Math.round((((float) currentPosition) * 1.0f) / ((float) duration) * 100.0f));
            playerEventDispatcher.player.controllerViews.tvCurrent.setText(ExoPlayerView.formatPosition(playerEventDispatcher.player, currentPosition));
            playerEventDispatcher.player.controllerViews.tvDuration.setText(ExoPlayerView.formatPosition(playerEventDispatcher.player, duration));
        }
    }
}
