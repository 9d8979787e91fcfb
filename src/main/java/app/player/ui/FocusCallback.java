/*
 * When the ObjectAnimator completes, shows the action icon through whenInflated and moves input
 * focus to the fullscreen container.
 */
package app.player.ui;

import android.animation.ObjectAnimator;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.player.ExoPlayerView;

import java.io.Serializable;

public final class FocusCallback implements ValueCallback<ObjectAnimator>, Serializable {
    public final ExoPlayerView player;

    public FocusCallback(ExoPlayerView player) {
        this.player = player;
    }

    @Override
    public void onComplete(ObjectAnimator objectAnimator) {
        player.controllerViews.whenInflated(new ShowViewTask(player));
        // Focusability, including in touch mode, is set before requestFocus, because an Android
        // view refuses focus while it cannot take it.
        player.fullscreenContainer.setFocusable(true);
        player.fullscreenContainer.setFocusableInTouchMode(true);
        player.fullscreenContainer.requestFocus();
    }
}
