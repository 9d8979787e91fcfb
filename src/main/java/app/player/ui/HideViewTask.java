/*
 * Sets the controller's action icon to GONE, so it also takes no layout space. ShowViewTask
 * reverses this.
 */
package app.player.ui;

import android.view.View;

import com.prilanor.android.player.ExoPlayerView;

public final class HideViewTask implements Runnable {
    public final ExoPlayerView player;

    public HideViewTask(ExoPlayerView player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.controllerViews.ivAction.setVisibility(View.GONE);
    }
}
