/*
 * Byte-buffer hardware encoder behind VideoEncoderBuffer. createMediaCodec configures the codec
 * for planar YUV420 input, starts it and then has the parent create the ImageReader on this
 * encoder's handler. onFrameAvailable starts a drain loop on the first call and wakes it on later
 * calls. onFrameCompleted stops the loop, signals end of stream and finishes the file.
 */
package selnelio.venus.helper;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import androidx.annotation.NonNull;
import selnelio.venus.encoder.IMakerClient;

public final class VideoEncoderBufferImpl extends VideoEncoderHardware {

    /**
     * Keeps readVideoPacket looping; it is set when the loop starts and cleared in
     * onFrameCompleted.
     */
    private boolean isEncoding;
    private final MediaCodec.BufferInfo bufferInfo;
    private final VideoEncoderBuffer parent;

    public VideoEncoderBufferImpl(@NonNull IMakerClient client, @NonNull VideoEncoderBuffer parent,
                                  @NonNull VideoCodecSettings profile, @NonNull String outputFilepath) {
        super(client, profile, outputFilepath);
        this.bufferInfo = new MediaCodec.BufferInfo();
        this.parent = parent;
    }

    private void readVideoPacket() {
        while (isEncoding) {
            try {
                readVideoFrame(bufferInfo);
                synchronized (this) {
                    // The timed wait wakes on notify from onFrameAvailable, or after at most 100
                    // ms, so isEncoding is rechecked even if no frame arrives.
                    this.wait(100L);
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
    }

    @Override
    public void createMediaCodec(@NonNull MediaCodec mCodec, @NonNull MediaFormat videoFormat, @NonNull Size2i resolution) throws Exception {
        // The input is declared as planar YUV420, so data queued from the RGBA images must be in
        // that layout.
        videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);

        Log.e("VideoEncoderBuffer", "video encoder name: " + mCodec.getName());
        Log.e("VideoEncoderBuffer", "video output format: " + videoFormat.toString());

        mCodec.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mCodec.start();
        // The reader is created only after the codec has started, so no image can reach impl
        // before the codec accepts input.
        parent.createVideoRenderer(getHandler(), resolution);
    }

    @Override
    public void onFrameAvailable(int what) {
        if (what > 0) {
            synchronized (this) {
                this.notify();
            }
        } else {
            isEncoding = true;
            invoke(this::readVideoPacket);
        }
    }

    @Override
    public void onFrameCompleted(@NonNull MediaCodec mCodec) {
        // Cleared first so the drain loop exits before end of stream is queued on the invoked
        // task.
        isEncoding = false;
        invoke(() -> {
            try {
                mCodec.queueInputBuffer(getInputBuffer(), 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                flushEncoderBuffer(bufferInfo);
            } catch (Exception error) {
                error.printStackTrace();
            } finally {
                // In finally, so the output is completed and the reader closed even if queuing end
                // of stream or flushing throws.
                completeEncode();
                parent.onCompleted();
            }
        });
    }
}
