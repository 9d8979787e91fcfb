package app.matting.player;

import selnelio.venus.vision.VideoResizer;

public final class RotateScaleTask implements Runnable {
    public final PlayerRenderer renderer;
    public final float scaleX;
    public final float scaleY;
    public final float rotation;

    public RotateScaleTask(PlayerRenderer playerRenderer, float f, float f2, float f3) {
        this.renderer = playerRenderer;
        this.scaleX = f;
        this.scaleY = f2;
        this.rotation = f3;
    }

    @Override
    public final void run() {
        // Values were captured when posted. If release cleared the resizer first, this does
        // nothing.
        PlayerRenderer playerRenderer = this.renderer;
        VideoResizer videoResizer = playerRenderer.resizer;
        if (videoResizer != null) {
            videoResizer.rotateScale(this.scaleX, this.scaleY, this.rotation);
        }
    }
}
