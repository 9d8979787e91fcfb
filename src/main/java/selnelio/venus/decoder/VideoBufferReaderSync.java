/*
 * Decodes the video track of a file with MediaCodec in polling mode on the caller's thread and
 * passes decoded frames to a consumer. Each read method runs a loop. In each pass,
 * read_next_packet feeds at most one extractor sample and dequeueOutputBuffer waits up to 8000 µs
 * for output. A format change updates the shared PixelBufferInfo, and the chosen frame goes to the
 * consumer and is then released. The flags has_next_pkt and has_next_frame carry the end-of-stream
 * state for input and output across calls, and seeks reset them. Frame times are compared as
 * offsets from the first sample's timestamp, while the distance checks in readFrame and
 * readKeyFrame use the extractor's own time.
 */
package selnelio.venus.decoder;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.MediaTrack;
import selnelio.venus.helper.VideoRange;

import java.io.FileInputStream;
import java.nio.ByteBuffer;

/**
 * 同步模式
 */
public final class VideoBufferReaderSync {

    /**
     * Shared with the consumer and updated in place on each output format change.
     */
    private PixelBufferInfo pixelInfo;

    private FileInputStream inStream;
    private MediaExtractor extractor;
    private VideoBufferConsumerSync consumer;
    private String mimeType;
    private MediaCodec codec;

    /**
     * Time of the first sample when the file is opened; output times are compared as offsets from
     * it.
     */
    private long firstFrameTimestamp;

    /**
     * True while the extractor still has samples to queue.
     */
    private boolean has_next_pkt;
    /**
     * True while more output is expected; every read loop runs only while it is set.
     */
    private boolean has_next_frame;

    /**
     * 构造同步视频解码器
     *
     * @param consumer 像素消费者
     * @param videoPath 视频文件路径
     * @throws Exception 初始化失败则抛出异常
     */
    public VideoBufferReaderSync(VideoBufferConsumerSync consumer, String videoPath)
            throws Exception {

        this.consumer = consumer;
        this.pixelInfo = new PixelBufferInfo();

        inStream = new FileInputStream(videoPath);
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(inStream.getFD());

            MediaTrack track = MediaTrack.selectVideoTrack(extractor);
            mimeType = track.mime;
            takeVideoSize(track.format, videoPath);
            firstFrameTimestamp = extractor.getSampleTime();

            codec = MediaCodec.createDecoderByType(track.mime);
            codec.configure(track.format, null, null, 0);
            codec.start();
        } catch (Exception e) {
            if (codec != null) {
                codec.release();
                codec = null;
            }
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }
            Hand.closeStream(inStream);
            throw e;
        }
        // Set only after the codec has started.
        has_next_pkt = true;
        has_next_frame = true;

        Log.e("VideoBufferReaderSync", new StringBuilder("firstFrameTimestamp: ")
                .append(firstFrameTimestamp)
                .toString());
    }

    private void onOutputBufferAvailable(MediaCodec.BufferInfo info, int index) {
        // Empty outputs, such as a bare end-of-stream buffer, are not passed on.
        if (info.size > 0) {
            ByteBuffer[] buffers = codec.getOutputBuffers();
            // The consumer must use the buffer during this call, because every caller releases it
            // right after.
            consumer.onVideoBufferAvailable(buffers[index], pixelInfo, info.presentationTimeUs);
        }
    }

    private void onOutputFormatChanged(MediaFormat format) {
        Log.e("VideoBufferReaderSync", new StringBuilder("onOutputFormatChanged(): ")
                .append(format.toString())
                .toString());

        pixelInfo.stride = Hand.getPixelStride(format, mimeType);
        pixelInfo.height = format.getInteger(MediaFormat.KEY_HEIGHT);
        // 将解码器输出的颜色格式映射为像素格式
        switch (format.getInteger(MediaFormat.KEY_COLOR_FORMAT)) {
            case 19: {
                pixelInfo.format = 7;
                break;
            }
            case 2141391876: {
                pixelInfo.format = 9;
                break;
            }
            case 21: {
                pixelInfo.format = 8;
                break;
            }
            case 22: {
                pixelInfo.format = 10;
                break;
            }
            default: {
                pixelInfo.format = 7;
            }
        }

        consumer.onVideoBufferSizeTaken(pixelInfo);
    }

    private void read_next_packet() {
        if (has_next_pkt) {
            // Waits up to 8000 µs for a free input buffer; on timeout, nothing is queued this
            // round.
            int index = codec.dequeueInputBuffer(8000);
            if (index >= 0) {
                ByteBuffer buffer = codec.getInputBuffers()[index];
                int size = extractor.readSampleData(buffer, 0);

                if (size >= 0) {
                    long timestamp = extractor.getSampleTime();
                    codec.queueInputBuffer(index, 0, size, timestamp, 0);
                    extractor.advance();
                } else {
                    // No samples remain, so an empty end-of-stream buffer is queued to make the
                    // decoder drain its remaining frames.
                    has_next_pkt = false;
                    codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    Log.e("VideoBufferReaderSync", "End of stream");
                }
            }
        }
    }

    private void releaseOutputBuffer(MediaCodec.BufferInfo info, int index) {
        // Renders with the presentation time converted from microseconds to nanoseconds.
        codec.releaseOutputBuffer(index, info.presentationTimeUs * 1000);
    }

    /**
     * Decodes forward from the seek point and drops frames until one whose offset from the first
     * sample is at or after targetTimeUs. That frame is released without being given to the
     * consumer, and info keeps its metadata for the caller.
     */
    private void seekInternal(MediaCodec.BufferInfo info, long targetTimeUs) {
        // Both flags are reset so a reader that already reached end of stream can decode again.
        has_next_frame = true;
        has_next_pkt = true;
        Hand.seekVideoTo(extractor, targetTimeUs, firstFrameTimestamp);

        int retryCount = 0;
        while (has_next_frame) {
            read_next_packet();

            int index = codec.dequeueOutputBuffer(info, 8000);
            if (index < 0) {
                switch (index) {
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED: {
                        onOutputFormatChanged(codec.getOutputFormat());
                        break;
                    }

                    default: {
                        // Negative results other than a format change count as retries. Once 30
                        // have been used, the loop ends as soon as input is also exhausted.
                        // Example: with retryCount at 29 and no packets left, the next empty poll
                        // makes it 30 and sets has_next_frame to false.
                        has_next_frame = (++retryCount < 30) || has_next_pkt;
                    }
                }
                continue;
            }

            if (info.presentationTimeUs - firstFrameTimestamp >= targetTimeUs) {
                releaseOutputBuffer(info, index);
                break;
            }

            codec.releaseOutputBuffer(index, false);
            // An end-of-stream output before the target stops the seek with no frame found.
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                has_next_frame = false;
                break;
            }
        }
    }

    private void takeVideoSize(MediaFormat format, String videoPath) {
        int width = format.getInteger(MediaFormat.KEY_WIDTH);
        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
        int rotate = format.containsKey(MediaFormat.KEY_ROTATION) ?
                format.getInteger(MediaFormat.KEY_ROTATION) : 0;
        consumer.onVideoSizeTaken(width, height, rotate);
    }

    /**
     * Guarded by codec, so a second call does nothing.
     */
    public void destroy() {
        if (codec != null) {
            codec.stop();
            codec.release();
            extractor.release();
            Hand.closeStream(inStream);

            codec = null;
            extractor = null;
        }
    }

    /**
     * Becomes false once end-of-stream output is seen, or when retries run out with no input left.
     */
    public boolean hasNextFrame() {
        return has_next_frame;
    }

    /**
     * Returns the next decoded frame with no time filter and reports whether more may follow; info
     * receives that frame's metadata.
     */
    public boolean nextFrame(MediaCodec.BufferInfo info) {
        int retryCount = 0;
        while (has_next_frame) {
            read_next_packet();
            int index = codec.dequeueOutputBuffer(info, 8000);

            if (index < 0) {
                switch (index) {
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED: {
                        onOutputFormatChanged(codec.getOutputFormat());
                        break;
                    }

                    default: {
                        has_next_frame = (++retryCount < 30) || has_next_pkt;
                    }
                }
                continue;
            }

            // The last output is still passed on, if it has data, and released, but the method
            // then reports false.
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                has_next_frame = false;
                onOutputBufferAvailable(info, index);
                releaseOutputBuffer(info, index);
                break;
            } else {
                onOutputBufferAvailable(info, index);
                releaseOutputBuffer(info, index);
                break;
            }
        }

        // False either after the end-of-stream frame or when retries ran out with no frame.
        return has_next_frame;
    }

    /**
     * Delivers every non-empty frame whose offset from the first sample lies in [inPoint,
     * outPoint), and stops at outPoint or end of stream. Example: with the first sample at 0,
     * inPoint 2000000 and outPoint 5000000, a frame at 1960000 is dropped, 2000000 is delivered,
     * and 5000000 ends the loop without being rendered.
     */
    public void readAllFrame(VideoRange range) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        int retryCount = 0;
        while (has_next_frame) {
            read_next_packet();
            int index = codec.dequeueOutputBuffer(info, 8000);

            if (index < 0) {
                switch (index) {
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED: {
                        onOutputFormatChanged(codec.getOutputFormat());
                        break;
                    }

                    default: {
                        // The operands are in reverse order from the other loops, so retryCount
                        // grows only after input is exhausted. While packets remain, empty polls
                        // never end the loop; after that, the 30th empty poll ends it.
                        has_next_frame = has_next_pkt || (++retryCount < 30);
                    }
                }
                continue;
            }

            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                has_next_frame = false;
                break;
            } else if (info.size < 1) {
                codec.releaseOutputBuffer(index, false);
                continue;
            }

            if (info.presentationTimeUs - firstFrameTimestamp < range.inPoint) {
                codec.releaseOutputBuffer(index, false);
                continue;
            }

            // Reaching outPoint ends the loop but leaves has_next_frame set.
            if (info.presentationTimeUs - firstFrameTimestamp >= range.outPoint) {
                codec.releaseOutputBuffer(index, false);
                break;
            }

            onOutputBufferAvailable(info, index);
            releaseOutputBuffer(info, index);
        }
    }

    /**
     * Returns the first frame whose offset from the first sample is at or after millis, dropping
     * earlier frames, and reports whether more frames may follow.
     */
    public boolean readFrame(MediaCodec.BufferInfo info, long millis) {
        long targetUs = millis * 1000;

        // Seeks only when the extractor's next sample is more than 4500000 µs from the target in
        // either direction; closer targets are reached by decoding forward. Example: with the
        // extractor at 10000000 µs, millis 3000 gives a 7000000 µs gap, so it seeks; millis 12000
        // gives a 2000000 µs gap, so it decodes on to 12000000.
        if (Math.abs(extractor.getSampleTime() - targetUs) > 4500000L) {
            extractor.seekTo(targetUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            // Flushing drops queued input and output from the old position, so no stale frame
            // reaches the time test. The flags are reset because the earlier position may have
            // reached end of stream.
            codec.flush();
            has_next_pkt = true;
            has_next_frame = true;
        }

        int retryCount = 0;
        while (has_next_frame) {
            read_next_packet();
            int index = codec.dequeueOutputBuffer(info, 8000);

            if (index < 0) {
                switch (index) {
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED: {
                        onOutputFormatChanged(codec.getOutputFormat());
                        break;
                    }

                    default: {
                        has_next_frame = (++retryCount < 30) || has_next_pkt;
                    }
                }
                continue;
            }

            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                has_next_frame = false;
                break;
            } else if (info.size < 1) {
                codec.releaseOutputBuffer(index, false);
                continue;
            }

            if (info.presentationTimeUs - firstFrameTimestamp < targetUs) {
                codec.releaseOutputBuffer(index, false);
                continue;
            }

            onOutputBufferAvailable(info, index);
            releaseOutputBuffer(info, index);
            break;
        }

        return has_next_frame;
    }

    /**
     * Seeks the same way as readFrame when the target is more than 4500000 µs away, then returns
     * the first non-empty frame the decoder emits, with no time test.
     */
    public boolean readKeyFrame(MediaCodec.BufferInfo info, long millis) {
        long targetUs = millis * 1000;
        if (Math.abs(extractor.getSampleTime() - targetUs) > 4500000L) {
            extractor.seekTo(targetUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            // Unlike readFrame, this keeps the flags as they are, so if has_next_frame is already
            // false the loop is skipped and false is returned.
            codec.flush();
        }

        int retryCount = 0;
        while (has_next_frame) {
            read_next_packet();
            int index = codec.dequeueOutputBuffer(info, 8000);

            if (index < 0) {
                switch (index) {
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED: {
                        onOutputFormatChanged(codec.getOutputFormat());
                        break;
                    }

                    default: {
                        // No continue is needed here, because the remaining branches are else-ifs.
                        has_next_frame = (++retryCount < 30) || has_next_pkt;
                    }
                }
            } else if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                has_next_frame = false;
                break;
            } else if (info.size < 1) {
                codec.releaseOutputBuffer(index, false);
            } else {
                onOutputBufferAvailable(info, index);
                releaseOutputBuffer(info, index);
                break;
            }
        }

        return has_next_frame;
    }

    /**
     * A millis value of 0 or less does nothing. Otherwise, info is cleared, the codec is flushed,
     * and seekInternal decodes up to the target.
     */
    public void seekTo(MediaCodec.BufferInfo info, long millis) {
        if (millis > 0) {
            info.set(0, 0, 0, 0);
            // Flushing before the seek keeps frames queued for the old position from being
            // compared against the new target.
            codec.flush();
            seekInternal(info, millis * 1000);
        }
    }
}
