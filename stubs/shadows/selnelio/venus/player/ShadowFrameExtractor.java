/*
 * STAND-IN (test host only) for the demuxer's sample walk (android.media.MediaExtractor): Robolectric's extractor
 * hands a track's bytes out but moves only by what was read, and answers seekTo, getSampleTime and getSampleFlags with
 * the bare native's defaults (no move, 0, 0), so a player that rewinds or scans key frames never ends. Here a track
 * added with ShadowMediaExtractor.addTrack is a run of SAMPLE_SIZE-byte samples, one frame each at the track's frame
 * rate (30 if its format has none), every one a key frame: advance goes to the next sample, seekTo to the sample at that
 * time, getSampleTime is the sample's time (-1 past the last). The rest stays Robolectric's.
 * Registered in robolectric.properties.
 */
package selnelio.venus.player;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.util.List;

@Implements(MediaExtractor.class)
public class ShadowFrameExtractor extends ShadowMediaExtractor {
    /** Bytes of one sample (one frame) of a track's data. */
    public static final int SAMPLE_SIZE = 1024;

    private int sample;

    @Implementation
    @Override
    protected void selectTrack(int index) {
        super.selectTrack(index);
        sample = 0;
    }

    @Implementation
    @Override
    protected int readSampleData(ByteBuffer buffer, int offset) {
        if (getSampleTrackIndex() < 0) return 0;
        byte[] data = data();
        int start = sample * SAMPLE_SIZE;
        if (start >= data.length) return -1;
        int size = Math.min(Math.min(SAMPLE_SIZE, data.length - start), buffer.capacity() - offset);
        buffer.position(offset);
        buffer.put(data, start, size);
        return size;
    }

    @Implementation
    @Override
    protected boolean advance() {
        if (getSampleTrackIndex() < 0) throw new IllegalStateException("Called advance() with no selected track");
        if (sample < count()) sample++;
        return sample < count();
    }

    @Implementation
    protected long getSampleTime() {
        return getSampleTrackIndex() >= 0 && sample < count() ? sample * frameUs() : -1;
    }

    @Implementation
    protected int getSampleFlags() {
        return getSampleTrackIndex() >= 0 && sample < count() ? MediaExtractor.SAMPLE_FLAG_SYNC : 0;
    }

    @Implementation
    protected void seekTo(long timeUs, int mode) {
        if (getSampleTrackIndex() < 0) return;
        sample = (int) Math.max(0, Math.min(count(), timeUs / frameUs()));
    }

    private Object track() {
        List<?> tracks = ReflectionHelpers.getField(this, "tracks");
        return tracks.get(getSampleTrackIndex());
    }

    private byte[] data() {
        return ReflectionHelpers.getField(track(), "sampleData");
    }

    private int count() {
        return (data().length + SAMPLE_SIZE - 1) / SAMPLE_SIZE;
    }

    private long frameUs() {
        MediaFormat format = ReflectionHelpers.getField(track(), "format");
        int fps = format.containsKey(MediaFormat.KEY_FRAME_RATE) ? format.getInteger(MediaFormat.KEY_FRAME_RATE) : 30;
        return 1_000_000L / Math.max(fps, 1);
    }
}
