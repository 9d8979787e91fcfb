/*
 * Runnable that forwards a playing or not-playing flag to the player's listener through
 * onPlayStateChanged, and does nothing when no listener is set.
 */
package app.player.ui;

import com.prilanor.android.player.ExoPlayerView;

public final class PlayStateTask implements Runnable {
    public final ExoPlayerView.PlayerEventDispatcher holder;
    public final boolean playing;

    public PlayStateTask(ExoPlayerView.PlayerEventDispatcher playerEventDispatcher, boolean playing) {
        this.holder = playerEventDispatcher;
        this.playing = playing;
    }

    @Override
    public final void run() {
        ExoPlayerView.PlayerEventDispatcher playerEventDispatcher = this.holder;
        boolean playing = this.playing;
        PlayerListener playerListener = playerEventDispatcher.player.monitor;
        if (playerListener != null) {
            playerListener.onPlayStateChanged(playing);
        }
    }
}
