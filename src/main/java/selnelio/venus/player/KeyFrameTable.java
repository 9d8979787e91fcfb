/*
 * Builds a growable array of key-frame times, in microseconds, for a file's video track, then
 * answers lookups with the pair of key-frame times around a target. The constructor seeds slot 0
 * with a first-frame time. takeKeyFrames then scans the track and appends each sync sample in read
 * order. Because the loop calls advance before it reads, the sample the extractor starts on is
 * never read, and the seeded slot stands in for it.
 */
package selnelio.venus.player;

import android.media.MediaExtractor;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.MediaTrack;

import java.io.FileInputStream;

public final class KeyFrameTable {

    private int count = 1;
    private long[] distribution;

    public KeyFrameTable(MediaInfo mediaInfo, long firstFrameUs) {
        // Sized for about two key frames per second: a 10000 ms clip gets 20 slots, and anything
        // under 500 ms gets 1.
        distribution = new long[Math.max(1, mediaInfo.durationMs * 2 / 1000)];
        distribution[0] = firstFrameUs;
    }

    private void pushKeyFrame(long timestampUs) {
        // Doubles the array when it is full: with count 20 and length 20 the new length is 40.
        if (distribution.length <= count) {
            long[] newDistribution = new long[count * 2];
            System.arraycopy(distribution, 0, newDistribution, 0, distribution.length);
            distribution = newDistribution;
        }
        count++;
        distribution[count - 1] = timestampUs;
    }

    /**
     * Finds the first entry strictly after the target by linear scan. For table [0, 2000000,
     * 4000000] and target 2500000, this gives next 4000000 and curr 2000000. A target past every
     * entry gives the last entry as next.
     */
    public KeyFramePair findKeyFrame(long targetUs) {
        for (int i = 0; i < count; i++) {
            if (distribution[i] > targetUs)
                return new KeyFramePair(this, i);
        }
        return new KeyFramePair(this, count - 1);
    }

    /**
     * Never matches the last index inside the loop. For [0,2,4,6] and target 3 it returns next 4
     * and curr 2. For target 5 the check i+1 < 3 fails, so the loop falls through to next 6 and
     * curr 4.
     */
    public KeyFramePair findPrevKeyFrame(long targetUs) {
        int haystack = count - 1;
        for (int i = 0; i < haystack; i++) {
            if (distribution[i] <= targetUs && i + 1 < haystack && distribution[i + 1] >= targetUs)
                return new KeyFramePair(this, i + 1);
        }
        return new KeyFramePair(this, haystack);
    }

    public void takeKeyFrames(MediaInfo mediaInfo) throws Exception {
        MediaExtractor extractor = new MediaExtractor();

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(mediaInfo.filepath);
            extractor.setDataSource(inputStream.getFD());

            MediaTrack.selectVideoTrack(extractor);

            while (extractor.advance()) {
                long sampleTimeUs = extractor.getSampleTime();
                int sampleFlags = extractor.getSampleFlags();

                if ((sampleFlags & MediaExtractor.SAMPLE_FLAG_SYNC) != 0)
                    pushKeyFrame(sampleTimeUs);
            }
        } finally {
            extractor.release();
            if (inputStream != null)
                Hand.closeStream(inputStream);
        }
    }

    public static final class KeyFramePair {
        public long nextUs;
        public long currUs;

        public KeyFramePair(KeyFrameTable frameTable, int index) {
            nextUs = frameTable.distribution[index];
            // At index 0 both fields hold the same time.
            currUs = frameTable.distribution[index > 0 ? index - 1 : 0];
        }
    }
}
