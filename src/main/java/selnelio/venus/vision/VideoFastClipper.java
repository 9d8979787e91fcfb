/*
 * Copies the video and audio tracks of one file into a new MP4 without re-encoding, keeping
 * samples up to maxDuration in microseconds. doTransfer opens one extractor per track, adds both
 * formats to the muxer, and writes all video samples and then all audio samples through one shared
 * 1 MiB direct buffer. The extractors and the muxer are released even when a step throws.
 */
package selnelio.venus.vision;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMuxer;

import selnelio.venus.helper.MediaTrack;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 快剪裁, 不经过转码处理直接按照帧间隔裁剪视频
 */
public final class VideoFastClipper {
    public static void doTransfer(String filepath, String dstfile, long maxDuration) throws IOException {
        final ByteBuffer buffer = ByteBuffer.allocateDirect(1024 * 1024);
        final MediaMuxer muxer = new MediaMuxer(dstfile, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        final MediaExtractor videoExtractor = new MediaExtractor();
        final MediaExtractor audioExtractor = new MediaExtractor();
        try {
            videoExtractor.setDataSource(filepath);
            audioExtractor.setDataSource(filepath);
            final MediaTrack videoTrack = MediaTrack.selectVideoTrack(videoExtractor);
            final MediaTrack audioTrack = MediaTrack.selectAudioTrack(audioExtractor);
            final int videoTrackIndex = muxer.addTrack(videoTrack.format);
            final int audioTrackIndex = muxer.addTrack(audioTrack.format);
            muxer.start();
            writeSample(muxer, videoExtractor, buffer, maxDuration, videoTrackIndex);
            writeSample(muxer, audioExtractor, buffer, maxDuration, audioTrackIndex);
            muxer.stop();
        } finally {
            videoExtractor.release();
            audioExtractor.release();
            muxer.release();
        }
    }

    /**
     * Shifts timestamps so the first sample read lands at 0. The loop tests the previous sample's
     * shifted time, so the first sample at or past maxDuration is still written: with 25 fps and a
     * max of 10,000,000, the sample at 10,000,000 is the last one kept. A negative sample size
     * ends the track early.
     */
    private static void writeSample(MediaMuxer muxer, MediaExtractor extractor, ByteBuffer buffer, long maxDuration, int track) {
        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(0, 0, 0, 0);
        final long start = extractor.getSampleTime();
        while (info.presentationTimeUs < maxDuration) {
            final long presentationTimeUs;
            int sampleSize = extractor.readSampleData(buffer, 0);
            if (sampleSize < 0) break;
            // 获取当前pts, 并与起始时间做时间戳偏移处理
            presentationTimeUs = extractor.getSampleTime();
            info.offset = 0;
            info.size = sampleSize;
            info.flags = extractor.getSampleFlags();
            info.presentationTimeUs = presentationTimeUs - start;
            muxer.writeSampleData(track, buffer, info);
            extractor.advance();
        }
    }
}
