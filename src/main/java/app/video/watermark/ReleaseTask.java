/*
 * Tears down a renderer on its handler thread: it deletes the GL texture, releases the
 * SurfaceTexture, finishes and destroys the watermark, and then quits the looper. quitSafely lets
 * messages already due run before the thread ends.
 */
package app.video.watermark;

import selnelio.venus.helper.Hand;

public final class ReleaseTask implements Runnable {
    public final WatermarkRenderer renderer;

    public ReleaseTask(WatermarkRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        WatermarkRenderer renderer = this.renderer;
        Hand.deleteTexture(renderer.textureIds);
        renderer.surfaceTexture.release();
        renderer.watermark.finish();
        renderer.watermark.destroy();
        renderer.handler.getLooper().quitSafely();
    }
}
