/*
 * Crops a span of one file's audio, applying volume and stretch, and re-encodes it to AAC for a
 * MediaMuxer. The constructor probes the file through Vision.getMediaInfo and sets up the native
 * cropper only when the file has audio; otherwise no native object or SampleMetric exists, so
 * attach and writeSample are only for croppers whose hasAudio is true. Before attach, setWavPath
 * may supply a path that attach hands to the native encoder. writeSample then drains encoded
 * packets into the track attach created.
 */
package selnelio.venus.voice;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.venus.NativeObject;
import selnelio.venus.vision.Vision;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class AudioCropper extends NativeObject implements AudioSource {
    private int trackId = -1;
    private String wavPath;
    private MediaInfo mediaInfo;
    /**
     * Stays null when the file has no audio.
     */
    private SampleMetric metric;


    public AudioCropper(@NonNull String filepath) {
        this(filepath, new AudioRange(0, 0), new SampleKernel(), new SampleMetric());
    }

    public AudioCropper(@NonNull String filepath, @NonNull AudioRange range) {
        this(filepath, range, new SampleKernel(), new SampleMetric());
    }

    public AudioCropper(@NonNull String filepath, @NonNull AudioRange range, @NonNull SampleKernel skernel) {
        this(filepath, range, skernel, new SampleMetric());
    }

    public AudioCropper(
            @NonNull String filepath,
            @NonNull AudioRange range,
            @NonNull SampleKernel skernel,
            @Nullable SampleMetric dst
    ) {
        filepath = Hand.pathAt(filepath);
        mediaInfo = Vision.getMediaInfo(filepath);
        if (mediaInfo.hasAudio()) {
            wavPath = null;
            // A null dst falls back to a fresh default SampleMetric; a given one is stored by
            // reference.
            metric = dst == null ? new SampleMetric() : dst;
            // The native instance is created first; the kernel and range calls that follow
            // configure it.
            createInstance(filepath);
            makeAACKernel(skernel.volume, skernel.stretch);
            setAudioRange(range.srcStart, range.srcDuration);
        }
    }

    @Override public native void destroy();

    private native void createInstance(@NonNull String filepath);

    private native void makeAACKernel(float volume, float stretch);

    private native void setAudioRange(int srcStart, int srcDuration);

    private native void prepareEncode(SampleMetric metric, int rate, String wavPath);

    private native boolean hasAvailableSamples();

    private native void readAACHeader(ByteBuffer out);

    private native void encodeSamples(@NonNull ByteBuffer out, @NonNull EncodeResult result);

    @Override public boolean hasAudio() { return mediaInfo.hasAudio(); }

    public void setWavPath(String wavPath) { this.wavPath = wavPath; }

    private void writeSampleInternal(MediaMuxer muxer, ByteBuffer out, MediaCodec.BufferInfo info) {
        ((Buffer) out).position(info.offset);
        ((Buffer) out).limit(info.offset + info.size);
        muxer.writeSampleData(trackId, out, info);
    }

    @Override public void attach(MediaMuxer muxer) {
        ByteBuffer header = ByteBuffer.allocateDirect(64);
        // metric.bitrate goes in as the rate argument, and wavPath is whatever setWavPath last
        // set, or null.
        prepareEncode(metric, metric.bitrate, wavPath);
        readAACHeader(header);
        trackId = metric.createAudioTrack(muxer, header);
    }

    @Override public void detach() {
        // Without audio no native instance was created, so destroy is skipped.
        if (mediaInfo.hasAudio() && isAvailable()) {
            destroy();
        }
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
                // Stamps come from the srcSize total before this packet, so the first packet sits
                // at 0.
                info.presentationTimeUs = (long) (srcSize * 1e6 / unit);
                srcSize += result.srcSize;
                writeSampleInternal(muxer, buffer, info);
            }
        }
    }
}
