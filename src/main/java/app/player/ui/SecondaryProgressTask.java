/*
 * Runnable that sets the seek bar's secondary progress, only while the controller is enabled and
 * the dispatcher says the controls are visible.
 */
package app.player.ui;

import com.prilanor.android.player.ExoPlayerView;

public final class SecondaryProgressTask implements Runnable {
    public final ExoPlayerView.PlayerEventDispatcher holder;
    public final float progress;

    public SecondaryProgressTask(ExoPlayerView.PlayerEventDispatcher playerEventDispatcher, float progress) {
        this.holder = playerEventDispatcher;
        this.progress = progress;
    }

    @Override
    public final void run() {
        final ExoPlayerView.PlayerEventDispatcher playerEventDispatcher = this.holder;
        final float progress = this.progress;
        final ExoPlayerView player = playerEventDispatcher.player;
        if (player.enableController && playerEventDispatcher.controlsVisible) {
            // The cast truncates toward zero, so 42.9 becomes 42; the float is not rescaled here,
            // so it must already be on the bar's scale.
            player.controllerViews.seekBar.setSecondaryProgress((int) progress);
        }
    }
}
