/*
 * Wires the player's single controlListener to the play and action buttons, and also to the
 * fullscreen button and seek bar when the controller is enabled.
 */
package app.player.ui;

import com.prilanor.android.player.ExoPlayerView;

public final class BindListenersTask implements Runnable {
    public final ExoPlayerView player;

    public BindListenersTask(ExoPlayerView player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.controllerViews.flPlay.setOnClickListener(player.controlListener);
        player.controllerViews.ivAction.setOnClickListener(player.controlListener);
        player.controllerViews.ivPlayAction.setOnClickListener(player.controlListener);
        // Without the controller, the fullscreen button and the seek bar get no listeners at all.
        if (player.enableController) {
            player.controllerViews.ivFullscreen.setOnClickListener(player.controlListener);
            player.controllerViews.seekBar.setOnSeekBarChangeListener(player.controlListener);
        }
    }
}
