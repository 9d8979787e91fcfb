/*
 * Moves the player container from the root host into the fullscreen host and starts the scene
 * transition between the two placements. It snapshots the container where it is, sets the
 * navigation bar for fullscreen, and moves the container into the fullscreen host over a
 * transparent backdrop. It then snapshots the container again and posts a SceneTransitionTask that
 * animates from the old snapshot to the new one, fed by the alpha, focus and animator-holder
 * callbacks.
 */
package app.player.ui;

import android.view.View;

import androidx.core.graphics.ColorUtils;

import app.animation.SceneTransitionTask;
import app.animation.ViewSnapshot;
import app.ui.effect.ViewUtils2;

import com.prilanor.android.player.ExoPlayerView;

public final class TransitionStartTask implements Runnable {
    public final ExoPlayerView player;

    public TransitionStartTask(ExoPlayerView exoPlayer) {
        this.player = exoPlayer;
    }

    @Override
    public final void run() {
        ExoPlayerView exoPlayer = this.player;
        exoPlayer.rlContainer.setAlpha(0.0f);
        ViewSnapshot viewSnapshot = new ViewSnapshot(exoPlayer.rlContainer);
        ViewUtils2.setNavigationBarStyle(exoPlayer.activity.getWindow(), true, exoPlayer.isWideVideo());
        exoPlayer.rootContainer.removeAllViews();
        exoPlayer.fullscreenContainer.removeAllViews();
        exoPlayer.rlContainer.setAlpha(1.0f);
        // The backdrop starts fully transparent; AlphaUpdateListener raises it as the transition
        // runs, for example to 128 at progress 0.5.
        exoPlayer.backgroundDrawable.setAlpha(0);
        exoPlayer.fullscreenContainer.setBackgroundColor(ColorUtils.setAlphaComponent(exoPlayer.backgroundDrawable.getColor(), exoPlayer.backgroundDrawable.getAlpha()));
        exoPlayer.fullscreenContainer.addView(exoPlayer.rlContainer, -1, -1);
        ViewSnapshot viewSnapshot2 = new ViewSnapshot(exoPlayer.rlContainer);
        AnimatorHolderCallback animatorHolderCallback = new AnimatorHolderCallback(exoPlayer);
        AlphaUpdateListener alphaUpdateListener = new AlphaUpdateListener(exoPlayer);
        FocusCallback focusCallback = new FocusCallback(exoPlayer);
        viewSnapshot.cancelAnimation();
        viewSnapshot2.cancelAnimation();
        // The new placement stays hidden until the posted transition task takes over.
        viewSnapshot2.view.setVisibility(View.INVISIBLE);
        viewSnapshot2.view.post(new SceneTransitionTask(viewSnapshot2, viewSnapshot, alphaUpdateListener, focusCallback, animatorHolderCallback));
    }
}
