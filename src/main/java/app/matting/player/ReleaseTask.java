/*
 * Render-thread task that tears down one renderer generation. If the resizer it was handed is
 * still available, it frees the GL texture and destroys that resizer, then it quits the handler's
 * looper with quitSafely so messages already due still run.
 */
package app.matting.player;

import android.os.Handler;

import com.prilanor.android.logcat.core.LoggerLevel;

import selnelio.venus.helper.Hand;
import selnelio.venus.vision.VideoResizer;

import java.util.Objects;

public final class ReleaseTask implements Runnable {
    public final PlayerRenderer renderer;
    public final VideoResizer resizer;
    public final Handler handler;

    public ReleaseTask(PlayerRenderer playerRenderer, VideoResizer videoResizer, Handler handler) {
        this.renderer = playerRenderer;
        this.resizer = videoResizer;
        this.handler = handler;
    }

    @Override
    public final void run() {
        PlayerRenderer playerRenderer = this.renderer;
        VideoResizer videoResizer = this.resizer;
        Handler handler = this.handler;
        Objects.requireNonNull(playerRenderer.logger);
        playerRenderer.logger.log(LoggerLevel.ERROR, "release()");
        // The captured resizer is checked, not the field, because release() has already cleared
        // the field when this task was posted.
        if (videoResizer != null && videoResizer.isAvailable()) {
            Hand.deleteTexture(playerRenderer.textureIds);
            videoResizer.destroy();
        }
        handler.getLooper().quitSafely();
        // Cleared last, so tasks that check the resizer for null skip their work. A resizer that a
        // later prepare() made is kept.
        if (playerRenderer.resizer == videoResizer) {
            playerRenderer.resizer = null;
        }
    }
}
