/*
 * Decodes one video track from a file onto a Surface with MediaCodec in synchronous mode, with the
 * caller's thread polling the codec. Every read method runs the same loop. Each pass feeds one
 * packet if any remain, waits up to 8 ms for output and handles format changes. It then renders or
 * drops the buffer and stops on end of stream or after repeated empty polls. createWithSurface or
 * createWithTexture must run first. flush, seekTo and readFrame move the extractor, and the Mutex
 * variants wait in mutex.block() after each rendered frame.
 */
package selnelio.venus.decoder;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.LogTracker;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.MediaTrack;
import selnelio.venus.helper.Mutex;
import selnelio.venus.vision.Vision;

import java.io.FileInputStream;
import java.nio.ByteBuffer;

public final class VideoReaderSync implements WorkState {
    private MediaCodec codec;
    private MediaExtractor demuxer;
    private FileInputStream inStream;

    private VideoReaderConsumerSync consumer;

    private Surface surface;

    /**
     * First sample time in microseconds; every target is compared with the frame time minus this
     * value.
     */
    private long firstFrameTimestamp;
    /**
     * has_next_pkt means the extractor still has samples to queue; has_next_frame means the read
     * loops may keep polling for output.
     */
    private boolean has_next_pkt;
    private boolean has_next_frame;

    private String filepath;
    private String mimeType;

    public VideoReaderSync(VideoReaderConsumerSync consumer, String filepath) {
        this.consumer = consumer;
        demuxer = new MediaExtractor();
        this.filepath = Hand.pathAt(filepath);
    }

    private void takeVideoSize(MediaFormat format) {
        int width = format.getInteger(MediaFormat.KEY_WIDTH);
        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
        int rotation = 0;
        if (format.containsKey(MediaFormat.KEY_ROTATION)) {
            rotation = format.getInteger(MediaFormat.KEY_ROTATION);
        }
        consumer.onVideoSizeTaken(width, height, rotation);
    }

    private void onOutputFormatChanged(MediaFormat format) {
        Log.e("VideoReaderSync", new StringBuilder("onOutputFormatChanged(): ").append(format.toString()).toString());

        int stride = Hand.getPixelStride(format, mimeType);
        int height = format.getInteger(MediaFormat.KEY_HEIGHT);

        consumer.onVideoBufferSizeTaken(stride, height);

        Log.e("VideoReaderSync", String.format("onOutputFormatChanged(stride = %d, height = %d)", stride, height));
    }

    /**
     * A negative sample size means the extractor is exhausted, so one empty end-of-stream buffer
     * is queued and has_next_pkt stops further reads.
     */
    private void push_video_packet(int index) {
        ByteBuffer byteBuffer = codec.getInputBuffers()[index];
        int packetSize = demuxer.readSampleData(byteBuffer, 0);

        if (packetSize >= 0) {
            long sampleTime = demuxer.getSampleTime();
            codec.queueInputBuffer(index, 0, packetSize, sampleTime, 0);
            demuxer.advance();
        } else {
            has_next_pkt = false;
            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            Log.e("VideoReaderSync", "End of stream");
        }
    }

    private void read_video_packet() {
        if (has_next_pkt) {
            // Waits at most 8,000 us for a free input buffer; if none is free, the packet is fed
            // on a later pass.
            int index = codec.dequeueInputBuffer(8000);
            if (index >= 0) {
                push_video_packet(index);
            }
        }
    }

    /**
     * Renders with the frame time turned into nanoseconds, e.g. 40,000 us becomes 40,000,000 ns.
     */
    private void releaseOutputBuffer(MediaCodec.BufferInfo info, int index) {
        codec.releaseOutputBuffer(index, info.presentationTimeUs * 1000);
    }

    /**
     * Decodes forward until the first frame at or after timeUS (relative to the first sample),
     * renders it and returns with has_next_frame true. Earlier frames are dropped. has_next_frame
     * is false if an earlier end-of-stream buffer arrives or polling gives up.
     */
    private void seekInternal(MediaCodec.BufferInfo info, long timeUS) {
        has_next_frame = true;
        Hand.seekVideoTo(demuxer, timeUS, firstFrameTimestamp);
        int state = 0;

        while (has_next_frame) {
            read_video_packet();
            int index = codec.dequeueOutputBuffer(info, 8000);
            switch (index) {
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    // keep waiting for output while packets remain, give up after 30 empty polls
                    has_next_frame = (++state < 30 || has_next_pkt);
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    onOutputFormatChanged(codec.getOutputFormat());
                    break;
                default:
                    if (info.presentationTimeUs - firstFrameTimestamp >= timeUS) {
                        releaseOutputBuffer(info, index);
                        return;
                    } else {
                        codec.releaseOutputBuffer(index, false);
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            has_next_frame = false;
                            return;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The codec is started here, so the read methods can be called right away; the media info from
     * Vision is only written to the log.
     */
    public void createWithSurface(Surface surface) throws  Exception {
        inStream = new FileInputStream(filepath);
        demuxer.setDataSource(inStream.getFD());

        MediaTrack track = MediaTrack.selectVideoTrack(demuxer);
        mimeType = track.mime;
        takeVideoSize(track.format);
        firstFrameTimestamp = demuxer.getSampleTime();

        codec = MediaCodec.createDecoderByType(track.mime);
        codec.configure(track.format, surface, null, 0);
        MediaInfo info = Vision.getMediaInfo(filepath);
        LogTracker.log(new StringBuilder("VideoReaderSync#createWithSurface mediaInfo = \n").append(info.toString()).toString());
        LogTracker.log("VideoReaderSync#createWithSurface track = \n" + track.toString());
        codec.start();

        has_next_pkt = true;
        has_next_frame = true;
    }

    /**
     * The Surface made here is stored and released in destroy(); a Surface passed straight to
     * createWithSurface is not stored.
     */
    public void createWithTexture(SurfaceTexture texture) throws Exception {
        surface = new Surface(texture);
        createWithSurface(surface);
    }

    /**
     * Each resource is released only if present and its field is then cleared, so a second call
     * only repeats onVideoReleased.
     */
    public void destroy() {
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
        if (demuxer != null) {
            demuxer.release();
            demuxer = null;
        }
        if (inStream != null) {
            Hand.closeStream(inStream);
            inStream = null;
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }
        consumer.onVideoReleased();
    }

    /**
     * Takes milliseconds: 1,500 becomes 1,500,000 us after the first sample. Flushing drops queued
     * packets and frames, and both flags are reset so reading works again after end of stream.
     */
    public void flush(long timeMS) {
        codec.flush();
        has_next_pkt = true;
        has_next_frame = true;
        Hand.seekVideoTo(demuxer, timeMS * 1000, firstFrameTimestamp);
    }

    public boolean hasNextFrame() {
        return has_next_frame;
    }

    /**
     * Handles at most one output buffer per call, rendering it if it holds data and releasing it
     * unrendered if empty. Returns false once end of stream is seen, or once at least 30 empty
     * polls have passed with no packets left.
     */
    public boolean nextFrame(MediaCodec.BufferInfo info) {
        int state = 0;

        while (has_next_frame) {
            read_video_packet();
            int index = codec.dequeueOutputBuffer(info, 8000);
            switch (index) {
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    has_next_frame = (++state < 30 || has_next_pkt);
                    continue;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    onOutputFormatChanged(codec.getOutputFormat());
                    continue;
            }
            if (info.size > 0) {
                releaseOutputBuffer(info, index);
            } else {
                codec.releaseOutputBuffer(index, false);
            }

            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                has_next_frame = false;
            }
            break;
        }
        return has_next_frame;
    }

    /**
     * Renders every remaining frame in order, waiting on the mutex after each one. A null state
     * means this reader, whose isKeepWorking() is always true, so only end of stream or the poll
     * limit ends the loop. The state is checked between frames.
     */
    public void readAll(@NonNull Mutex mutex, @NonNull MediaCodec.BufferInfo info, @Nullable WorkState state) {
        int index;
        WorkState ws = (state == null ? this : state);
        int again = 0;

        while (ws.isKeepWorking() && has_next_frame) {
            mutex.close();
            read_video_packet();
            index = codec.dequeueOutputBuffer(info, 8000);
            switch (index) {
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    has_next_frame = (++again < 30 || has_next_pkt);
                    continue;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    onOutputFormatChanged(codec.getOutputFormat());
                    continue;
            }

            if (info.size != 0) {
                releaseOutputBuffer(info, index);
                mutex.block();
            } else {
                codec.releaseOutputBuffer(index, false);
            }

            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                has_next_frame = false;
                break;
            }
        }
    }

    /**
     * Resets has_next_frame, and has_next_pkt when it seeks, so it also works after an earlier end
     * of stream. The target is in ms and
     * is compared with frame times relative to the first frame, e.g. 500 ms means 500,000 us after
     * the first sample.
     */
    public boolean readFrame(MediaCodec.BufferInfo info, long targetPTSMS) {
        int state = 0;
        long targetPTSUS = 1000 * targetPTSMS;

        has_next_frame = true;

        // A target more than 60,000 us from the last frame time in info causes a seek to the
        // nearest sync sample and a flush; closer targets are reached by decoding forward. E.g.
        // info at 1,000,000 us with a target of 1,040 ms is 40,000 us away, so there is no seek.
        if (Math.abs(targetPTSUS - info.presentationTimeUs) > 60 * 1000) {
            demuxer.seekTo(targetPTSUS, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            codec.flush();
            has_next_pkt = true;
        }

        while (has_next_frame) {
            read_video_packet();
            int index = codec.dequeueOutputBuffer(info, 8000);
            switch (index) {
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    has_next_frame = (++state < 30 || has_next_pkt);
                    continue;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    onOutputFormatChanged(codec.getOutputFormat());
                    continue;
            }
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                // The end-of-stream buffer is rendered only if it holds data at or past the
                // target; reading ends either way.
                if (info.size > 0 && info.presentationTimeUs - firstFrameTimestamp >= targetPTSUS) {
                    releaseOutputBuffer(info, index);
                } else {
                    codec.releaseOutputBuffer(index, false);
                }
                has_next_frame = false;
                break;
            } else if (info.presentationTimeUs - firstFrameTimestamp >= targetPTSUS) {
                releaseOutputBuffer(info, index);
                break;
            } else {
                codec.releaseOutputBuffer(index, false);
            }
        }

        return has_next_frame;
    }

    @Override
    public boolean isKeepWorking() {
        return true;
    }

    /**
     * Zero or negative times are ignored. Otherwise info is cleared, the codec is flushed and
     * packets are re-enabled; seekInternal sets has_next_frame again, so this also works after end
     * of stream.
     */
    public void seekTo(MediaCodec.BufferInfo info, long mSec) {
        if (mSec > 0) {
            info.set(0, 0, 0, 0);
            codec.flush();
            has_next_pkt = true;
            seekInternal(info, mSec * 1000);
        }
    }

    /**
     * Like nextFrame(info), but it waits on the mutex after a rendered frame and returns nothing,
     * so callers check hasNextFrame().
     */
    public void nextFrame(Mutex mutex, MediaCodec.BufferInfo info) {
        int state = 0;
        mutex.close();

        while (has_next_frame) {
            read_video_packet();
            int index = codec.dequeueOutputBuffer(info, 8000);
            switch (index) {
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    has_next_frame = (++state < 30 || has_next_pkt);
                    continue;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    onOutputFormatChanged(codec.getOutputFormat());
                    continue;
            }
            if (info.size > 0) {
                releaseOutputBuffer(info, index);
                mutex.block();
            } else {
                codec.releaseOutputBuffer(index, false);
            }

            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                has_next_frame = false;
            }
            break;
        }
    }

    /**
     * Like readAll without a time, but it also stops once the first frame at or past mSec
     * milliseconds after the first sample has been handled, leaving has_next_frame true.
     */
    public void readAll(@NonNull Mutex mutex, @NonNull MediaCodec.BufferInfo info, @Nullable WorkState state, long mSec) {
        int index;
        WorkState ws = (state == null ? this : state);
        int again = 0;
        long targetPTSUS = 1000 * mSec;

        while (ws.isKeepWorking() && has_next_frame) {
            mutex.close();
            read_video_packet();
            index = codec.dequeueOutputBuffer(info, 8000);
            switch (index) {
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    has_next_frame = (++again < 30 || has_next_pkt);
                    continue;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    onOutputFormatChanged(codec.getOutputFormat());
                    continue;
            }

            if (info.size > 0) {
                releaseOutputBuffer(info, index);
                mutex.block();
            } else {
                codec.releaseOutputBuffer(index, false);
            }

            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                has_next_frame = false;
                break;
            } else if (info.presentationTimeUs - firstFrameTimestamp >= targetPTSUS) {
                break;
            }
        }
    }

    /**
     * Unlike readFrame(info, target), this does not reset has_next_frame, so after end of stream
     * it returns without reading. The matching frame is rendered and then waited on.
     */
    public void readFrame(Mutex mutex, MediaCodec.BufferInfo info, long targetPTSMS) {
        int state = 0;
        long targetPTSUS = 1000 * targetPTSMS;

        if (Math.abs(targetPTSUS - info.presentationTimeUs) > 60 * 1000) {
            demuxer.seekTo(targetPTSUS, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            codec.flush();
            has_next_pkt = true;
        }

        mutex.close();

        while (has_next_frame) {
            read_video_packet();
            int index = codec.dequeueOutputBuffer(info, 8000);
            switch (index) {
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    has_next_frame = (++state < 30 || has_next_pkt);
                    continue;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    onOutputFormatChanged(codec.getOutputFormat());
                    continue;
            }

            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                has_next_frame = false;
                break;
            } else if (info.presentationTimeUs - firstFrameTimestamp >= targetPTSUS) {
                releaseOutputBuffer(info, index);
                mutex.block();
                break;
            } else {
                codec.releaseOutputBuffer(index, false);
            }
        }

    }
}
