/*
 * Tracks one codec output buffer. hold records the codec, the index and the time in nanoseconds,
 * and marks the note available. release renders the buffer at that time, while discard returns it
 * unrendered. The volatile isRelease flag, when true, stops either codec call, and hold clears it.
 */
package selnelio.venus.player;

import android.media.MediaCodec;

public final class VideoNote {

    public boolean hasFrame = true;
    public boolean isAvailable = false;
    public volatile boolean isRelease = false;
    public MediaCodec.BufferInfo info;

    /**
     * A value of -1 means nothing has been held yet, and release then skips the codec.
     */
    private int index = -1;
    private long startTimestampNs;
    private long presentationTimeNs;
    private MediaCodec codec;

    public VideoNote(long startTimestampNs) {
        info = new MediaCodec.BufferInfo();
        this.startTimestampNs = startTimestampNs;
    }

    public void discard() {
        isAvailable = false;
        if (!isRelease)
            codec.releaseOutputBuffer(this.index, false);
    }

    public long getEncoderTimestampNs() {
        return presentationTimeNs + startTimestampNs;
    }

    public long getTimestampNs() {
        // With start 1000000000 and presentation 1033000000, this returns 33000000.
        return presentationTimeNs - startTimestampNs;
    }

    public void hold(MediaCodec codec, int index) {
        this.codec = codec;
        this.index = index;
        isAvailable = true;

        presentationTimeNs = info.presentationTimeUs * 1000;
        isRelease = false;
    }

    public void release() {
        isAvailable = false;
        if (!isRelease && this.index >= 0)
            codec.releaseOutputBuffer(this.index, presentationTimeNs);
    }

    /**
     * Changes only the time, not the held buffer.
     */
    public void setTimeNs(long timeNs) {
        this.presentationTimeNs = timeNs;
    }
}
