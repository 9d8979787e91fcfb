/*
 * Re-encodes one file's audio to AAC at a chosen bitrate, optionally with a new sample rate and
 * channel count, and writes it into a MediaMuxer track. Each constructor takes or probes the
 * file's MediaInfo and creates the native instance only when audio is present, so hasAudio and
 * detach both test that same MediaInfo. attach fills the SampleMetric through prepareEncode and
 * adds the track; writeSample then drains packets into it.
 */
package selnelio.venus.voice;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import androidx.annotation.NonNull;

import selnelio.venus.helper.MediaInfo;
import selnelio.venus.venus.NativeObject;
import selnelio.venus.vision.Vision;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 音频重新编码转码器
 */
public final class AudioTranscode extends NativeObject implements AudioSource {
    private int trackId = -1;
    private final SampleMetric metric;
    /**
     * Decides both whether a native instance exists and what hasAudio reports.
     */
    private final MediaInfo mediaInfo;

    @Override public native void destroy();

    private native void createInstance(String filepath);

    private native void prepareEncode(SampleMetric dst, int bitrate);

    private native boolean hasAvailableSamples();

    private native void readAACHeader(ByteBuffer out);

    private native void encodeSamples(@NonNull ByteBuffer out, @NonNull EncodeResult result);


    public AudioTranscode(MediaInfo srcInfo, int bitrate) {
        mediaInfo = srcInfo;
        metric = new SampleMetric(bitrate);

        if (srcInfo.hasAudio()) {
            // The given MediaInfo is used as is, and its filepath feeds the native instance.
            createInstance(srcInfo.filepath);
        }
    }

    public AudioTranscode(String filepath, int oSampleRate, int oChannelCount, int bitrate) {
        mediaInfo = Vision.getMediaInfo(filepath);
        // Arguments reach SampleMetric in the order bitrate, sample rate, channel count.
        metric = new SampleMetric(bitrate, oSampleRate, oChannelCount);

        if (mediaInfo.hasAudio()) {
            createInstance(filepath);
        }
    }

    public AudioTranscode(String filepath, int bitrate) {
        metric = new SampleMetric(bitrate);
        mediaInfo = Vision.getMediaInfo(filepath);

        if (mediaInfo.hasAudio()) {
            createInstance(filepath);
        }
    }

    private void writeSampleInternal(MediaMuxer muxer, ByteBuffer out, MediaCodec.BufferInfo info) {
        ((Buffer) out).position(info.offset);
        ((Buffer) out).limit(info.offset + info.size);
        muxer.writeSampleData(trackId, out, info);
    }

    @Override public void attach(MediaMuxer muxer) {
        ByteBuffer header = ByteBuffer.allocateDirect(64);
        // The bitrate is passed both inside the metric and on its own.
        prepareEncode(metric, metric.bitrate);
        readAACHeader(header);
        trackId = metric.createAudioTrack(muxer, header);
    }

    @Override public void detach() {
        if (mediaInfo.hasAudio() && isAvailable()) {
            destroy();
        }
    }

    @Override public boolean hasAudio() {
        return mediaInfo.hasAudio();
    }

    @Override public void writeSample(MediaMuxer muxer) {
        final double unit = metric.sampleUnit();
        final EncodeResult result = new EncodeResult();
        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        final ByteBuffer buffer = ByteBuffer.allocateDirect(4096);

        long srcSize = 0;
        while (hasAvailableSamples()) {
            encodeSamples(buffer, result);

            if (result.outSize > 0) {
                info.offset = 0;
                info.size = result.outSize;
                // With unit 44100 and srcSize 1024 per packet, the third packet is stamped 2048 *
                // 1e6 / 44100, truncated to 46439 µs.
                info.presentationTimeUs = (long) (srcSize * 1e6 / unit);
                srcSize += result.srcSize;
                writeSampleInternal(muxer, buffer, info);
            }
        }
    }

}
