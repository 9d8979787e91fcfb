/*
 * Runnable that logs a debug line about seeking to the next frame and hides the cover image view,
 * so the video surface underneath shows.
 */
package app.player.ui;

import android.view.View;

import com.prilanor.android.player.ExoPlayerView;

public final class NextFrameTask implements Runnable {
    public final ExoPlayerView.PlayerEventDispatcher holder;

    public NextFrameTask(ExoPlayerView.PlayerEventDispatcher playerEventDispatcher) {
        this.holder = playerEventDispatcher;
    }

    @Override
    public final void run() {
        ExoPlayerView.PlayerEventDispatcher playerEventDispatcher = this.holder;
        playerEventDispatcher.player.logger.debug("seekTo next Frame");
        playerEventDispatcher.player.ivCover.setVisibility(View.GONE);
    }
}
