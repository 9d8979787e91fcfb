/*
 * Runnable that restarts playback from the beginning by calling prepareAndPlay with position 0.
 */
package app.player.ui;

import com.prilanor.android.player.ExoPlayerView;

public final class SeekZeroTask implements Runnable {
    public final ExoPlayerView player;

    public SeekZeroTask(ExoPlayerView exoPlayer) {
        this.player = exoPlayer;
    }

    @Override
    public final void run() {
        this.player.prepareAndPlay(0L);
    }
}
