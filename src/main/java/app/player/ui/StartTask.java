/*
 * Runnable that calls awake2 on the underlying media player and then start on the event
 * dispatcher, in that order.
 */
package app.player.ui;

import com.prilanor.android.player.ExoPlayerView;

public final class StartTask implements Runnable {
    public final ExoPlayerView player;

    public StartTask(ExoPlayerView exoPlayer) {
        this.player = exoPlayer;
    }

    @Override
    public final void run() {
        ExoPlayerView exoPlayer = this.player;
        exoPlayer.mediaPlayer.awake2();
        exoPlayer.eventDispatcher.start();
    }
}
