/*
 * Runnable that applies a requested play-button visibility and gives the player's listener first
 * say.
 */
package app.player.ui;

import android.view.View;

import com.prilanor.android.player.ExoPlayerView;

public final class PlayButtonTask implements Runnable {
    public final ExoPlayerView.PlayerEventDispatcher holder;
    public final boolean visible;

    public PlayButtonTask(ExoPlayerView.PlayerEventDispatcher playerEventDispatcher, boolean visible) {
        this.holder = playerEventDispatcher;
        this.visible = visible;
    }

    @Override
    public final void run() {
        ExoPlayerView.PlayerEventDispatcher playerEventDispatcher = this.holder;
        boolean visible = this.visible;
        PlayerListener playerListener = playerEventDispatcher.player.monitor;
        // When the listener's onPlayBtnChanged returns true, the listener has taken over the
        // button, so the built-in action icon is hidden whatever was asked. With no listener or a
        // false reply, the flag decides: true shows the icon and false hides it.
        if (playerListener != null && playerListener.onPlayBtnChanged(visible)) {
            playerEventDispatcher.player.controllerViews.ivAction.setVisibility(View.GONE);
        } else {
            playerEventDispatcher.player.controllerViews.ivAction.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
