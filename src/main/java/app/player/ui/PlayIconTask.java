package app.player.ui;

import android.view.View;
import android.widget.ImageView;

import com.prilanor.android.player.ExoPlayerView;

public final class PlayIconTask implements Runnable {
    public final ExoPlayerView.PlayerEventDispatcher holder;
    public final boolean visible;

    public PlayIconTask(ExoPlayerView.PlayerEventDispatcher playerEventDispatcher, boolean z) {
        this.holder = playerEventDispatcher;
        this.visible = z;
    }

    @Override
    public final void run() {
        ExoPlayerView.PlayerEventDispatcher playerEventDispatcher = this.holder;
        boolean z = this.visible;
        // True selects the pause icons and false the play icons, on both the centre button and the
        // bar button.
        if (z) {
            playerEventDispatcher.player.controllerViews.ivCenterPlay.setImageResource(playerEventDispatcher.player.pauseBtnRes);
            playerEventDispatcher.player.controllerViews.ivPlay.setImageResource(playerEventDispatcher.player.getPauseRes());
        } else {
            playerEventDispatcher.player.controllerViews.ivCenterPlay.setImageResource(playerEventDispatcher.player.playBtnRes);
            playerEventDispatcher.player.controllerViews.ivPlay.setImageResource(playerEventDispatcher.player.getPlayRes());
        }
        ImageView imageView = playerEventDispatcher.player.controllerViews.ivCenterPlay;
        // The centre button is hidden while loading or buffering, whatever the flag. Otherwise it
        // is always shown, so the flag only picks icons.
        int dataInt = (playerEventDispatcher.loading || playerEventDispatcher.buffering) ? View.GONE : View.VISIBLE;
        imageView.setVisibility(dataInt);
    }
}
