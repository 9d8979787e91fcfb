/*
 * Runs when the decoder has written a new frame into the SurfaceTexture. It latches the frame into
 * the texture, draws it with the watermark at the frame's timestamp, and tells the encoder a frame
 * is ready. Only then does it open the lock the reader waits on.
 */
package app.video.watermark;

import android.graphics.SurfaceTexture;

/**
 * 帧可用回调
 */
public final class WatermarkFrameListener implements SurfaceTexture.OnFrameAvailableListener {

    public final WatermarkRenderer renderer;

    public WatermarkFrameListener(WatermarkRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surface) {
        WatermarkRenderer renderer = this.renderer;
        // 更新纹理即可使用
        surface.updateTexImage();
        // 绘制带水印的帧
        renderer.watermark.drawFrame(surface.getTimestamp());
        // 告知编码器帧可用了
        renderer.encoder.frameAvailable();
        // 打开锁
        renderer.lock.open();
    }
}
