/*
 * Decodes the video track of a file with MediaCodec in asynchronous mode and with no output
 * surface. Each decoded frame therefore reaches VideoMatteTool.onVideoBufferAvailable as a
 * ByteBuffer, together with a shared PixelBufferInfo and a nanosecond timestamp. Setup in prepare
 * and teardown in destroy run on the decoder's own handler thread. Samples are pulled from a
 * MediaExtractor whenever the codec offers an input buffer. End of stream, cancel, a codec error
 * and a failed setup all end in tool.onDecodeCompleted.
 */
package selnelio.venus.matte;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.MediaTrack;
import selnelio.venus.helper.PixelBufferInfo;

import java.io.FileInputStream;
import java.nio.ByteBuffer;

public final class VideoDecoder extends MediaCodec.Callback {
    private VideoMatteTool tool;
    private Handler handler;
    private MediaExtractor extractor;
    private MediaCodec decoder;
    private FileInputStream decoderFis;
    /**
     * Filled in onOutputFormatChanged and passed as the same object with every frame, so the tool
     * reads the latest stride, height and format.
     */
    private PixelBufferInfo pixelInfo;
    private String mimeType;
    /**
     * 是否仍在读取输入数据
     */
    private boolean decoding;

    public VideoDecoder(VideoMatteTool tool) {
        this.tool = tool;
        this.handler = Hand.newHandler("VideoDecoder");
        this.pixelInfo = new PixelBufferInfo();
    }

    private void createInternal(String inputFile) throws Exception {
        extractor = new MediaExtractor();
        extractor.setDataSource((decoderFis = new FileInputStream(inputFile)).getFD());
        //只做视频查找
        MediaTrack videoTrack = Hand.selectVideoTrack(extractor);
        mimeType = videoTrack.mime;
        decoding = true;
        decoder = MediaCodec.createDecoderByType(videoTrack.mime);
        //异步模式的优势在于绕过了同步模式所需要的调用dequeueInputBuffer()方法
        // 在MediaCoder需要输入数据时会触发onInputBufferAvailableCallback()回调
        //此时可以选择相应的使用Buffer输入数据到MediaCodec, 然后用相同的方式在onOutputBufferAvailableCallback()取得输出数据
        decoder.configure(videoTrack.format, null, null, 0);
        decoder.setCallback(this);
        decoder.start();
    }

    /**
     * Copies the next sample and its timestamp into the codec's input buffer, then advances. Once
     * readSampleData returns a negative size the track is exhausted, so an empty end-of-stream
     * buffer is queued instead and decoding is switched off.
     */
    private void readVideoPacket(MediaCodec codec, int inputBufferId) {
        ByteBuffer codecBuffer = codec.getInputBuffer(inputBufferId);
        if (codecBuffer != null) {
            int sampleSize = extractor.readSampleData(codecBuffer, 0);
            if (sampleSize >= 0) {
                codec.queueInputBuffer(inputBufferId, 0, sampleSize,
                        extractor.getSampleTime(), 0);
                extractor.advance();
            } else {
                decoding = false;
                codec.queueInputBuffer(inputBufferId, 0, 0, 0,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                Log.e("VideoDecoder", "End of stream");
            }
        }
    }

    /**
     * Posted to the decoder thread, so it runs after any setup still queued there; quitSafely lets
     * earlier tasks finish before the thread ends.
     */
    public void destroy() {
        handler.post(() -> {
            if (null != decoder) {
                decoder.stop();
                decoder.release();
                decoder = null;
            }

            if (null != extractor) {
                extractor.release();
                Hand.closeStream(decoderFis);
                extractor = null;
            }

            handler.getLooper().quitSafely();
        });
    }

    public void prepare(final MediaInfo mediaInfo) {
        handler.post(() -> {
            try {
                // A failure here is printed and then reported to the tool through
                // onDecodeCompleted, without any frames.
                createInternal(mediaInfo.filepath);
            } catch (Exception e) {
                e.printStackTrace();
                tool.onDecodeCompleted();
            }
        });
    }

    @Override public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
        try {
            // After cancel or the end of the track, each offered input buffer is queued as end of
            // stream, so the codec drains and onOutputBufferAvailable later sees the end-of-stream
            // flag.
            if (decoding) {
                readVideoPacket(codec, index);
            } else {
                codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onOutputBufferAvailable(@NonNull MediaCodec codec, int bufferId,
                                                  @NonNull MediaCodec.BufferInfo info) {
        ByteBuffer outputBuffer = codec.getOutputBuffer(bufferId);
        // The tool call waits until the frame has been matted, so the buffer is released only
        // after it has been read. Microseconds become nanoseconds, for example 33333 becomes
        // 33333000.
        if (null != outputBuffer && info.size > 0) {
                tool.onVideoBufferAvailable(outputBuffer, pixelInfo, info.presentationTimeUs * 1000L);
        } else if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                Log.e("VideoDecoder", "invalid buffer");
        }
        codec.releaseOutputBuffer(bufferId, false);
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            Log.e("VideoDecoder", "onDecodeCompleted()");
            tool.onDecodeCompleted();
        }
    }

    @Override public void onError(@NonNull MediaCodec codec,
                                  @NonNull MediaCodec.CodecException e) {
        e.printStackTrace();
        tool.onDecodeCompleted();
    }

    @Override public void onOutputFormatChanged(@NonNull MediaCodec codec,
                                                @NonNull MediaFormat format) {
        // Stride and height describe the layout of every output buffer that follows this format
        // change.
        pixelInfo.stride = Hand.getPixelStride(format, mimeType);
        pixelInfo.height = format.getInteger(MediaFormat.KEY_HEIGHT);
        // 将解码器颜色格式映射为原生层的像素格式
        switch (format.getInteger(MediaFormat.KEY_COLOR_FORMAT)) {
            case 19:
                pixelInfo.format = 7;
                break;
            case 21:
                pixelInfo.format = 8;
                break;
            case 2141391876:
                pixelInfo.format = 9;
                break;
            case 22:
                pixelInfo.format = 10;
                break;
            // Any color format not listed here gets the same code as 19.
            default:
                pixelInfo.format = 7;
                break;
        }
    }

    /**
     * Only stops feeding new samples; frames already queued are still decoded and delivered before
     * completion is reported.
     */
    public void cancel() {
        decoding = false;
    }
}
