/*
 * Decodes the video track of a file synchronously on the calling thread, using MediaExtractor and
 * MediaCodec, and pushes chosen decoded frames to a VideoBufferConsumerSync. Every read loop feeds
 * one sample per turn, either through read_next_packet or an inline copy of it, then pulls one
 * decoder result. A format change refreshes the shared pixelInfo, and a delivered frame goes
 * through onOutputBufferAvailable before its buffer is released. The flags has_next_pkt and
 * has_next_frame carry end-of-input and end-of-output state across calls, and positions are
 * measured from firstFrameTimestamp. The constructor sets everything up, and destroy releases the
 * codec, extractor and stream.
 */
package selnelio.venus.helper;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import selnelio.venus.vision.Vision;

import java.io.FileInputStream;
import java.nio.ByteBuffer;

public final class VideoBufferReaderSync {
    
    /**
     * Single instance that onOutputFormatChanged fills in and that is passed to every consumer
     * call, so the consumer always sees the latest stride, height and format.
     */
    private PixelBufferInfo pixelInfo;
    private VideoBufferConsumerSync consumer;
    private MediaCodec codec;
    private MediaExtractor extractor;
    private String mimeType;
    private FileInputStream inStream;

    /**
     * Subtracted from each output presentation time, so seek targets and VideoRange points count
     * from the file's first sample rather than from absolute media time.
     */
    private long firstFrameTimestamp;

    /**
     * True while the extractor still yields samples; it goes false once the empty end-of-stream
     * input buffer has been queued.
     */
    private boolean has_next_pkt;
    /**
     * True until the decoder reports end of stream or the timeout counter gives up; the public
     * read methods return it.
     */
    private boolean has_next_frame;
    
    public VideoBufferReaderSync(VideoBufferConsumerSync consumer, String input) throws Exception {
        this.consumer = consumer;
        this.pixelInfo = new PixelBufferInfo();
        
        inStream = new FileInputStream(input);
        extractor = new MediaExtractor();
        // If any setup step throws, the extractor and stream are released before the exception is
        // rethrown, because the caller gets no object on which to call destroy.
        try {
            extractor.setDataSource(inStream.getFD());

            final MediaTrack track = Hand.selectVideoTrack(extractor);
            this.mimeType = track.mime;
            takeVideoSize(track.format, input);

            // Read before any advance, so this is the time of the first sample the extractor will
            // hand to the decoder.
            this.firstFrameTimestamp = extractor.getSampleTime();
            codec = MediaCodec.createDecoderByType(track.mime);
            codec.configure(track.format, null, null, 0);
            codec.start();
        } catch (Exception e) {
            extractor.release();
            Hand.closeStream(inStream);
            throw e;
        }
        
        has_next_pkt = true;
        has_next_frame = true;
        Log.e("VideoBufferReaderSync", "firstFrameTimestamp: " + firstFrameTimestamp);
    }
    
    /**
     * Empty buffers are skipped. Each caller releases the buffer right after this returns, so the
     * consumer must finish with the ByteBuffer inside onVideoBufferAvailable.
     */
    private void onOutputBufferAvailable(MediaCodec.BufferInfo bufferInfo, int outBufferIndex) {
        if (bufferInfo.size > 0) {
            ByteBuffer output = codec.getOutputBuffers()[outBufferIndex];
            consumer.onVideoBufferAvailable(output, pixelInfo, bufferInfo.presentationTimeUs);
        }
    }

    /**
     * Runs when dequeueOutputBuffer returns INFO_OUTPUT_FORMAT_CHANGED, which comes before the
     * first decoded frame, so the consumer learns the layout before any buffer arrives.
     */
    private void onOutputFormatChanged(MediaFormat format) {
        Log.e("VideoBufferReaderSync", "onOutputFormatChanged(): " + format.toString());

        pixelInfo.stride = Hand.getPixelStride(format, mimeType);
        pixelInfo.height = format.getInteger(MediaFormat.KEY_HEIGHT);
        
        // maps the decoder's color format to the pixel format passed to the consumer
        switch (format.getInteger(MediaFormat.KEY_COLOR_FORMAT)) {
            case 19: {
                pixelInfo.format = 7;
                break;
            }
            case 21: {
                pixelInfo.format = 8;
                break;
            }
            case 2141391876: {
                pixelInfo.format = 9;
                break;
            }
            case 22: {
                pixelInfo.format = 10;
                break;
            }
            // Color formats not listed above get the same pixel format as case 19.
            default: {
                pixelInfo.format = 7;
                break;
            }
        }
        
        // Called only after stride, height and format are all set, so the consumer never sees a
        // half-updated pixelInfo.
        consumer.onVideoBufferSizeTaken(pixelInfo);
    }

    private void read_next_packet() {
        if (has_next_pkt) {
            // Waits up to 8000 µs for a free input buffer; if none is free, nothing is read and
            // the extractor does not advance, so the same sample is retried on the next call.
            int inBufferIndex = codec.dequeueInputBuffer(8000);
            if (inBufferIndex >= 0) {
                ByteBuffer inputBuffer = codec.getInputBuffers()[inBufferIndex];
                int sampleSize = extractor.readSampleData(inputBuffer, 0);
                if (sampleSize >= 0) {
                    long timestamp = extractor.getSampleTime();
                    codec.queueInputBuffer(inBufferIndex, 0, sampleSize, timestamp, 0);
                    extractor.advance();
                } else {
                    // Once readSampleData returns a negative size, an empty buffer flagged
                    // end-of-stream is queued, and has_next_pkt going false stops any further
                    // feeding.
                    has_next_pkt = false;
                    codec.queueInputBuffer(inBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    Log.e("VideoBufferReaderSync", "End of stream");
                }
            }
        }
    }
    
    private void releaseOutputBuffer(MediaCodec.BufferInfo bufferInfo, int outBufferIndex) {
        // Turns microseconds into nanoseconds for the render timestamp; for example, 33,366 µs
        // becomes 33,366,000 ns.
        codec.releaseOutputBuffer(outBufferIndex, bufferInfo.presentationTimeUs * 1000);
    }

    /**
     * Repositions through Hand.seekVideoTo, then decodes forward and drops frames before
     * timestamp_us without giving them to the consumer. The first frame at or after the target is
     * released with a render timestamp and is not delivered.
     */
    private void seekInternal(MediaCodec.BufferInfo bufferInfo, long timestamp_us) {
        int timeout_count = 0;
        has_next_frame = true;
        Hand.seekVideoTo(extractor, timestamp_us, firstFrameTimestamp);
        has_next_pkt = true;
        while (has_next_frame) {
            read_next_packet();
            int outBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 8000);
            if (outBufferIndex < 0) {
                switch (outBufferIndex)
                {
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED: {
                        MediaFormat format = codec.getOutputFormat();
                        onOutputFormatChanged(format);
                        break;
                    }
                    default: {
                        // The counter rises on every empty poll, but the loop goes on while
                        // packets remain. It stops only when input is exhausted and 30 polls of
                        // about 8 ms each have come back empty.
                        has_next_frame = (++timeout_count < 30) || has_next_pkt;
                        break;
                    }
                }
            } else {
                // With a first sample at 66,000 µs, a frame at 1,066,000 µs gives 1,000,000, which
                // meets a 1,000,000 µs target.
                long timestamp = bufferInfo.presentationTimeUs - firstFrameTimestamp;
                if (timestamp >= timestamp_us) {
                    releaseOutputBuffer(bufferInfo, outBufferIndex);
                    break;
                }

                // Frames before the target are discarded without rendering, and an end-of-stream
                // frame ends the seek.
                codec.releaseOutputBuffer(outBufferIndex, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    has_next_frame = false;
                    break;
                }
            }
        }
    }
    
    /**
     * Reports the coded width and height and the rotation to the consumer once, during
     * construction.
     */
    private void takeVideoSize(MediaFormat format, String input) {
        int width = format.getInteger(MediaFormat.KEY_WIDTH);
        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
        
        // Above API 22 the rotation comes from KEY_ROTATION, or 0 when the key is missing. Older
        // versions read it from Vision.getMediaInfo.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int videoRotation = format.containsKey(MediaFormat.KEY_ROTATION) ?
                    format.getInteger(MediaFormat.KEY_ROTATION) : 0;
            consumer.onVideoSizeTaken(width, height, videoRotation);
        } else {
            MediaInfo mediaInfo = Vision.getMediaInfo(input);
            consumer.onVideoSizeTaken(width, height, mediaInfo.rotation);
        }
    }
    
    /**
     * The null check on codec makes a second call do nothing, because the first call clears codec
     * and extractor.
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

    public boolean hasNextFrame() {
        return has_next_frame;
    }
    
    /**
     * Delivers at most one decoded frame to the consumer, feeding input as needed, and returns
     * whether more frames may follow.
     */
    public boolean nextFrame(MediaCodec.BufferInfo bufferInfo) {
        int timeout_count = 0;
        while (has_next_frame) {
            read_next_packet();
            int outBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 8000);
            if (outBufferIndex < 0) {
                switch (outBufferIndex)
                {
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED: {
                        MediaFormat format = codec.getOutputFormat();
                        onOutputFormatChanged(format);
                        break;
                    }
                    default: {
                        has_next_frame = (++timeout_count < 30) || has_next_pkt;
                        break;
                    }
                }
            } else {
                // A non-empty end-of-stream buffer is still delivered, then released without a
                // render timestamp, and has_next_frame goes false.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    has_next_frame = false;
                    onOutputBufferAvailable(bufferInfo, outBufferIndex);
                    codec.releaseOutputBuffer(outBufferIndex, false);
                } else {
                    onOutputBufferAvailable(bufferInfo, outBufferIndex);
                    releaseOutputBuffer(bufferInfo, outBufferIndex);
                }
                break;
            }
        }
        return has_next_frame;
    }
    
    /**
     * Decodes forward from the current position and delivers every frame whose relative time t
     * satisfies range.inPoint ≤ t < range.outPoint. Both points are in microseconds from the first
     * sample.
     */
    public void readAllFrame(VideoRange range) {
        int timeout_count = 0;
        long timestamp;
        int outBufferIndex;
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        
        while (has_next_frame) {
            read_next_packet();
            outBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 8000);
            if (outBufferIndex < 0) {
                switch (outBufferIndex)
                {
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED: {
                        MediaFormat format = codec.getOutputFormat();
                        onOutputFormatChanged(format);
                        break;
                    }
                    default: {
                        // The operands are in the other order here, so the counter only starts
                        // rising once has_next_pkt is false.
                        has_next_frame = has_next_pkt || (++timeout_count < 30);
                        break;
                    }
                }
            } else {
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    has_next_frame = false;
                    break;
                }
    
                // Buffers without data, such as config output, are released and skipped.
                if (bufferInfo.size < 1) {
                    codec.releaseOutputBuffer(outBufferIndex, false);
                    continue;
                }
        
                // With inPoint 1,000,000 and outPoint 3,000,000: a frame at 2,500,000 is
                // delivered, one at 500,000 is dropped, and one at 3,000,000 ends the call.
                timestamp = bufferInfo.presentationTimeUs - firstFrameTimestamp;
                if (timestamp < range.inPoint) {
                    codec.releaseOutputBuffer(outBufferIndex, false);
                    continue;
                }
        
                if (timestamp < range.outPoint) {
                    onOutputBufferAvailable(bufferInfo, outBufferIndex);
                    releaseOutputBuffer(bufferInfo, outBufferIndex);
                } else {
                    codec.releaseOutputBuffer(outBufferIndex, false);
                    // The first frame at or after outPoint ends reading but leaves has_next_frame
                    // true, so decoding can continue later.
                    break;
                }
            }
        }
    }
    
    /**
     * Delivers the first decoded frame at or after timestamp_ms, measured from the first sample.
     * Earlier frames are dropped. The method returns false once the stream has ended.
     */
    public boolean readFrame(MediaCodec.BufferInfo bufferInfo, long timestamp_ms) {
        int timeout_count = 0;
        long in_timestamp;
        long out_timestamp;
        long timestamp_us = timestamp_ms * 1000L;
        int inBufferIndex;
        int outBufferIndex;
        ByteBuffer inputBuffer;

        in_timestamp = extractor.getSampleTime();
        // Seeks only when the extractor's next sample is more than 4,500,000 µs (4.5 s) from the
        // target. For example, a next sample at 2,000,000 µs and a target of 10,000 ms gives a gap
        // of 8,000,000, so it seeks. Closer targets are reached by decoding forward.
        if (Math.abs(in_timestamp - timestamp_us) > 4500000L) {
            extractor.seekTo(timestamp_us, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            // Flushing drops input and output already queued from the old position. Both flags are
            // reset so that a reader that had hit end of stream can read again.
            codec.flush();
            has_next_pkt = true;
            has_next_frame = true;
        }

        while (has_next_frame) {
            if (has_next_pkt) {
                inBufferIndex = codec.dequeueInputBuffer(8000);
                if (inBufferIndex >= 0) {
                    inputBuffer = codec.getInputBuffers()[inBufferIndex];
                    int sampleSize = extractor.readSampleData(inputBuffer, 0);
                    if (sampleSize >= 0) {
                        long timestamp = extractor.getSampleTime();
                        codec.queueInputBuffer(inBufferIndex, 0, sampleSize, timestamp, 0);
                        extractor.advance();
                    } else {
                        has_next_pkt = false;
                        codec.queueInputBuffer(inBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        Log.e("VideoBufferReaderSync", "End of stream");
                    }
                }
            }
            
            outBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 8000);
            if (outBufferIndex < 0) {
                switch (outBufferIndex)
                {
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED: {
                        MediaFormat format = codec.getOutputFormat();
                        onOutputFormatChanged(format);
                        break;
                    }
                    default: {
                        has_next_frame = (++timeout_count < 30) || has_next_pkt;
                        break;
                    }
                }
            } else {
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    has_next_frame = false;
                    break;
                }
    
                if (bufferInfo.size < 1) {
                    codec.releaseOutputBuffer(outBufferIndex, false);
                    continue;
                }
                
                out_timestamp = bufferInfo.presentationTimeUs - firstFrameTimestamp;
                // The first frame at or after the target is delivered, and the call ends.
                if (out_timestamp >= timestamp_us) {
                    onOutputBufferAvailable(bufferInfo, outBufferIndex);
                    releaseOutputBuffer(bufferInfo, outBufferIndex);
                    break;
                } else {
                    codec.releaseOutputBuffer(outBufferIndex, false);
                }
            }
        }
        
        return has_next_frame;
    }

    /**
     * Delivers the first non-empty decoded frame after an optional seek to the nearest sync
     * sample, without comparing its time to the target.
     */
    public boolean readKeyFrame(MediaCodec.BufferInfo bufferInfo, long timestamp_ms) {
        int timeout_count = 0;
        long in_timestamp;
        long timestamp_us = timestamp_ms * 1000L;
        int inBufferIndex;
        int outBufferIndex;
        ByteBuffer inputBuffer;

        in_timestamp = extractor.getSampleTime();
        // Same 4.5 s threshold as readFrame, but here has_next_pkt and has_next_frame are left as
        // they are.
        if (Math.abs(in_timestamp - timestamp_us) > 4500000L) {
            extractor.seekTo(timestamp_us, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            codec.flush();
        }

        while (has_next_frame) {
            if (has_next_pkt) {
                inBufferIndex = codec.dequeueInputBuffer(8000);
                if (inBufferIndex >= 0) {
                    inputBuffer = codec.getInputBuffers()[inBufferIndex];
                    int sampleSize = extractor.readSampleData(inputBuffer, 0);
                    if (sampleSize >= 0) {
                        long timestamp = extractor.getSampleTime();
                        codec.queueInputBuffer(inBufferIndex, 0, sampleSize, timestamp, 0);
                        extractor.advance();
                    } else {
                        has_next_pkt = false;
                        codec.queueInputBuffer(inBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        Log.e("VideoBufferReaderSync", "End of stream");
                    }
                }
            }

            outBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 8000);
            if (outBufferIndex < 0) {
                switch (outBufferIndex)
                {
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED: {
                        MediaFormat format = codec.getOutputFormat();
                        onOutputFormatChanged(format);
                        break;
                    }
                    default: {
                        has_next_frame = (++timeout_count < 30) || has_next_pkt;
                        break;
                    }
                }
            } else {
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    has_next_frame = false;
                    break;
                }

                if (bufferInfo.size < 1) {
                    codec.releaseOutputBuffer(outBufferIndex, false);
                    continue;
                }

                // Whatever frame comes out first is delivered, whatever its timestamp.
                onOutputBufferAvailable(bufferInfo, outBufferIndex);
                releaseOutputBuffer(bufferInfo, outBufferIndex);
                break;
            }
        }

        return has_next_frame;
    }
    
    /**
     * Flushes the decoder and decodes up to timestamp_ms, converted to microseconds, through
     * seekInternal. The frame that lands on the target is rendered, not delivered.
     */
    public void seekTo(MediaCodec.BufferInfo bufferInfo, long timestamp_ms) {
        // Zero or negative times do nothing: no flush and no seek.
        if (timestamp_ms > 0) {
            // Clears the caller's BufferInfo so that no stale flags or times remain from earlier
            // reads.
            bufferInfo.set(0, 0, 0, 0);
            codec.flush();
            seekInternal(bufferInfo, timestamp_ms * 1000L);
        }
    }
}
