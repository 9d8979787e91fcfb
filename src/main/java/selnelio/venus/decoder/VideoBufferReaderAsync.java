/*
 * Decodes the video track of a file with MediaCodec in callback mode and hands each decoded frame
 * whose time lies in a range to a consumer. The constructor selects the track, reports its size,
 * then configures and starts the codec. After that, the codec calls onInputBufferAvailable, which
 * feeds extractor samples, and onOutputBufferAvailable, which filters frames by range and passes
 * them on. Frame times are measured as offsets from the first sample's timestamp. A monitor guards
 * the decoding flags and the codec stop and release, because the callbacks and destroy may run on
 * different threads.
 */
package selnelio.venus.decoder;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import androidx.annotation.NonNull;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.MediaTrack;
import selnelio.venus.helper.VideoRange;
import selnelio.venus.helper.VideoSection;

import java.io.FileInputStream;
import java.nio.ByteBuffer;

/**
 * 异步模式
 */
public final class VideoBufferReaderAsync extends MediaCodec.Callback {

    private String mimeType;
    private VideoRange range;
    private FileInputStream inStream;

    private MediaCodec codec;
    /**
     * Lock shared by the input callback, the stop at outPoint and destroy.
     */
    private final Object monitor;
    private MediaExtractor extractor;
    private PixelBufferInfo pixelInfo;
    private VideoBufferConsumerAsync consumer;
    /**
     * Range points are offsets from this time. Example: with the first sample at 33000 µs and
     * inPoint 1000000, frames from 1033000 µs onward are kept.
     */
    private long firstFrameTimestamp;

    /**
     * Cleared once the extractor runs out of samples or a read fails, so no further input is
     * queued.
     */
    private boolean haveNextPacket;
    /**
     * Cleared when decoding ends; input callbacks that arrive after that do nothing.
     */
    private boolean isDecoding;

    /**
     * 构造异步视频流对象
     *
     * @param section 视频分段信息
     * @param consumer 像素消费者
     * @throws Exception 初始化失败则抛出异常
     */
    public VideoBufferReaderAsync(VideoBufferConsumerAsync consumer, VideoSection section) throws Exception {
        this(consumer, new VideoRange(section), section.mediaInfo.filepath);
    }

    /**
     * 构造异步视频解码器
     *
     * @param consumer 像素消费者
     * @param range 起点与终点时间
     * @param videoPath 视频文件路径
     * @throws Exception 初始化失败则抛出异常
     */
    public VideoBufferReaderAsync(VideoBufferConsumerAsync consumer,
                                  VideoRange range, String videoPath)
            throws Exception {

        this.monitor = new Object();
        this.range = range;
        this.consumer = consumer;
        this.pixelInfo = new PixelBufferInfo();

        inStream = new FileInputStream(videoPath);
        try {
        extractor = new MediaExtractor();
        extractor.setDataSource(inStream.getFD());

        MediaTrack track = MediaTrack.selectVideoTrack(extractor);
        mimeType = track.mime;

        takeVideoSize(track.format, videoPath);
        codec = MediaCodec.createDecoderByType(track.mime);
        codec.configure(track.format, null, null, 0);
        // Registered before start so the codec delivers its buffers through this object's
        // callbacks.
        codec.setCallback(this);
        isDecoding = true;
        haveNextPacket = true;

        // Read before the seek, so it is taken at the extractor's position before seeking rather
        // than at the seek target.
        firstFrameTimestamp = extractor.getSampleTime();
        Hand.seekVideoTo(extractor, range.inPoint, firstFrameTimestamp);
        Log.e("VideoBufferReaderAsync", "firstFrameTimestamp: " + firstFrameTimestamp);

        codec.start();
        } catch (Exception ex) {
            // Releases whatever was built so far before rethrowing, so a failed constructor leaves
            // no codec or extractor open.
            destroy();
            throw ex;
        }
        Log.e("VideoBufferReaderAsync", String.format(
                "Constructor(inPoint = %d, outPoint = %d)",
                range.inPoint, range.outPoint
        ));
    }

    private void fetchVideoBuffer(
            MediaCodec codec,
            int index,
            MediaCodec.BufferInfo info) {

        // Frames at or past outPoint, measured from the first sample, end decoding instead of
        // being delivered.
        if (info.presentationTimeUs - firstFrameTimestamp < range.outPoint) {
            ByteBuffer buffer = codec.getOutputBuffer(index);

            if (buffer != null && info.size > 0) {
                // The consumer must finish with the buffer inside this call, because the buffer is
                // released back to the codec right after.
                consumer.onVideoBufferAvailable(buffer, pixelInfo, info.presentationTimeUs);
                // Multiplying the presentation time by 1000 converts microseconds to the
                // nanosecond render timestamp this overload expects.
                codec.releaseOutputBuffer(index, info.presentationTimeUs * 1000);
            } else {
                codec.releaseOutputBuffer(index, false);
            }
        } else {
            // Stopping under the monitor keeps onInputBufferAvailable from queueing into a stopped
            // codec, since that method checks isDecoding under the same lock.
            synchronized (monitor) {
                isDecoding = false;
                haveNextPacket = false;
                codec.releaseOutputBuffer(index, false);
                codec.stop();
            }
            consumer.onVideoCompleted();
        }
    }

    private void readSamplePacket(@NonNull MediaCodec codec, int index) throws Exception {
        ByteBuffer inputBuffer = codec.getInputBuffer(index);

        if (inputBuffer != null) {
            // A negative count means the extractor has no more samples.
            int numBytes = extractor.readSampleData(inputBuffer, 0);

            if (numBytes >= 0) {
                codec.queueInputBuffer(index, 0, numBytes, extractor.getSampleTime(), 0);
                extractor.advance();
            } else {
                // An empty buffer flagged as end of stream tells the codec to drain its remaining
                // frames.
                codec.queueInputBuffer(index, 0, 0, 0,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                haveNextPacket = false;
                Log.e("VideoBufferReaderAsync", "End of stream");
            }
        }
    }

    private void takeVideoSize(MediaFormat format, String videoPath) {
        int width = format.getInteger(MediaFormat.KEY_WIDTH);
        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
        // Rotation defaults to 0 when the track format has no rotation key.
        int rotate = format.containsKey(MediaFormat.KEY_ROTATION) ?
                format.getInteger(MediaFormat.KEY_ROTATION) : 0;
        consumer.onVideoSizeTaken(width, height, rotate);
    }

    public void destroy() {
        // Each resource is set to null after release, so a second call does nothing.
        synchronized (monitor) {
            if (codec != null) {
                codec.release();
                codec = null;
            }

            if (extractor != null) {
                extractor.release();
                // The stream is closed only together with the extractor.
                Hand.closeStream(inStream);
                extractor = null;
            }
        }
    }

    @Override
    public void onError(@NonNull MediaCodec codec,
                        @NonNull MediaCodec.CodecException ex) {
        // Only forwards the error; the codec is left as it is.
        consumer.onVideoException(ex);
    }

    @Override
    public void onInputBufferAvailable(
            @NonNull MediaCodec codec,
            int index) {

        synchronized (monitor) {
            // Buffers offered after decoding stops or input ends are neither filled nor queued.
            if (isDecoding && haveNextPacket) {
                try {
                    readSamplePacket(codec, index);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A failed read is turned into end of stream, so the codec can still drain and
                    // finish.
                    codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    haveNextPacket = false;
                }
            }
        }
    }

    @Override
    public void onOutputBufferAvailable(
            @NonNull MediaCodec codec,
            int index,
            @NonNull MediaCodec.BufferInfo info) {

        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
            // Frames before inPoint are released without rendering.
            if (info.presentationTimeUs - firstFrameTimestamp >= range.inPoint) {
                fetchVideoBuffer(codec, index, info);
            } else {
                codec.releaseOutputBuffer(index, false);
            }
        } else {
            // Reaching end of stream before outPoint also stops the codec and reports completion.
            codec.stop();
            isDecoding = false;
            consumer.onVideoCompleted();
        }
    }

    @Override
    public void onOutputFormatChanged(
            @NonNull MediaCodec codec,
            @NonNull MediaFormat format) {

        Log.e("VideoBufferReaderAsync", new StringBuilder("onOutputFormatChanged(): ")
                .append(format.toString())
                .toString());

        // pixelInfo is updated in place, and the same instance accompanies every later buffer
        // handed to the consumer.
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
            // Any color format not listed gets the same pixel format as 19.
            default: {
                pixelInfo.format = 7;
            }
        }

        // Runs on every format change, so the consumer may receive new layout values mid-stream.
        consumer.onVideoBufferSizeTaken(pixelInfo);
    }

}
