/*
 * Stitches sections of several files, each with its own start, duration, volume and stretch, into
 * one AAC track for a MediaMuxer through a native stitcher. addSection calls build up the
 * sections; attach then has the native side fill the SampleMetric, reads the AAC header and adds
 * the track; writeSample drains encoded packets until none remain.
 */
package selnelio.venus.voice;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import selnelio.venus.venus.NativeObject;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class AudioStitch extends NativeObject implements AudioSource {
    private int trackId = -1;
    private SampleMetric metric;

    public AudioStitch(@Nullable SampleMetric dst) {
        // A null dst falls back to a default SampleMetric, whose bitrate seeds the native
        // instance.
        metric = dst == null ? new SampleMetric() : dst;
        createInstance(metric.bitrate);
    }

    public native void addSection(
            @NonNull String filepath,
            int srcStart,
            int srcDuration,
            float volume,
            float stretch
    );

    @Override public native void destroy();

    @Override public native boolean hasAudio();

    private native void createInstance(int rate);

    private native void prepareEncode(SampleMetric dst);

    private native boolean hasAvailableSamples();

    private native void readAACHeader(ByteBuffer out);

    private native void encodeSamples(@NonNull ByteBuffer out, @NonNull EncodeResult result);

    // ================ interface AudioSource ================

    private void writeSampleInternal(MediaMuxer muxer, ByteBuffer out, MediaCodec.BufferInfo info) {
        ((Buffer) out).position(info.offset);
        ((Buffer) out).limit(info.offset + info.size);
        muxer.writeSampleData(trackId, out, info);
    }

    @Override public void attach(MediaMuxer muxer) {
        ByteBuffer header = ByteBuffer.allocateDirect(64);
        prepareEncode(metric);
        readAACHeader(header);
        // trackId stays -1 until this runs, so attach must come before writeSample.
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
                // Timestamps come from the srcSize total before each packet; a packet whose
                // outSize is 0 is skipped and adds nothing to that total.
                info.presentationTimeUs = (long) (srcSize * 1e6 / unit);
                srcSize += result.srcSize;
                writeSampleInternal(muxer, buffer, info);
            }
        }
    }

}
