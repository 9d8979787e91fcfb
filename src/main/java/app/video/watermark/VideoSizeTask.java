/*
 * Posted to the renderer's handler once the video size is known: it passes width, height and
 * rotation to the watermark and then begins drawing from the first texture id. It dereferences
 * renderer.watermark, which WatermarkSetupTask assigns on the same handler thread.
 */
package app.video.watermark;

public final class VideoSizeTask implements Runnable {
    public final WatermarkRenderer renderer;
    public final int width;
    public final int height;
    public final int rotation;

    public VideoSizeTask(WatermarkRenderer renderer, int width, int height, int rotation) {
        this.renderer = renderer;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    @Override
    public final void run() {
        renderer.watermark.setVideoSize(width, height, rotation);
        renderer.watermark.begin(renderer.textureIds[0]);
    }
}
