/*
 * Makes the controller's action icon visible again, reversing HideViewTask. FocusCallback queues
 * it through whenInflated.
 */
package app.player.ui;

import android.view.View;

import com.prilanor.android.player.ExoPlayerView;

public final class ShowViewTask implements Runnable {
    public final ExoPlayerView player;

    public ShowViewTask(ExoPlayerView player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.controllerViews.ivAction.setVisibility(View.VISIBLE);
    }
}
