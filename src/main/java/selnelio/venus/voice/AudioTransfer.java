/*
 * Copies the compressed samples of one audio track from a media file into a MediaMuxer track
 * without decoding, keeping only samples between the range's in and out points. A factory opens
 * the file with a MediaExtractor and picks the audio track. attach must add the track to the muxer
 * before writeSample runs, and detach releases the extractor. Written timestamps are rebased so
 * the first kept sample starts at the file's first sample time.
 */
package selnelio.venus.voice;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMuxer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import selnelio.venus.helper.MediaTrack;
import selnelio.venus.helper.VideoRange;
import selnelio.venus.helper.VideoSection;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class AudioTransfer implements AudioSource {
    private final MediaExtractor extractor;
    private final MediaTrack track;
    private final VideoRange range;
    /**
     * Muxer track index, -1 until attach is called; writeSample uses it for every write.
     */
    private int trackId = -1;

    @Override public boolean hasAudio() {
        return true;
    }

    @Override public void attach(MediaMuxer muxer) {
        this.trackId = muxer.addTrack(track.format);
    }

    @Override public void detach() {
        extractor.release();
    }

    @Override public void writeSample(MediaMuxer muxer) {
        long ptsOffset0;
        long inOffset = 0;
        boolean sampleInit = true;
        ByteBuffer buffer = ByteBuffer.allocateDirect(8 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        // Reads the current first sample only to learn its timestamp, because the in and out
        // points are measured from this time rather than from zero.
        extractor.readSampleData(buffer, 0);
        ptsOffset0 = extractor.getSampleTime();

        if (range.inPoint > 0) {
            extractor.seekTo(range.inPoint, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        } else {
            extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        }

        while (true) {
            int bytesRead;

            if ((bytesRead = extractor.readSampleData(buffer, 0)) < 0) break;

            info.offset = 0;
            info.size = bytesRead;
            info.flags = extractor.getSampleFlags();
            info.presentationTimeUs = extractor.getSampleTime();

            // Position relative to the first sample, in the same microsecond units as
            // presentationTimeUs. Samples before the in point are skipped, and the first one at or
            // past the out point ends the copy.
            long inPointOffset = info.presentationTimeUs - ptsOffset0;

            if (inPointOffset >= range.inPoint) {
                if (inPointOffset >= range.outPoint) {
                    break;
                }

                // Example with ptsOffset0 of 0: the first kept sample at 2,010,000 sets inOffset
                // and is written at 0, and a later one at 2,033,000 is written at 23,000, so
                // spacing is preserved.
                if (sampleInit) {
                    sampleInit = false;
                    inOffset = info.presentationTimeUs;
                    info.presentationTimeUs = ptsOffset0;
                } else {
                    info.presentationTimeUs = info.presentationTimeUs - inOffset;
                    info.presentationTimeUs = info.presentationTimeUs + ptsOffset0;
                }

                muxer.writeSampleData(trackId, buffer, info);
            }
            extractor.advance();
        }
    }

    private static AudioTransfer createInstance(String imageFile, VideoRange range) throws IOException {
        // The stream is closed in finally, whether or not setDataSource throws.
        FileInputStream fis = new FileInputStream(imageFile);
        MediaExtractor extractor = new MediaExtractor();

        try {
            extractor.setDataSource(fis.getFD());
        } finally {
            fis.close();
        }
        MediaTrack audioTrack=MediaTrack.selectAudioTrack(extractor);

        // Without an audio track the extractor is released here and null is returned, since no
        // instance exists to detach it later.
        if (audioTrack != null) {
            return new AudioTransfer(extractor, audioTrack, range);
        }

        extractor.release();
        return null;
    }

    /**
     * Each factory returns null on IOException or when the file has no audio track, so callers
     * must check the result.
     */
    public static AudioTransfer newInstance(@NonNull String videoFile) {
        try {
            return createInstance(videoFile, new VideoRange());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static AudioTransfer newInstance(@NonNull String videoFile, @Nullable AudioRange audioRange) {
        try {
            if (audioRange != null) {
                VideoRange range = new VideoRange(audioRange.srcStart, audioRange.srcDuration);
                return createInstance(videoFile, range);
            } else {
                return createInstance(videoFile, new VideoRange());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static AudioTransfer newInstance(VideoSection section) {
        try {
            VideoRange range = new VideoRange(section);
            return createInstance(section.mediaInfo.filepath, range);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    private AudioTransfer(MediaExtractor extractor, MediaTrack track, @NonNull VideoRange range) {
        this.track = track;
        this.range = range;
        this.extractor = extractor;
    }
}
