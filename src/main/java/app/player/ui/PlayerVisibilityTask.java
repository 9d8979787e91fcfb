/*
 * Runnable that makes the whole controller layout visible; it never hides it and leaves the
 * individual controls' visibility alone.
 */
package app.player.ui;

import android.view.View;

import com.prilanor.android.player.ExoPlayerView;

public final class PlayerVisibilityTask implements Runnable {
    public final ExoPlayerView player;

    public PlayerVisibilityTask(ExoPlayerView exoPlayer) {
        this.player = exoPlayer;
    }

    @Override
    public final void run() {
        this.player.controllerViews.controllerLayout.setVisibility(View.VISIBLE);
    }
}
