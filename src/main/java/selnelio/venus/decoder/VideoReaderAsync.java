/*
 * Decodes one video track from a file onto a Surface with MediaCodec in asynchronous mode,
 * rendering only frames whose time after the first sample lies between the range's in and out
 * points. create() posts setup to the handler's thread, and start() posts decoder.start() to the
 * same queue so that it runs after setup. The codec then calls back to pull packets from the
 * extractor and to render or drop frames. The isDecoding, hasNextPacket and completionReported
 * flags, guarded by monitor, decide when to stop and keep onVideoCompleted to one report until
 * resume() rewinds.
 */
package selnelio.venus.decoder;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.MediaTrack;
import selnelio.venus.helper.Mutex;
import selnelio.venus.helper.VideoRange;
import selnelio.venus.helper.VideoSection;

import java.io.FileInputStream;
import java.nio.ByteBuffer;

/**
 * 异步阻塞获取图像数据
 */
public final class VideoReaderAsync extends MediaCodec.Callback {
    /**
     * Lock held by both codec callbacks and by resume(), so a rewind never interleaves with a
     * frame being handled.
     */
    private final Object monitor = new Object();

    private MediaExtractor demuxer;
    private MediaCodec decoder;
    private Surface surface;
    private FileInputStream stream;

    private Mutex mutex;
    private VideoRange range;
    private Handler handler;

    private VideoReaderConsumerAsync consumer;

    private String filepath;
    private String mimeType;

    /**
     * First sample time in microseconds; the frame time minus this value is what gets compared
     * with range.inPoint and range.outPoint.
     */
    private long firstFrameTimestamp;
    private volatile boolean hasNextPacket;
    private volatile boolean isDecoding;
    /**
     * Set once onVideoCompleted has been sent, so a later end-of-stream or dropped buffer does not
     * report again; resume() clears it.
     */
    private boolean completionReported;
    public volatile boolean destroyStatus = false;

    public VideoReaderAsync(VideoReaderConsumerAsync consumer, Mutex mutex, VideoRange range, String filepath) {
        this.mutex = mutex;
        this.range = range;
        this.consumer = consumer;
        demuxer = new MediaExtractor();
        this.filepath = Hand.pathAt(filepath);
        handler = Hand.newHandler("VideoReaderAsync");
    }

    public VideoReaderAsync(VideoReaderConsumerAsync consumer, Mutex mutex, String filepath) {
        this(consumer, mutex, new VideoRange(), filepath);
    }

    public VideoReaderAsync(VideoReaderConsumerAsync consumer, Mutex mutex, VideoSection section) {
        this(consumer, mutex, new VideoRange(section), section.mediaInfo.filepath);
    }

    private void takeVideoSize(MediaFormat mediaFormat) {
        int width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
        int height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
        int rotation = 0;
        if (mediaFormat.containsKey(MediaFormat.KEY_ROTATION)) {
            rotation = mediaFormat.getInteger(MediaFormat.KEY_ROTATION);
        }
        consumer.onVideoSizeTaken(width, height, rotation);
    }

    /**
     * A negative sample size means the extractor has no more samples, so an empty end-of-stream
     * buffer is queued and hasNextPacket stops later input callbacks from reading.
     */
    private void readVideoPacket(MediaCodec codec, int index) throws Exception {
        ByteBuffer buffer = codec.getInputBuffer(index);
        if (buffer != null) {
            int sampleSize = demuxer.readSampleData(buffer, 0);
            if (sampleSize >= 0) {
                long sampleTime = demuxer.getSampleTime();
                codec.queueInputBuffer(index, 0, sampleSize, sampleTime, 0);
                demuxer.advance();
            } else {
                codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                hasNextPacket = false;
                Log.e("VideoReaderAsync", "End of stream");
            }
        }
    }

    /**
     * Example: first sample at 33,000 us and outPoint 2,000,000; a frame at 2,033,000 us gives
     * 2,000,000, which is not below outPoint, so it is dropped and completion is reported with
     * true.
     */
    private void fetchVideoBuffer(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        if ((info.presentationTimeUs - firstFrameTimestamp) < range.outPoint) {
            mutex.close();
            // Renders with the time in nanoseconds (40,000 us becomes 40,000,000 ns); the callback
            // does not return until mutex.block() does.
            codec.releaseOutputBuffer(index, info.presentationTimeUs * 1000);
            mutex.block();
        } else {
            synchronized (monitor) {
                isDecoding = false;
                hasNextPacket = false;
                codec.releaseOutputBuffer(index, false);
                completionReported = true;
                consumer.onVideoCompleted(true);
            }
        }
    }

    private void createInternal() throws Exception {
        stream = new FileInputStream(filepath);
        demuxer.setDataSource(stream.getFD());

        final MediaTrack track = MediaTrack.selectVideoTrack(demuxer);
        decoder = MediaCodec.createDecoderByType(track.mime);
        decoder.configure(track.format, surface, null, 0);
        decoder.setCallback(this);

        takeVideoSize(track.format);
        mimeType = track.mime;
        // Read after the track is selected and before any seek to the in point, so it is the
        // track's first sample time.
        firstFrameTimestamp = demuxer.getSampleTime();
        isDecoding = true;
        hasNextPacket = true;

        if (range.inPoint != 0) {
            Hand.seekVideoTo(demuxer, range.inPoint, firstFrameTimestamp);
        }
    }

    /**
     * Runs on the handler's thread after tasks already posted; the next output callback then drops
     * its buffer and reports completion with false.
     */
    public void cancel() {
        handler.post(() -> {
            isDecoding = false;
            hasNextPacket = false;
        });
    }

    /**
     * Call before start(). On a setup failure everything is released before onVideoException is
     * called.
     */
    public void create(SurfaceTexture texture) {
        surface = new Surface(texture);
        handler.post(() -> {
            try {
                createInternal();
            } catch (Exception e) {
                destroy();
                consumer.onVideoException(e);
            }
        });
    }

    /**
     * destroyStatus makes repeat calls (from onError, a failed create or a failed start) do
     * nothing; quitSafely lets the handler's looper finish pending messages first.
     */
    public void destroy() {
        if (!destroyStatus) {
            isDecoding = false;
            hasNextPacket = false;

            if (decoder != null) {
                decoder.stop();
                decoder.release();
                decoder = null;
            }

            if (demuxer != null) {
                demuxer.release();
                demuxer = null;
            }

            if (stream != null) {
                Hand.closeStream(stream);
                stream = null;
            }

            if (surface != null) {
                surface.release();
                surface = null;
            }

            consumer.onVideoReleased();
            handler.getLooper().quitSafely();
            destroyStatus = true;
        }
    }

    public boolean hasNextFrame() {
        return hasNextPacket;
    }

    @Override
    public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
        synchronized (monitor) {
            // Once cancelled, past the out point or past end of stream, the input buffer is left
            // unqueued.
            if (isDecoding && hasNextPacket) {
                try {
                    readVideoPacket(codec, index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        synchronized (monitor) {
            // The end-of-stream buffer reports isDecoding: true when decoding reached the last
            // frame, false if it had already stopped.
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                if (!completionReported) {
                    consumer.onVideoCompleted(isDecoding);
                }
                completionReported = true;
                isDecoding = false;
            } else {
                if (!isDecoding) {
                    codec.releaseOutputBuffer(index, false);
                    if (!completionReported) {
                        completionReported = true;
                        consumer.onVideoCompleted(false);
                    }
                } else {
                    // Frames before the in point are dropped; e.g. with inPoint 500,000, a frame
                    // 300,000 us after the first sample is released unrendered.
                    if ((info.presentationTimeUs - firstFrameTimestamp) >= range.inPoint) {
                        fetchVideoBuffer(codec, index, info);
                    } else {
                        codec.releaseOutputBuffer(index, false);
                    }
                }
            }
        }
    }

    @Override
    public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
        consumer.onVideoException(e);
        destroy();
    }

    @Override
    public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
        int stride = Hand.getPixelStride(format, mimeType);
        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
        consumer.onVideoBufferSizeTaken(stride, height);
    }

    /**
     * Runs on the caller's thread; in async mode the codec needs start() after flush() before
     * callbacks resume. A failure clears the flags and goes to onVideoException.
     */
    public void resume() {
        synchronized (monitor) {
            isDecoding = true;
            hasNextPacket = true;
            completionReported = false;

            try {
                decoder.flush();
                Hand.seekVideoTo(demuxer, range.inPoint, firstFrameTimestamp);
                decoder.start();
            } catch (Exception e) {
                isDecoding = false;
                hasNextPacket = false;
                consumer.onVideoException(e);
            }
        }
    }

    /**
     * Since it is queued after create()'s setup, decoder is configured by then, or null if setup
     * failed.
     */
    public void start() {
        handler.post(() -> {
            if (decoder != null) {
                try {
                    decoder.start();
                } catch (Exception e) {
                    destroy();
                    consumer.onVideoException(e);
                }
            }
        });
    }

}
