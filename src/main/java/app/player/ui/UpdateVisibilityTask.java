/*
 * Matches the controller's visibility to the player's settings. With the controller enabled, the
 * fullscreen button is shown and marked activated in fullscreen mode, or hidden when fullscreen is
 * disabled. With the controller disabled, the whole controller layout is hidden.
 */
package app.player.ui;

import android.view.View;

import com.prilanor.android.player.ExoPlayerView;

public final class UpdateVisibilityTask implements Runnable {
    public final ExoPlayerView player;

    public UpdateVisibilityTask(ExoPlayerView player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.enableController) {
            if (player.enableFullscreen) {
                player.controllerViews.ivFullscreen.setVisibility(View.VISIBLE);
                player.controllerViews.ivFullscreen.setActivated(player.isFullscreenMode());
            } else {
                player.controllerViews.ivFullscreen.setVisibility(View.GONE);
            }
        } else {
            player.controllerViews.controllerLayout.setVisibility(View.GONE);
        }
    }
}
