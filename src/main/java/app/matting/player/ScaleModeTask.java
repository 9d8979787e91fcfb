/*
 * Render-thread task that resets the resizer's video transform, sets a scale mode and submits the
 * change; VideoPlayer2 passes 1 when mirrored and 2 otherwise.
 */
package app.matting.player;

import selnelio.venus.vision.VideoResizer;

public final class ScaleModeTask implements Runnable {
    public final PlayerRenderer renderer;
    public final int scaleMode;

    public ScaleModeTask(PlayerRenderer playerRenderer, int i) {
        this.renderer = playerRenderer;
        this.scaleMode = i;
    }

    @Override
    public final void run() {
        PlayerRenderer playerRenderer = this.renderer;
        int i = this.scaleMode;
        VideoResizer videoResizer = playerRenderer.resizer;
        if (videoResizer != null) {
            // VideoPlayer2 posts its rotate and translate tasks after this one, so its transform
            // is applied again.
            videoResizer.setVideoTransform(0.0f, 0.0f, 1.0f, 1.0f, 0.0f);
            playerRenderer.resizer.setScaleMode(i);
            playerRenderer.resizer.submit();
        }
    }
}
