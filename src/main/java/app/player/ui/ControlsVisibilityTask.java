/*
 * Runnable that decides whether the loading indicator shows. It shows, and the action icon is
 * hidden, only when loading is enabled, the player is not yet prepared, the dispatcher reports
 * buffering and isOfflineSource() returns true; in every other case the indicator is hidden.
 */
package app.player.ui;

import android.view.View;

import com.prilanor.android.player.ExoPlayerView;

public final class ControlsVisibilityTask implements Runnable {
    public final ExoPlayerView.PlayerEventDispatcher holder;

    public ControlsVisibilityTask(ExoPlayerView.PlayerEventDispatcher playerEventDispatcher) {
        this.holder = playerEventDispatcher;
    }

    @Override
    public final void run() {
        ExoPlayerView.PlayerEventDispatcher playerEventDispatcher = this.holder;
        ExoPlayerView exoPlayer = playerEventDispatcher.player;
        if (exoPlayer.loadEnable && !playerEventDispatcher.player.isPrepared() && playerEventDispatcher.buffering && !!exoPlayer.isOfflineSource()) {
            playerEventDispatcher.player.controllerViews.rivLoading.setVisibility(View.VISIBLE);
            playerEventDispatcher.player.controllerViews.ivAction.setVisibility(View.GONE);
            // Return early so that the hide below does not undo the show.
            return;
        }
        playerEventDispatcher.player.controllerViews.rivLoading.setVisibility(View.GONE);
    }
}
