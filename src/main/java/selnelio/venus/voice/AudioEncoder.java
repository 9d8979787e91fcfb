/*
 * Encodes raw audio pushed by the caller into AAC and writes each result straight to a MediaMuxer
 * track. The native encoder is created from the SampleMetric's rate, channels and bitrate at
 * volume 1. Calls must go attach, then any number of encode calls, then detach, which flushes the
 * encoder's tail, writes it and destroys the native object.
 */
package selnelio.venus.voice;

import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.util.Log;

import androidx.annotation.NonNull;

import selnelio.venus.venus.NativeObject;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class AudioEncoder extends NativeObject {
    private int trackId = -1;
    /**
     * Set in attach from metric.sampleUnit(); divides sampleSize to give microsecond timestamps.
     */
    private double aacUnit;
    /**
     * Running total of result.srcSize over written packets; nothing resets it.
     */
    private int sampleSize;
    private SampleMetric metric;
    private EncodeResult result;
    private ByteBuffer output;
    private MediaCodec.BufferInfo info;

    public AudioEncoder(@NonNull SampleMetric sampleMetric) {
        info = new MediaCodec.BufferInfo();
        result = new EncodeResult();
        metric = sampleMetric;

        // This single output buffer is reused for every packet, including the final flush.
        output = ByteBuffer.allocateDirect(8192);

        int sampleRate = metric.sampleRate;
        int channels = metric.channels;
        int bitrate = metric.bitrate;

        native_create(sampleRate, channels, bitrate, 1);
    }

    @Override public native void destroy();

    private native void native_create(int sampleRate, int channels, int bitrate, float volume);

    private native void encodeSamples(@NonNull ByteBuffer packing, @NonNull EncodeResult result,
                                      @NonNull ByteBuffer input, int inSize);

    private native void readAACHeader(@NonNull ByteBuffer header);

    private native void flushAACEncode(@NonNull ByteBuffer packing, @NonNull EncodeResult result);


    private void writeSample(MediaMuxer muxer) {
        if (result.outSize > 0) {
            info.offset = 0;
            info.size = result.outSize;
            // The stamp uses the total before this packet; the total grows by its srcSize only
            // afterwards.
            info.presentationTimeUs = (long) (sampleSize * 1.0e6 / aacUnit);
            ((Buffer) output).position(0);
            ((Buffer) output).limit(this.info.size);
            sampleSize += result.srcSize;
            muxer.writeSampleData(trackId, output, this.info);
        } else {
            Log.e("AudioEncoder", "writeSample(): no output data to write");
        }
    }

    public void attach(MediaMuxer muxer) {
        ByteBuffer header = ByteBuffer.allocateDirect(64);
        readAACHeader(header);
        aacUnit = metric.sampleUnit();
        trackId = metric.createAudioTrack(muxer, header);
    }

    public void detach(MediaMuxer muxer) {
        flushAACEncode(output, result);
        writeSample(muxer);
        destroy();
    }

    public void encode(MediaMuxer muxer, ByteBuffer raw, int rawSize) {
        // At most one packet is written per encode call, taken from whatever the native side left
        // in output.
        encodeSamples(output, result, raw, rawSize);
        writeSample(muxer);
    }

    public SampleMetric getSampleMetric() { return metric; }

}
