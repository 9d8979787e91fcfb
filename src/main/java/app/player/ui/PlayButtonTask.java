package app.player.ui;

import android.view.View;

import com.prilanor.android.player.ExoPlayerView;

public final class PlayButtonTask implements Runnable {
    public final ExoPlayerView.PlayerEventDispatcher holder;
    public final boolean visible;

    public PlayButtonTask(ExoPlayerView.PlayerEventDispatcher playerEventDispatcher, boolean z) {
        this.holder = playerEventDispatcher;
        this.visible = z;
    }

    @Override
    public final void run() {
        ExoPlayerView.PlayerEventDispatcher playerEventDispatcher = this.holder;
        boolean z = this.visible;
        PlayerListener playerListener = playerEventDispatcher.player.monitor;
        // A listener returning true keeps the centre button hidden whatever visible is. With no
        // listener, or a false answer, the button follows visible.
        if (playerListener != null && playerListener.onPlayBtnChanged(z)) {
            playerEventDispatcher.player.controllerViews.ivAction.setVisibility(View.GONE);
        } else {
            playerEventDispatcher.player.controllerViews.ivAction.setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }
}
