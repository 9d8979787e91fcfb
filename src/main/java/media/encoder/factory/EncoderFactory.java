package media.encoder.factory;

import android.media.MediaCodecInfo;

import androidx.annotation.NonNull;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.encoder.VideoEncoder;
import selnelio.venus.encoder.VideoEncoderBuffer;
import selnelio.venus.encoder.VideoEncoderSurface;
import selnelio.venus.encoder.VideoRenderer;
import selnelio.venus.encoder.VideoSettings;
import selnelio.venus.helper.Size2i;

/**
 * Builds the video encoder for an export: the settings are fitted to the device's hardware AVC
 * encoder when there is one (size alignment, bitrate range, colour format) and frames then go to
 * it through a surface; without a usable hardware encoder the frames are read back as buffers and
 * encoded in software.
 */
public final class EncoderFactory {

    private EncoderFactory() {
    }

    @NonNull
    public static VideoEncoder create(@NonNull IMakerClient client, @NonNull VideoRenderer renderer,
                                      @NonNull Size2i size, @NonNull String outputPath) {
        VideoSettings settings = new VideoSettings(size);
        MediaCodecInfo.CodecCapabilities capability = null;
        if (settings.isHardwareCodec) {
            try {
                capability = VideoSettings.createCodecCapability(settings.mimeType);
            } catch (Exception ignored) {
            }
        }
        if (capability == null) {
            settings.isHardwareCodec = false;
            return new VideoEncoderBuffer(client, renderer, settings, outputPath);
        }
        settings.makeBitRateMode(capability);
        settings.makeResolution(capability);
        settings.makeVideoBitRate(capability);
        settings.makeColorFormat(capability);
        if (settings.isHardwareCodec) {
            return new VideoEncoderSurface(client, renderer, settings, outputPath);
        }
        return new VideoEncoderBuffer(client, renderer, settings, outputPath);
    }

    @NonNull
    public static VideoEncoder createEncoder(@NonNull IMakerClient client, @NonNull VideoRenderer renderer,
                                             @NonNull Size2i size, @NonNull String outputPath) {
        return create(client, renderer, size, outputPath);
    }
}
