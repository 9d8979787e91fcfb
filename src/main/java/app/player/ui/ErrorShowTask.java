/*
 * Runnable for the error state of the controls: it makes the play container visible and hides the
 * loading indicator, and leaves every other controller view unchanged.
 */
package app.player.ui;

import android.view.View;

import com.prilanor.android.player.ExoPlayerView;

public final class ErrorShowTask implements Runnable {
    public final ExoPlayerView.PlayerEventDispatcher holder;

    public ErrorShowTask(ExoPlayerView.PlayerEventDispatcher playerEventDispatcher) {
        this.holder = playerEventDispatcher;
    }

    @Override
    public final void run() {
        ExoPlayerView.PlayerEventDispatcher playerEventDispatcher = this.holder;
        playerEventDispatcher.player.controllerViews.flPlay.setVisibility(View.VISIBLE);
        playerEventDispatcher.player.controllerViews.rivLoading.setVisibility(View.GONE);
    }
}
