/*
 * Callbacks a decoder uses to report the video size and rotation, the output pixel layout, and
 * each decoded frame buffer with its timestamp.
 */
package selnelio.venus.decoder;

import java.nio.ByteBuffer;

/**
 * 视频消费者(同步)
 * 同步回调
 */

public interface VideoBufferConsumerSync {
    void onVideoBufferAvailable(
            ByteBuffer buffer,
            PixelBufferInfo info,
            long timeUs);

    void onVideoBufferSizeTaken(
            PixelBufferInfo info);

    void onVideoSizeTaken(
            int width,
            int height,
            int rotate);
}
