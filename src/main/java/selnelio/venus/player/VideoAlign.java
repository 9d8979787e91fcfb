/*
 * Holds one decoded output buffer as a codec and an index, with its time in nanoseconds. It
 * reports that time relative to the first frame, and release renders the buffer at that timestamp.
 * The caller must fill info before calling hold.
 */
package selnelio.venus.player;

import android.media.MediaCodec;

public final class VideoAlign {

    public boolean hasFrame = true;
    public MediaCodec.BufferInfo info;

    private int index;
    private MediaCodec codec;
    private long presentationTimeNs;
    private long firstFrameTimeNs;

    public VideoAlign(long firstFrameTimeNs) {
        info = new MediaCodec.BufferInfo();
        this.firstFrameTimeNs = firstFrameTimeNs;
    }

    public long getTimestampNs() {
        return presentationTimeNs - firstFrameTimeNs;
    }

    public boolean hasNextFrame() {
        return hasFrame;
    }

    public void hold(MediaCodec codec, int index) {
        this.codec = codec;
        this.index = index;

        // Converts microseconds to nanoseconds: 33366 µs becomes 33366000 ns.
        presentationTimeNs = info.presentationTimeUs * 1000;
    }

    public void release() {
        codec.releaseOutputBuffer(this.index, presentationTimeNs);
    }

}
