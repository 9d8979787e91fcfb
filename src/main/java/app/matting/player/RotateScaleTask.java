/*
 * Render-thread task that applies a scale pair and a rotation to the renderer's current resizer;
 * if the resizer has been released, the task does nothing.
 */
package app.matting.player;

import selnelio.venus.vision.VideoResizer;

public final class RotateScaleTask implements Runnable {
    public final PlayerRenderer renderer;
    public final float scaleX;
    public final float scaleY;
    public final float rotation;

    public RotateScaleTask(PlayerRenderer playerRenderer, float scaleX, float scaleY, float rotation) {
        this.renderer = playerRenderer;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
    }

    @Override
    public final void run() {
        PlayerRenderer playerRenderer = this.renderer;
        VideoResizer videoResizer = playerRenderer.resizer;
        // The resizer is read when the task runs, so the values go to whichever resizer exists at
        // that moment.
        if (videoResizer != null) {
            videoResizer.rotateScale(this.scaleX, this.scaleY, this.rotation);
        }
    }
}
