/*
 * Packs audio from a WAV path into AAC for a MediaMuxer through a native packer created in the
 * constructor. attach reads the AAC header with no prepareEncode step, and the SampleMetric is
 * built locally from the rate, aacSize and channel count. writeSample drains packets into the
 * track attach created, and detach destroys the native object.
 */
package selnelio.venus.voice;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import androidx.annotation.NonNull;

import selnelio.venus.venus.NativeObject;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class AudioPacking extends NativeObject implements AudioSource {
    private int trackId = -1;
    private SampleMetric metric;

    public AudioPacking(String wavPath, int aacSize, int channels, int rate) {
        createInstance(wavPath, aacSize, channels, rate);
        // SampleMetric takes (rate, aacSize, channels), an order unlike createInstance's (aacSize,
        // channels, rate).
        metric = new SampleMetric(rate, aacSize, channels);
    }

    @Override public native void destroy();

    private native void createInstance(String wavPath, int aacSize, int channels, int rate);

    private native boolean hasAvailableSamples();

    private native void readAACHeader(ByteBuffer out);

    private native void encodeSamples(@NonNull ByteBuffer out, @NonNull EncodeResult result);

    @Override public native boolean hasAudio();

    // ================ interface AudioSource ================

    private void writeSampleInternal(MediaMuxer muxer, ByteBuffer out, MediaCodec.BufferInfo info) {
        ((Buffer) out).position(info.offset);
        ((Buffer) out).limit(info.offset + info.size);
        muxer.writeSampleData(trackId, out, info);
    }

    @Override public void attach(MediaMuxer muxer) {
        ByteBuffer header = ByteBuffer.allocateDirect(64);
        readAACHeader(header);
        trackId = metric.createAudioTrack(muxer, header);
    }

    /**
     * Unlike AudioComposer, destroy is called here without an availability check.
     */
    @Override public void detach() { destroy(); }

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
                // The first packet is stamped 0; each later one at the srcSize total before it,
                // times 1e6, over unit.
                info.presentationTimeUs = (long) (srcSize * 1e6 / unit);
                srcSize += result.srcSize;
                writeSampleInternal(muxer, buffer, info);
            }
        }
    }
}
