/*
 * Runnable that, when run, schedules a ShowPadRunnable with the stored visibility flag on the
 * player's main handler. The ShowPadRunnable runs 200 ms after this task runs, not right away.
 */
package app.player.ui;

import com.prilanor.android.player.ExoPlayerView;

public final class DelayedStartTask implements Runnable {
    public final ExoPlayerView player;
    public final boolean visible;

    public DelayedStartTask(ExoPlayerView exoPlayer, boolean visible) {
        this.player = exoPlayer;
        this.visible = visible;
    }

    @Override
    public final void run() {
        ExoPlayerView exoPlayer = this.player;
        boolean visible = this.visible;
        exoPlayer.mainHandler.postDelayed(new ShowPadRunnable(exoPlayer, visible), 200L);
    }
}
