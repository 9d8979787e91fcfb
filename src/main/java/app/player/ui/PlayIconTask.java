/*
 * Runnable that swaps the play and pause artwork on both action icons, then sets the main action
 * icon's visibility from the buffering state.
 */
package app.player.ui;

import android.view.View;
import android.widget.ImageView;

import com.prilanor.android.player.ExoPlayerView;

public final class PlayIconTask implements Runnable {
    public final ExoPlayerView.PlayerEventDispatcher holder;
    public final boolean visible;

    public PlayIconTask(ExoPlayerView.PlayerEventDispatcher playerEventDispatcher, boolean visible) {
        this.holder = playerEventDispatcher;
        this.visible = visible;
    }

    @Override
    public final void run() {
        ExoPlayerView.PlayerEventDispatcher playerEventDispatcher = this.holder;
        boolean visible = this.visible;
        // A true flag shows the pause images and false shows the play images; the big icon uses
        // the player's resource fields while the small one uses its getters.
        if (visible) {
            playerEventDispatcher.player.controllerViews.ivAction.setImageResource(playerEventDispatcher.player.pauseBtnRes);
            playerEventDispatcher.player.controllerViews.ivPlayAction.setImageResource(playerEventDispatcher.player.getPauseRes());
        } else {
            playerEventDispatcher.player.controllerViews.ivAction.setImageResource(playerEventDispatcher.player.playBtnRes);
            playerEventDispatcher.player.controllerViews.ivPlayAction.setImageResource(playerEventDispatcher.player.getPlayRes());
        }
        ImageView imageView = playerEventDispatcher.player.controllerViews.ivAction;
        // The action icon is hidden while the dispatcher reports buffering and shown otherwise,
        // whatever the flag says.
        int dataInt = (playerEventDispatcher.buffering || playerEventDispatcher.buffering) ? View.GONE : View.VISIBLE;
        imageView.setVisibility(dataInt);
    }
}
