/*
 * Output is polled, not taken through callbacks. onFrameAvailable and onFrameCompleted coordinate
 * with the read loop through isEncoding and this object's monitor.
 */
package selnelio.venus.helper;

import android.media.MediaCodec;

import androidx.annotation.NonNull;
import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.encoder.VideoRenderer;

/**
 * 描述：基于 Media Codec 的硬件编码
 * <p>
 * 在 Handler 线程上循环读取编码器输出，帧完成后刷新剩余输出并结束编码。
 */
public final class VideoEncoderSync extends VideoEncoderSurface {

    /**
     * Set when the first frame starts the loop and cleared at completion; it is the loop's exit
     * condition.
     */
    private boolean isEncoding;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public VideoEncoderSync(@NonNull IMakerClient client,
                            @NonNull VideoRenderer renderer,
                            @NonNull VideoCodecSettings settings,
                            @NonNull String filepath) {
        super(client, renderer, settings, filepath);
    }

    /**
     * Each pass drains the ready output, then waits up to 100 ms or until a new frame's notify, so
     * output is read at least every 100 ms.
     */
    private void readVideoPacket() {
        while (isEncoding) {
            try {
                readVideoFrame(bufferInfo);
                synchronized (this) {
                    wait(100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFrameAvailable(int count) {
        // count is the number of samples written; while it is 0, the read loop is started on the
        // handler thread instead of being woken.
        if (count > 0) {
            synchronized (this) {
                notify();
            }
        } else {
            isEncoding = true;
            invoke(this::readVideoPacket);
        }
    }

    @Override
    public void onMediaCodecConfigured(MediaCodec encoder) {
    }

    /**
     * Ends input, stops the loop flag and wakes the loop. The flush is then posted behind it, so
     * it runs only after readVideoPacket returns, and completeEncode runs in finally even if the
     * flush throws.
     */
    @Override
    public void onFrameCompleted(MediaCodec encoder) {
        super.onFrameCompleted(encoder);
        isEncoding = false;
        synchronized (this) {
            notify();
        }
        invoke(() -> {
            try {
                flushEncoderBuffer(bufferInfo);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                completeEncode();
            }
        });
    }
}
