/*
 * Joins two or more files into one MP4 by copying compressed samples, with no decoding or
 * encoding. The muxer's tracks take the formats of the first file, and the frame interval is
 * estimated from its frame rate. Each later file is appended with its timestamps shifted to follow
 * the previous file. One BufferInfo per track is shared across files, so after each file it still
 * holds the last timestamp written.
 */
package selnelio.venus.vision;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMuxer;

import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.MediaTrack;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 快速合并视频, 不经过解码&编码步骤直接合并
 */
public final class VideoFastMerger {
    public static void doMerge(ArrayList<String> paths, String dstFilepath) throws Exception {
        if (paths.size() < 2) throw new Exception("至少要有2个视频");
        final MediaInfo mediaInfo = Vision.getMediaInfo(paths.get(0));
        final ByteBuffer inputBuffer = ByteBuffer.allocateDirect(1024 * 1024);
        final MediaCodec.BufferInfo videoBufferInfo = new MediaCodec.BufferInfo();
        final MediaCodec.BufferInfo audioBufferInfo = new MediaCodec.BufferInfo();

        final MediaMuxer muxer = new MediaMuxer(dstFilepath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
        final MediaExtractor videoExtractor = new MediaExtractor();
        final MediaExtractor audioExtractor = new MediaExtractor();
        // 估算帧间隔
        final long frameDuration = 1000000 / mediaInfo.frameRate;
        final int videoTrackIndex;
        final int audioTrackIndex;
        long videoSampleStart = 0;
        long audioSampleStart = 0;
        try {
        videoExtractor.setDataSource(paths.get(0));
        audioExtractor.setDataSource(paths.get(0));

        final MediaTrack videoTrack = MediaTrack.selectVideoTrack(videoExtractor);
        final MediaTrack audioTrack = MediaTrack.selectAudioTrack(audioExtractor);
        videoTrackIndex = muxer.addTrack(videoTrack.format);
        audioTrackIndex = muxer.addTrack(audioTrack.format);

        muxer.start();

        // 写第一个文件
        writeSample(muxer, videoExtractor, inputBuffer, videoBufferInfo, videoSampleStart, videoTrackIndex);
        writeSample(muxer, audioExtractor, inputBuffer, audioBufferInfo, audioSampleStart, audioTrackIndex);
        } finally {
        videoExtractor.release();
        audioExtractor.release();
        }
        // The next file's video starts one frame after the last video sample written. With the
        // last pts at 9,960,000 and 25 fps, it starts at 10,000,000. Audio starts at the same
        // point, or one frame after its last pts if that is later.
        videoSampleStart = videoBufferInfo.presentationTimeUs + frameDuration;
        audioSampleStart = Math.max(videoSampleStart, audioBufferInfo.presentationTimeUs + frameDuration);

        // 准备好音视频轨道, 开始按时间点写入
        for (int i = 1; i < paths.size(); i++) {
            MediaExtractor videoExtractor_ = new MediaExtractor();
            MediaExtractor audioExtractor_ = new MediaExtractor();
            try {
            videoExtractor_.setDataSource(paths.get(i));
            audioExtractor_.setDataSource(paths.get(i));
            // Only the track selection is used here; later files are written into tracks created
            // from the first file's formats.
            MediaTrack.selectVideoTrack(videoExtractor_);
            MediaTrack.selectAudioTrack(audioExtractor_);
            writeSample(muxer, videoExtractor_, inputBuffer, videoBufferInfo, videoSampleStart, videoTrackIndex);
            writeSample(muxer, audioExtractor_, inputBuffer, audioBufferInfo, audioSampleStart, audioTrackIndex);
            } finally {
            videoExtractor_.release();
            audioExtractor_.release();
            }
            videoSampleStart = videoBufferInfo.presentationTimeUs + frameDuration;
            audioSampleStart = Math.max(videoSampleStart, audioBufferInfo.presentationTimeUs + frameDuration);
        }
        muxer.stop();
        } finally {
        muxer.release();
        }
    }

    /**
     * Writes every remaining sample of the selected track, mapping the first sample to
     * sampleStartTimeUs and keeping the spacing: a first pts of 500,000 and a start of 10,000,000
     * map a pts of 540,000 to 10,040,000. On return bufferInfo holds the last sample written.
     */
    private static void writeSample(MediaMuxer muxer, MediaExtractor extractor,
                                    ByteBuffer inputBuffer, MediaCodec.BufferInfo bufferInfo,
                                    long sampleStartTimeUs, int track) {
        final long start = extractor.getSampleTime();

        while (true) {
            final long presentationTimeUs;
            int sampleSize = extractor.readSampleData(inputBuffer, 0);
            // 当前轨道读完了
            if (sampleSize < 0) break;
            // 获取当前pts, 并与起始时间做时间戳偏移处理
            presentationTimeUs = extractor.getSampleTime();
            bufferInfo.offset = 0;
            bufferInfo.size = sampleSize;
            bufferInfo.flags = extractor.getSampleFlags();
            bufferInfo.presentationTimeUs = presentationTimeUs - start + sampleStartTimeUs;
            muxer.writeSampleData(track, inputBuffer, bufferInfo);
            extractor.advance();
        }
    }
}
