/*
 * Receives the running ObjectAnimator of a scene transition and stores it on the player's event
 * dispatcher, then asks the dispatcher to refresh the controls, so the dispatcher holds the
 * current animator when it refreshes them.
 */
package app.player.ui;

import android.animation.ObjectAnimator;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.player.ExoPlayerView;

import java.io.Serializable;

public final class AnimatorHolderCallback implements ValueCallback, Serializable {
    public final ExoPlayerView player;

    public AnimatorHolderCallback(ExoPlayerView exoPlayer) {
        this.player = exoPlayer;
    }

    @Override
    public final void onComplete(Object value) {
        ExoPlayerView exoPlayer = this.player;
        ObjectAnimator objectAnimator = (ObjectAnimator) value;
        exoPlayer.eventDispatcher.animator = objectAnimator;
        exoPlayer.eventDispatcher.refreshControls();
    }
}
