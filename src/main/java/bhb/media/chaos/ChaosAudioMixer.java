/*
 * Feeds the workspace's encoded audio into a MediaMuxer. newInstance opens an encoder through
 * VideoWorkspace and returns null if none is given. attach must run first to read the codec header
 * and add the track; writeSample then drains every available sample, stamping each packet with a
 * time from the running sample count, and closes the encoder.
 */
package bhb.media.chaos;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import selnelio.venus.voice.AudioSource;
import selnelio.venus.voice.EncodeResult;
import selnelio.venus.voice.SampleMetric;

import java.nio.ByteBuffer;

/**
 * 音频混音器
 */
public final class ChaosAudioMixer implements AudioSource {

    private final long handle;
    private final VideoWorkspace engine;
    /**
     * Stays -1 until attach adds the track, and writeSample writes to whatever index is held here.
     */
    private int trackId = -1;

    private final SampleMetric metric;

    private ChaosAudioMixer(VideoWorkspace engine, ChaosAudioDesc desc) {
        this.engine = engine;
        this.handle = desc.handle;
        this.metric = new SampleMetric(desc.bitrate, desc.sampleRate, desc.channels);
    }

    public static AudioSource newInstance(VideoWorkspace engine, long timeLimit) {
        ChaosAudioDesc desc = engine.openAudioEncoder(128000, timeLimit);
        // Returns null when the engine gives no descriptor, so callers must check before use.
        return desc != null ? new ChaosAudioMixer(engine, desc) : null;
    }

    @Override
    public void detach() {
        // Nothing...
    }

    private void writeSampleInternal(MediaMuxer muxer, ByteBuffer buffer,
                                     MediaCodec.BufferInfo info) {
        // Position and limit restrict the muxer's read to the encoded bytes at info.offset.
        buffer.position(info.offset);
        buffer.limit(info.offset + info.size);
        muxer.writeSampleData(trackId, buffer, info);
    }

    @Override
    public void attach(MediaMuxer muxer) {
        // The header read into this buffer is passed to createAudioTrack, which returns the muxer
        // track index.
        ByteBuffer buffer = ByteBuffer.allocateDirect(64);
        engine.readAACHeader(handle, buffer);
        trackId = metric.createAudioTrack(muxer, buffer);
    }

    @Override
    public boolean hasAudio() {
        // A zero handle stands for no encoder, so there is no audio to write.
        return handle != 0;
    }

    @Override
    public void writeSample(MediaMuxer muxer) {
        // Used as the divisor that turns a sample count into microseconds.
        final double sampleRate = metric.sampleUnit();

        long sampleCount = 0L;
        EncodeResult result = new EncodeResult();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        ByteBuffer dstBuffer = ByteBuffer.allocateDirect(4096);

        while (engine.hasAvailableSamples(handle)) {
            engine.encodeSamples(handle, dstBuffer, result);

            if (result.outSize > 0) {
                info.offset = 0;
                info.size = result.outSize;
                // Timestamps come from samples already written; if sampleUnit returned 44100, a
                // count of 22050 would give 500000 us.
                info.presentationTimeUs = (long) (sampleCount * 1e6 / sampleRate);
                writeSampleInternal(muxer, dstBuffer, info);

                // The count advances only after a write, so the first packet gets time 0 and
                // passes with outSize 0 add no time.
                sampleCount += result.srcSize;
            }
        }

        // The encoder is closed once the engine reports no more samples.
        engine.closeAudioEncoder(handle);
    }
}
