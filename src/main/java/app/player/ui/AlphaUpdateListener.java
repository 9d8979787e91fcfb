/*
 * Drives the fullscreen backdrop fade during a scene transition. On each call it reads the
 * animator's "progress" value, turns it into a 0–255 alpha on the player's background drawable,
 * and paints the fullscreen container with that drawable's color at the same alpha.
 */
package app.player.ui;

import android.animation.ObjectAnimator;

import androidx.core.graphics.ColorUtils;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.player.ExoPlayerView;

import java.io.Serializable;
import java.util.Objects;

public final class AlphaUpdateListener implements ValueCallback, Serializable {
    public final ExoPlayerView player;

    public AlphaUpdateListener(ExoPlayerView exoPlayer) {
        this.player = exoPlayer;
    }

    @Override
    public final void onComplete(Object value) {
        ExoPlayerView exoPlayer = this.player;
        ObjectAnimator objectAnimator = (ObjectAnimator) value;
        Objects.requireNonNull(exoPlayer);
        // value must be an ObjectAnimator with a Float "progress" value. Progress 0.5 becomes alpha
        // round(127.5) = 128.
        float floatValue = ((Float) objectAnimator.getAnimatedValue("progress")).floatValue();
        exoPlayer.backgroundDrawable.setAlpha(Math.round(floatValue * 255.0f));
        // The alpha is read back from the drawable and merged into its color, so the container and
        // the drawable show the same opacity.
        exoPlayer.fullscreenContainer.setBackgroundColor(ColorUtils.setAlphaComponent(exoPlayer.backgroundDrawable.getColor(), exoPlayer.backgroundDrawable.getAlpha()));
    }
}
