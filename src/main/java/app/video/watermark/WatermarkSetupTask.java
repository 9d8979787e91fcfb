/*
 * Runs on the renderer's handler thread to build the watermark pipeline. It creates a
 * VideoWatermark on the given surface and adds the material's bitmap, if there is one. It then
 * creates the texture and its SurfaceTexture, attaches the frame listener, and starts ReadTask on
 * a pool thread.
 */
package app.video.watermark;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.player.task.ThreadPools;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Vec2f;
import selnelio.venus.vision.VideoWatermark;

public final class WatermarkSetupTask implements Runnable {

    public final WatermarkRenderer renderer;
    public final Surface surface;

    public WatermarkSetupTask(WatermarkRenderer renderer, Surface surface) {
        this.renderer = renderer;
        this.surface = surface;
    }

    @Override
    public final void run() {
        WatermarkRenderer renderer = this.renderer;
        VideoWatermark watermark = new VideoWatermark(surface, false);
        renderer.watermark = watermark;
        WatermarkRenderer.Callback2 callback = renderer.callback;
        if (callback != null) {
            // Any Callback2 other than a WatermarkMaterial makes this cast throw
            // ClassCastException.
            WatermarkMaterial material = (WatermarkMaterial) callback;
            Bitmap bitmap = material.watermarkBitmap;
            if (bitmap != null) {
                watermark.addImageMark(bitmap);
                // 以素材中心为基准放置水印
                Vec2f center = material.size.center();
                // Offsets the mark from the material centre by half the bitmap plus 30: with
                // center (360, 640) and a 200x100 bitmap this gives (360-100-30, 640-50-30) =
                // (230, 560).
                watermark.setImageLocation(center.x - material.watermarkBitmap.getWidth() / 2.0F - 30.0F,
                        center.y - material.watermarkBitmap.getHeight() / 2.0F - 30.0F, 1.0F, 0);
            }
        }
        Hand.createAndroidTexture(renderer.textureIds);
        renderer.surfaceTexture = new SurfaceTexture(renderer.textureIds[0]);
        renderer.surfaceTexture.setOnFrameAvailableListener(new WatermarkFrameListener(renderer));
        // The reader starts only after the listener is attached, so the listener is in place
        // before any decoded frame arrives.
        ThreadPools.execute(new ReadTask(renderer));
    }
}
