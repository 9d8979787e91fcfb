/*
 * Runs the decoding side of the watermark pipeline on a pool thread. It creates a synchronous
 * reader bound to the renderer's SurfaceTexture and reads every frame, pacing itself with the
 * renderer's lock. It then reports completion, or the caught exception, to the encoder. Either way
 * it posts ReleaseTask to the renderer's handler, so teardown happens on that thread rather than
 * this one.
 */
package app.video.watermark;

import android.media.MediaCodec;

import selnelio.venus.decoder.VideoReaderSync;

public final class ReadTask implements Runnable {
    public final WatermarkRenderer renderer;

    public ReadTask(WatermarkRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        WatermarkRenderer renderer = this.renderer;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        VideoReaderSync reader = new VideoReaderSync(renderer, renderer.label);
        try {
            // 创建解码器
            reader.createWithTexture(renderer.surfaceTexture);
            // 执行读取
            reader.readAll(renderer.lock, info, null);
            // 释放解码器
            reader.destroy();
            // 通知编码器读取完成
            renderer.encoder.frameCompleted(true);
            // 请求释放自身
            renderer.handler.post(new ReleaseTask(renderer));
        } catch (Exception e) {
            e.printStackTrace();
            // 通知编码器读取失败，并请求释放自身
            renderer.encoder.frameError(e);
            renderer.handler.post(new ReleaseTask(renderer));
        }
    }
}
