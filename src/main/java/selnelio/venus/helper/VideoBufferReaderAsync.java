/*
 * Decodes a file's video track with MediaCodec in callback mode and hands each decoded frame
 * inside the range to a VideoBufferConsumerAsync. inPoint and outPoint are measured from the first
 * sample's time. The constructor opens the file and extractor, picks the track, reports its size,
 * configures the codec with this as the callback, seeks and starts. onInputBufferAvailable then
 * feeds samples until the extractor runs out. onOutputBufferAvailable drops frames before inPoint,
 * delivers frames before outPoint, and stops the codec at outPoint or at end of stream. destroy
 * releases the codec and extractor; the constructor also calls it on failure.
 */
package selnelio.venus.helper;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import selnelio.venus.vision.Vision;

import java.io.FileInputStream;
import java.nio.ByteBuffer;

/**
 * @brief 基于MediaCodec回调的视频异步解码（硬解）
 */
public final class VideoBufferReaderAsync extends MediaCodec.Callback {
    /**
     * Lock shared by the input and output callbacks and destroy, guarding isDecoding,
     * haveNextPacket and the codec field.
     */
    private final Object monitor = new Object();
    private FileInputStream inStream;
    private VideoRange range;
    private MediaExtractor extractor;
    private PixelBufferInfo pixelInfo;
    private MediaCodec codec;
    private boolean haveNextPacket;// 是否还有下一个包
    private boolean isDecoding;
    private VideoBufferConsumerAsync consumer;
    private String mimeType;
    /**
     * Range checks subtract this value, so a track whose first sample is at 33000 µs with an
     * inPoint of 1000000 delivers frames from a PTS of 1033000.
     */
    private long firstFrameTimestamp;

    /**
     * @param consumer 数据消费者
     * @param range 选段位置
     * @param filepath 作用视频文件
     * @throws Exception 选段失败
     */
    public VideoBufferReaderAsync(VideoBufferConsumerAsync consumer, VideoRange range, String filepath) throws Exception {
        // 选段
        this.range = range;
        this.consumer = consumer;
        this.pixelInfo = new PixelBufferInfo();
        // Any failure releases whatever was already created and rethrows, so a half-built reader
        // holds no codec or file.
        try {
            this.inStream = new FileInputStream(filepath);
            this.extractor = new MediaExtractor();
            this.extractor.setDataSource(inStream.getFD());
            final MediaTrack trackChoice = Hand.selectVideoTrack(extractor);
            this.mimeType = trackChoice.mime;
            this.takeVideoSize(trackChoice.format, filepath);
            this.codec = MediaCodec.createDecoderByType(trackChoice.mime);
            this.codec.configure(trackChoice.format, null, null, 0);
            this.codec.setCallback(this);
            this.isDecoding = true;
            this.haveNextPacket = true;
            // 记录初始帧PTS
            firstFrameTimestamp = extractor.getSampleTime();
            // 移动到指定inpoint
            Hand.seekVideoTo(extractor, range.inPoint, firstFrameTimestamp);
            Log.e("VideoBufferReaderAsync", "firstFrameTimestamp: " + firstFrameTimestamp);
            // Started last because callbacks begin arriving once the codec starts, and they rely
            // on the flags and timestamp set above.
            codec.start();
        } catch (Exception e) {
            destroy();
            throw e;
        }
        Log.e("VideoBufferReaderAsync", String.format("Constructor(inPoint = %d, outPoint = %d)", range.inPoint, range.outPoint));
    }

    /**
     * @brief 基于时间戳过滤输出缓冲区
     * @param codec VideoDecoder是唯一调用者，所以可以指定为非空
     * @param index ByteBuffer索引
     * @param info ByteBuffer的数据信息
     */
    private void fetchVideoBuffer(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        // outPoint is exclusive: with firstFrameTimestamp 0 and an outPoint of 2000000, a frame at
        // exactly 2000000 ends decoding instead of being delivered.
        if (info.presentationTimeUs - firstFrameTimestamp < range.outPoint) {
            ByteBuffer buffer = codec.getOutputBuffer(index);
            if (buffer != null && info.size > 0) {
                consumer.onVideoBufferAvailable(buffer, pixelInfo, info.presentationTimeUs);
                // The consumer must finish with the buffer before this returns it; the PTS is
                // multiplied by 1000 because this overload takes a render time in nanoseconds.
                codec.releaseOutputBuffer(index, info.presentationTimeUs * 1000);
            } else {
                codec.releaseOutputBuffer(index, false);
            }
        } else {
            // Clearing both flags stops further input feeding; completion is reported after the
            // codec is stopped.
            synchronized (monitor) {
                this.isDecoding = false;
                haveNextPacket = false;
                codec.releaseOutputBuffer(index, false);
                codec.stop();
            }
            consumer.onVideoCompleted();
        }
    }

    /**
     * @brief 读取视频数据
     * @param codec VideoDecoder
     * @param index
     */
    private void readSamplePacket(@NonNull MediaCodec codec, int index) throws Exception {
        ByteBuffer buffer = codec.getInputBuffer(index);
        if (buffer != null) {
            int ret = extractor.readSampleData(buffer, 0);
            if (ret >= 0) {
                codec.queueInputBuffer(index, 0, ret, extractor.getSampleTime(), 0);
                extractor.advance();
            } else {
                // end
                codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                // Later input callbacks stop feeding once this is false.
                haveNextPacket = false;
                Log.e("VideoBufferReaderAsync", "End of stream");
            }
        }
    }

    /**
     * @brief 获取视频宽、高
     * @param format
     */
    private void takeVideoSize(MediaFormat format, String filepath) {
        final int width = format.getInteger(MediaFormat.KEY_WIDTH);
        final int height = format.getInteger(MediaFormat.KEY_HEIGHT);
        // From API 23 the rotation comes from the track format, defaulting to 0 when absent; older
        // devices ask Vision.getMediaInfo for it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int rotation = 0;
            if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                rotation = format.getInteger(MediaFormat.KEY_ROTATION);
            }
            consumer.onVideoSizeTaken(width, height, rotation);
        } else {
            MediaInfo mediaInfo = Vision.getMediaInfo(filepath);
            consumer.onVideoSizeTaken(width, height, mediaInfo.rotation);
        }
    }

    public VideoBufferReaderAsync(VideoBufferConsumerAsync consumer, VideoSection section) throws Exception {
        this(consumer, new VideoRange(section), section.mediaInfo.filepath);
    }

    /**
     * Nulls each field after release, so a second call does nothing; the file stream is closed
     * together with the extractor.
     */
    public void destroy() {
        synchronized (monitor) {
            if (codec != null) {
                codec.release();
                codec = null;
            }
            if (extractor != null) {
                extractor.release();
                Hand.closeStream(inStream);
                extractor = null;
            }
        }
    }

    @Override
    public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
        // Forwards the error only; the codec is neither stopped nor released here.
        consumer.onVideoException(e);
    }

    @Override
    public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
        synchronized (monitor) {
            // After outPoint, end of stream or a read failure, offered input buffers are left
            // unqueued.
            if (isDecoding && haveNextPacket) {
                try {
                    readSamplePacket(codec, index);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A failed read is turned into end of stream so the decoder drains and
                    // eventually reports completion.
                    codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    haveNextPacket = false;
                }
            }
        }
    }

    @Override
    public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
        synchronized (monitor) {
            // A null codec means destroy already ran, so late callbacks are ignored.
            if (this.codec == null) {
                return;
            }
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                // Frames decoded after the seek but before inPoint are released without delivery.
                if (info.presentationTimeUs - firstFrameTimestamp >= range.inPoint) {
                    fetchVideoBuffer(codec, index, info);
                } else {
                    // release all frame before inpoint
                    codec.releaseOutputBuffer(index, false);
                }
            } else {
                // End of stream also completes decoding when outPoint lies past the last frame.
                codec.stop();
                isDecoding = false;
                consumer.onVideoCompleted();
            }
        }
    }

    @Override
    public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
        Log.e("VideoBufferReaderAsync", "onOutputFormatChanged(): " + format.toString());
        // Builds the layout in the same pixelInfo object that is later passed with each frame,
        // then hands it to the consumer.
        pixelInfo.stride = Hand.getPixelStride(format, mimeType);
        pixelInfo.height = format.getInteger(MediaFormat.KEY_HEIGHT);
        final int colorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
        // 解码器输出颜色格式 -> PixelBuffer格式
        switch (colorFormat) {
            case 19:
                pixelInfo.format = 7;
                break;
            case 2141391876:
                pixelInfo.format = 9;
                break;
            case 21:
                pixelInfo.format = 8;
                break;
            case 22:
                pixelInfo.format = 10;
                break;
            default:
                // Unlisted color formats fall back to the same code as case 19.
                pixelInfo.format = 7;
                break;
        }
        consumer.onVideoBufferSizeTaken(pixelInfo);
    }
}
