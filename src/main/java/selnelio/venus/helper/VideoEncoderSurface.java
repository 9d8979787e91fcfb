/*
 * Configures the encoder to take its input from a Surface rather than buffers, and hands that
 * surface to the VideoRenderer so that GL drawing feeds the encoder. Ending a recording signals
 * end of stream on that input.
 */
package selnelio.venus.helper;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;
import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.encoder.VideoRenderer;

public abstract class VideoEncoderSurface extends VideoEncoderHardware {

    private final VideoRenderer renderer;

    public VideoEncoderSurface(@NonNull IMakerClient client,
                               @NonNull VideoRenderer renderer,
                               @NonNull VideoCodecSettings settings,
                               @NonNull String filepath) {
        super(client, settings, filepath);
        this.renderer = renderer;
    }

    /**
     * MediaCodec requires createInputSurface after configure and before start; the subclass hook
     * runs between configure and surface creation, and the renderer gets the surface only once the
     * encoder is running.
     */
    @Override
    public void createMediaCodec(MediaCodec encoder, MediaFormat encodeFormat, Size2i videoSize) throws Exception {
        /*** 硬编码配置，这个是重点！！！*/
        /**
         * MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
         */
        int COLOR_FormatSurface = 0x7F000789;
        encodeFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, COLOR_FormatSurface);
        Log.e("VideoEncoderSurface", "video encoder name: " + encoder.getName());
        Log.e("VideoEncoderSurface", "video output format: " + encodeFormat.toString());

        encoder.configure(encodeFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        onMediaCodecConfigured(encoder);
        Surface surface = encoder.createInputSurface();
        encoder.start();
        renderer.createGLRenderer(surface);
    }

    public abstract void onMediaCodecConfigured(MediaCodec encoder);

    @Override
    public void onFrameAvailable(int frameIndex) {
    }

    @Override
    public void onFrameCompleted(MediaCodec encoder) {
        // Surface input cannot carry an end-of-stream buffer, so this call ends input; the
        // END_OF_STREAM output then arrives at onOutputBufferAvailable or flushEncoderBuffer.
        encoder.signalEndOfInputStream();
    }
}
