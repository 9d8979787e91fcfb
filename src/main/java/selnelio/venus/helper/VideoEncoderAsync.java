/*
 * Surface-input encoder that registers itself as the MediaCodec callback once the codec is
 * configured, so encoded output is handled through VideoEncoderSurface's callback methods rather
 * than by polling.
 */
package selnelio.venus.helper;

import android.media.MediaCodec;

import androidx.annotation.NonNull;
import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.encoder.VideoRenderer;

public final class VideoEncoderAsync extends VideoEncoderSurface {

    public VideoEncoderAsync(@NonNull IMakerClient client, @NonNull VideoRenderer mRenderer,
                             @NonNull VideoCodecSettings videoProfile, @NonNull String outputPath) {
        super(client, mRenderer, videoProfile, outputPath);
    }

    @Override
    public void onMediaCodecConfigured(MediaCodec mCodec) {
        mCodec.setCallback(this);
    }
}
