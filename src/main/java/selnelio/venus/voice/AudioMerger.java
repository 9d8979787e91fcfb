/*
 * Concatenates the audio of several files into one muxer track by copying compressed samples
 * without re-encoding. attach takes the track format from the first file's audio track only.
 * writeSample opens each file in list order and copies its samples, shifting their times by
 * baseTimestampUs so each section starts one sample step after the previous one ended.
 */
package selnelio.venus.voice;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMuxer;

import androidx.annotation.NonNull;

import selnelio.venus.helper.MediaTrack;
import selnelio.venus.vision.Vision;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class AudioMerger implements AudioSource {
    private int trackId = -1;
    private ArrayList<String> sections;
    /**
     * Offset added to every sample time; writeSection advances it at each section's end and
     * nothing resets it.
     */
    private long baseTimestampUs = 0;

    public AudioMerger(@NonNull ArrayList<String> sections) {
        this.sections = sections;
    }

    private void writeSection(MediaMuxer muxer, ByteBuffer buffer, MediaExtractor extractor) {
        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long stepUs = 0;
        while (true) {
            int sampleSize = extractor.readSampleData(buffer, 0);
            if (sampleSize < 0) {
                // info still holds the last written sample, so the next section starts one sample
                // step after that sample's timestamp. An empty section leaves the offset as it is.
                if (info.size > 0) baseTimestampUs = info.presentationTimeUs + stepUs;
                break;
            }

            // Gap from the previous written sample to this one. Trace: base 0 and samples at 0,
            // 23220, 46440 give stepUs 23220, so the next section's base becomes 46440 + 23220 =
            // 69660. The first sample of a call skips this because info is new with size 0.
            if (info.size > 0) stepUs = baseTimestampUs + extractor.getSampleTime() - info.presentationTimeUs;
            info.offset = 0;
            info.size = sampleSize;
            info.flags = extractor.getSampleFlags();
            info.presentationTimeUs = baseTimestampUs + extractor.getSampleTime();
            muxer.writeSampleData(trackId, buffer, info);
            extractor.advance();
        }
    }

    @Override public void attach(MediaMuxer muxer) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            // An empty list throws from get(0); only IOException is caught here, and on that
            // trackId stays -1.
            String filepath = sections.get(0);
            FileInputStream stream = new FileInputStream(filepath);
            extractor.setDataSource(stream.getFD());
            MediaTrack track = MediaTrack.selectAudioTrack(extractor);
            trackId = muxer.addTrack(track.format);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            extractor.release();
        }
    }

    /**
     * Clears the very list passed to the constructor, since it is held by reference.
     */
    @Override public void detach() { sections.clear(); }

    @Override public boolean hasAudio() {
        for (String filepath : sections) {
            if (Vision.getMediaInfo(filepath).hasAudio()) {
                return true;
            }
        }

        return false;
    }

    @Override public void writeSample(MediaMuxer muxer) {
        final ByteBuffer buffer = ByteBuffer.allocateDirect(8192);
        for (String filepath : sections) {
            MediaExtractor extractor = new MediaExtractor();
            try {
                // A file that fails to open is skipped, and the next section starts from the
                // current offset.
                FileInputStream stream = new FileInputStream(filepath);
                extractor.setDataSource(stream.getFD());
                MediaTrack.selectAudioTrack(extractor);
                writeSection(muxer, buffer, extractor);
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                extractor.release();
            }
        }
    }

}
