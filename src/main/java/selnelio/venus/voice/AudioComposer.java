/*
 * Wraps a native composer, created either from a total time or from one file span with a volume,
 * and encodes its audio to AAC for a MediaMuxer; addSection can add more file sections. attach
 * must run first: the native side fills the SampleMetric, the AAC header is read and the muxer
 * track is created. writeSample then pulls encoded packets until the native side reports none
 * left.
 */
package selnelio.venus.voice;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import androidx.annotation.NonNull;

import selnelio.venus.helper.Hand;
import selnelio.venus.venus.NativeObject;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class AudioComposer extends NativeObject implements AudioSource {
    private int trackId = -1;
    /**
     * Filled by prepareEncode during attach; its sampleUnit later turns running sample counts into
     * microsecond timestamps.
     */
    private SampleMetric metric = new SampleMetric();

    public AudioComposer(int totalTime) {createWithTime(totalTime);}

    /**
     * With no range given, AudioRange(0, 0) is passed on unchanged, and the volume defaults to 1.
     */
    public AudioComposer(@NonNull String filepath) {this(filepath, new AudioRange(0, 0));}

    public AudioComposer(@NonNull String filepath, float volume) {this(filepath, new AudioRange(0, 0), volume);}

    public AudioComposer(@NonNull String filepath, @NonNull AudioRange range) {this(filepath, range, 1);}

    public AudioComposer(@NonNull String filepath, @NonNull AudioRange range, float volume) {
        filepath = Hand.pathAt(filepath);
        createWithPath(filepath, range.srcStart, range.srcDuration, volume);
    }

    public native void addSection(
            @NonNull String filepath,
            @NonNull AudioRange range,
            @NonNull SampleKernel sample
    );

    @Override public native void destroy();

    @Override public native boolean hasAudio();

    private native void createWithTime(int totalTime);

    private native void createWithPath(
            @NonNull String filepath,
            int srcStart,
            int srcDuration,
            float volume
    );

    private native void prepareEncode(SampleMetric dst);

    private native boolean hasAvailableSamples();

    private native void readAACHeader(ByteBuffer out);

    private native void encodeSamples(@NonNull ByteBuffer out, @NonNull EncodeResult result);

    // ================ interface AudioSource ================

    private void writeSampleInternal(MediaMuxer muxer, ByteBuffer out, MediaCodec.BufferInfo info) {
        ((Buffer) out).position(info.offset);
        ((Buffer) out).limit(info.offset + info.size);
        // Position and limit were set just above so the muxer reads exactly info.size bytes
        // starting at info.offset.
        muxer.writeSampleData(trackId, out, info);
    }

    @Override public void attach(MediaMuxer muxer) {
        ByteBuffer header = ByteBuffer.allocateDirect(64);
        prepareEncode(metric);
        readAACHeader(header);
        trackId = metric.createAudioTrack(muxer, header);
    }

    @Override public void detach() {
        if (isAvailable()) {
            destroy();
        }
    }

    @Override public void writeSample(MediaMuxer muxer) {
        final double unit = metric.sampleUnit();
        final EncodeResult result = new EncodeResult();
        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        final ByteBuffer buffer = ByteBuffer.allocateDirect(2048);

        long srcSize = 0;
        while (hasAvailableSamples()) {
            encodeSamples(buffer, result);
            if (result.outSize > 0) {
                info.offset = 0;
                info.size = result.outSize;
                // The stamp uses the srcSize total before this packet, so the first packet is at
                // 0. With a unit of 48000 and srcSize 1024 per packet, the second packet gets 1024
                // * 1e6 / 48000 = 21333 µs after the cast truncates.
                info.presentationTimeUs = (long) (srcSize * 1e6 / unit);
                srcSize += result.srcSize;
                writeSampleInternal(muxer, buffer, info);
            }
        }
    }

}
