/*
 * Runnable that syncs two controller views with player state. The close icon shows only while the
 * controls are visible and the player is in fullscreen mode, and the loading indicator is hidden
 * once the player is playing, paused or in error.
 */
package app.player.ui;

import android.view.View;

import com.prilanor.android.player.ExoPlayerView;

public final class ControlsRefreshTask implements Runnable {
    public final ExoPlayerView.PlayerEventDispatcher holder;

    public ControlsRefreshTask(ExoPlayerView.PlayerEventDispatcher playerEventDispatcher) {
        this.holder = playerEventDispatcher;
    }

    @Override
    public final void run() {
        ExoPlayerView.PlayerEventDispatcher playerEventDispatcher = this.holder;
        ExoPlayerView exoPlayer = playerEventDispatcher.player;
        if (exoPlayer.eventDispatcher.controlsVisible && exoPlayer.isFullscreenMode()) {
            playerEventDispatcher.player.controllerViews.ivClose.setVisibility(View.VISIBLE);
        } else {
            playerEventDispatcher.player.controllerViews.ivClose.setVisibility(View.GONE);
        }
        // This branch only hides; in any other state the loading indicator keeps whatever
        // visibility it had.
        if (playerEventDispatcher.player.isPlayingNow() || playerEventDispatcher.player.isPaused() || playerEventDispatcher.player.isError()) {
            playerEventDispatcher.player.controllerViews.rivLoading.setVisibility(View.GONE);
        }
    }
}
