/*
 * Turns a seek-bar percentage into a time and shows it in the current-time label, but only while
 * the controls are visible.
 */
package app.player.ui;

import com.prilanor.android.player.ExoPlayerView;

public final class SeekTextUpdater implements Runnable {
    public final ExoPlayerView.ControlListener listener;
    public final int progress;

    public SeekTextUpdater(ExoPlayerView.ControlListener listener, int progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        ExoPlayerView player = listener.player;
        // progress is a percentage of the total duration
        if (player.eventDispatcher.controlsVisible) {
            // Example: progress 25 with a duration of 200000 ms gives 0.25 × 200000 = 50000 ms,
            // which formatPosition then formats.
            player.controllerViews.tvCurrent.setText(
                    ExoPlayerView.formatPosition(player, (long) (progress / 100.0F * player.getDuration())));
        }
    }
}
