/*
 * Picks a codec (H.265 when enabled and the size fits, otherwise H.264), sets up a MediaCodec
 * encoder with an MPEG-4 MediaMuxer writing to filepath, and moves encoded output into the muxer
 * while reporting progress to the client. start posts creation to this object's own Handler
 * thread, and subclasses supply createMediaCodec, onFrameAvailable and onFrameCompleted. Output
 * reaches the muxer either through the MediaCodec.Callback methods or by polling through
 * readVideoFrame and flushEncoderBuffer. Both paths rebase timestamps on the first written frame,
 * and both need onOutputFormatChanged to have added the track and started the muxer before any
 * sample. completeEncode tears everything down and reports completion or cancellation from
 * working.
 */
package selnelio.venus.helper;

import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.util.Log;
import android.util.Range;

import androidx.annotation.NonNull;

import selnelio.venus.vision.Vision;
import selnelio.venus.voice.AudioSource;
import selnelio.venus.voice.AudioSourceAgent;

import java.nio.ByteBuffer;
import selnelio.venus.encoder.IMakerClient;

/**
 * 描述：基于 Media Codec 的硬件编码，编码后写入文件
 */
public abstract class VideoEncoderHardware extends MediaCodec.Callback implements VideoEncoder {

    /**
     * Assigned only after create_video_encoder succeeds, so it stays null if creation fails.
     */
    private MediaCodec encoder;
    private MediaMuxer muxer;
    /**
     * Presentation time of the first written frame; it is subtracted from every later frame so the
     * file starts at 0.
     */
    private long startTimestampUs;
    private final Mutex mutex = new Mutex();
    private final AudioSourceAgent asAgent = new AudioSourceAgent();

    /**
     * Cleared when start fails or frameCompleted(false) arrives; releaseInternal then reports
     * cancellation instead of completion, and frameCompleted ignores later calls.
     */
    private boolean working = true;
    /**
     * Stays -1 until onOutputFormatChanged adds the track.
     */
    private int trackIndex = -1;
    /**
     * Counts samples actually written to the muxer; while it is 0, the next written frame is
     * treated as the first and sets startTimestampUs.
     */
    private int frameIndex = 0;
    private long timeStart = 0;
    /**
     * Progress divisor; setVideoDuration keeps it at 1 or more.
     */
    private double videoDurationUs = 1;
    private final IMakerClient client;
    private final VideoCodecSettings settings;
    private final String filepath;
    private final Handler handler;

    public VideoEncoderHardware(@NonNull IMakerClient client,
                                @NonNull VideoCodecSettings settings,
                                @NonNull String filepath) {
        this.client = client;
        this.settings = settings;
        this.filepath = filepath;
        // Thread used for start_internal and invoke; completeEncode quits its looper.
        this.handler = Hand.newHandler("VideoEncoderHardware");
    }

    /**
     * The requested size must fit the H.265 width and height ranges both as given and after
     * makeResolution aligns it; if either check fails, H.264 is built with the original size.
     */
    private void createEncoderWithH265(MediaCodecInfo.CodecCapabilities capabilities) throws Exception {
        MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
        Range<Integer> widthRange = videoCapabilities.getSupportedWidths();
        Range<Integer> heightRange = videoCapabilities.getSupportedHeights();
        boolean isSizeSupported = VideoCodecSettings.isResolutionSupported(widthRange, heightRange, settings.videoSize);
        if (isSizeSupported) {
            Size2i size2i = makeResolution(videoCapabilities, settings.videoSize);
            boolean isSupported = VideoCodecSettings.isResolutionSupported(widthRange, heightRange, size2i);
            if (isSupported) {
                // A flag in Hand selects a path that may replace widths not divisible by 32 with
                // fixed sizes.
                if (Hand.isMediaTek[0]) {
                    createH265EncoderWithMediaTek(capabilities, size2i);
                } else {
                    createHEVCEncoder(capabilities, size2i);
                }
            } else {
                Log.e("VideoEncoderHardware", "该手机的 H265 编码不支持视频尺寸：" + settings.videoSize);
                createH264Encoder();
            }
        } else {
            Log.e("VideoEncoderHardware", "该手机的 H265 编码不支持视频尺寸：" + settings.videoSize);
            createH264Encoder();
        }
    }

    /**
     * Final fallback for every branch: derives bit-rate mode, resolution and bit rate from the AVC
     * capabilities before building, and its exceptions propagate to start_internal.
     */
    private void createH264Encoder() throws Exception {
        MediaCodecInfo.CodecCapabilities h264Cap = VideoCodecSettings.createCodecCapability("video/avc");
        settings.makeBitRateMode(h264Cap);
        settings.makeResolution(h264Cap, settings.videoSize);
        settings.makeVideoBitRate(h264Cap, settings.bitRate);
        create_video_encoder("video/avc", settings);
    }

    private void createH265EncoderWithMediaTek(MediaCodecInfo.CodecCapabilities capabilities, Size2i size) throws Exception {
        // Masking with 0x1F tests whether the width is a multiple of 32, e.g. 1088 & 31 = 0
        // passes, while 1080 & 31 = 24 falls to the aspect-ratio table.
        boolean aligned_by_32 = (size.width & 0x1F) == 0;
        if (aligned_by_32) {
            createHEVCEncoder(capabilities, size);
        } else if (settings.videoSize.isRatio9x16()) {
            // Each fixed size is checked again against the H.265 ranges; ratios outside these four
            // go straight to H.264.
            createMediaTekH265Encoder(capabilities, new Size2i(576, 1024));
        } else if (settings.videoSize.isRatio1x1()) {
            createMediaTekH265Encoder(capabilities, new Size2i(640, 640));
        } else if (settings.videoSize.isRatio16x9()) {
            createMediaTekH265Encoder(capabilities, new Size2i(1280, 720));
        } else if (settings.videoSize.isRatio4x3()) {
            createMediaTekH265Encoder(capabilities, new Size2i(640, 480));
        } else {
            createH264Encoder();
        }
    }

    /**
     * Overwrites settings.videoSize before building, so when this falls back to H.264, the aligned
     * size is what H.264 then works from.
     */
    private void createHEVCEncoder(MediaCodecInfo.CodecCapabilities capabilities, Size2i newSize) throws Exception {
        try {
            settings.videoSize = newSize;
            settings.makeVideoBitRate(capabilities, settings.bitRate);
            create_video_encoder("video/hevc", settings);
        } catch (Exception e) {
            Log.e("VideoEncoderHardware", "创建 H265 编码失败，切换到 H264 编码");
            e.printStackTrace();
            createH264Encoder();
        }
    }

    /**
     * Fixed replacement sizes are not aligned here, only range-checked.
     */
    private void createMediaTekH265Encoder(MediaCodecInfo.CodecCapabilities capabilities, Size2i size) throws Exception {
        MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
        Range<Integer> widthRange = videoCapabilities.getSupportedWidths();
        Range<Integer> heightRange = videoCapabilities.getSupportedHeights();
        boolean isSupported = VideoCodecSettings.isResolutionSupported(widthRange, heightRange, size);
        if (isSupported) {
            createHEVCEncoder(capabilities, size);
        } else {
            Log.e("VideoEncoderHardware", "该手机的 H265 编码不支持视频尺寸：" + size);
            createH264Encoder();
        }
    }

    /**
     * H.265 is attempted only when the settings enable it and a capability for video/hevc is
     * found.
     */
    private void createVideoEncoder() throws Exception {
        if (settings.isH265Enabled) {
            MediaCodecInfo.CodecCapabilities h265Cap = VideoCodecSettings.createCodecCapability("video/hevc");
            if (h265Cap != null) {
                createEncoderWithH265(h265Cap);
            } else {
                Log.e("VideoEncoderHardware", "该手机没有可用的 H265 编码器");
                createH264Encoder();
            }
        } else {
            createH264Encoder();
        }
    }

    /**
     * Creates the muxer first so that a failure in encoder creation or configuration can release
     * both before rethrowing; encoder, working and timeStart are set only on success.
     */
    private void create_video_encoder(String mime, VideoCodecSettings settings) throws Exception {
        this.muxer = new MediaMuxer(filepath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        MediaCodec encoder = null;
        try {
            encoder = MediaCodec.createEncoderByType(mime);
            MediaFormat encodeFormat = settings.createMediaFormat(mime);
            // Subclass hook that configures and starts the encoder.
            createMediaCodec(encoder, encodeFormat, settings.videoSize);
        } catch (Exception e) {
            if (encoder != null) {
                encoder.release();
            }
            muxer.release();
            throw e;
        }
        this.working = true;
        this.encoder = encoder;
        this.timeStart = System.currentTimeMillis();
    }

    public abstract void createMediaCodec(MediaCodec encoder, MediaFormat encodeFormat, Size2i videoSize) throws Exception;

    /**
     * Uses the codec's own width and height alignment, or 16 and 4 when no capabilities are given.
     */
    private Size2i makeResolution(MediaCodecInfo.VideoCapabilities capabilities, Size2i size) {
        if (capabilities != null) {
            int w = capabilities.getWidthAlignment();
            int h = capabilities.getHeightAlignment();
            return Hand.newResolution(size.width, size.height, w, h);
        } else {
            return Hand.newResolution(size.width, size.height, 16, 4);
        }
    }

    /**
     * Stops the encoder and lets the audio agent write its samples before muxer.stop. The nested
     * finally blocks release both objects even if a stop throws, but in that case mutex.open and
     * the client callback are skipped, so completeEncode does them.
     */
    private void releaseInternal() {
        try {
            encoder.stop();
            asAgent.writeSample(muxer);
        } finally {
            try {
                encoder.release();
                asAgent.detach();
                asAgent.unbind();
                muxer.stop();
            } finally {
                muxer.release();
            }
        }
        mutex.open();
        if (working) {
            client.makeCompleted(filepath);
        } else {
            client.makeCanceled();
        }
    }

    /**
     * Runs on the handler thread; on failure the client gets the exception and working is cleared,
     * so a later frameCompleted is ignored.
     */
    private void start_internal() {
        try {
            createVideoEncoder();
            client.makeStarted();
        } catch (Exception e) {
            Log.e("VideoEncoderHardware", "createVideoEncoder() fail");
            e.printStackTrace();
            client.makeException(e);
            working = false;
        }
    }

    /**
     * For example, a frame at 1,500,000 us with videoDurationUs 3,000,000 reports 0.5.
     */
    private void updateProgress(MediaCodec.BufferInfo info) {
        frameIndex += 1;
        double progress = info.presentationTimeUs / videoDurationUs;
        client.makeProgress(progress);
    }

    /**
     * Narrows the codec buffer to offset..offset+size before muxing; a null buffer writes nothing
     * and does not advance the count.
     */
    private void writeSampleData(MediaCodec encoder, MediaCodec.BufferInfo info, int outFrameIndex) throws Exception {
        ByteBuffer outBuffer = encoder.getOutputBuffer(outFrameIndex);
        if (null != outBuffer) {
            outBuffer.position(info.offset);
            outBuffer.limit(info.offset + info.size);
            muxer.writeSampleData(trackIndex, outBuffer, info);
            updateProgress(info);
        }
    }

    /**
     * The output buffer is released in a finally block even if muxing fails, and the error goes to
     * the client instead of out of the codec callback.
     */
    private void writeVideoBuffer(@NonNull MediaCodec encoder, int index, MediaCodec.BufferInfo bufferInfo) {
        try {
            try {
                writeVideoFrame(encoder, index, bufferInfo);
            } finally {
                encoder.releaseOutputBuffer(index, 0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
            client.makeException(e);
        }
    }

    /**
     * The frameIndex parameter is the codec buffer index, while this.frameIndex is the
     * written-sample count. Frames of 60 bytes or fewer are dropped until one larger frame is
     * written. For example, a first frame at 5,000,000 us is written at 0, and a later one at
     * 5,033,333 us is written at 33,333.
     */
    private void writeVideoFrame(MediaCodec encoder, int frameIndex, MediaCodec.BufferInfo info) throws Exception {
        if (this.frameIndex > 0) {
            info.presentationTimeUs -= startTimestampUs;
            writeSampleData(encoder, info, frameIndex);
        } else {
            if (info.size > 60) {
                startTimestampUs = info.presentationTimeUs;
                info.presentationTimeUs = 0;
                writeSampleData(encoder, info, frameIndex);
                Log.e("VideoEncoderHardware", String.format("first frame(size = %d, timestampUs = %d)", info.size, info.presentationTimeUs));
            } else {
                Log.e("VideoEncoderHardware", String.format("blank frame(size = %d, timestampUs = %d)", info.size, info.presentationTimeUs));
            }
        }
    }

    /**
     * Polling-path variant with no size threshold; the first buffer that reaches it sets
     * startTimestampUs.
     */
    private void writeVideoFrame(@NonNull ByteBuffer encodeData, @NonNull MediaCodec.BufferInfo bufferInfo) throws Exception {
        if (0 == frameIndex) {
            startTimestampUs = bufferInfo.presentationTimeUs;
            bufferInfo.presentationTimeUs = 0;
        } else {
            bufferInfo.presentationTimeUs -= startTimestampUs;
        }
        encodeData.position(bufferInfo.offset);
        encodeData.limit(bufferInfo.offset + bufferInfo.size);
        muxer.writeSampleData(trackIndex, encodeData, bufferInfo);
        updateProgress(bufferInfo);
    }


    /**
     * Quits the handler looper whether or not release succeeded, so anything posted afterwards
     * through invoke does not run.
     */
    public void completeEncode() {
        try {
            releaseInternal();
        } catch (Exception e) {
            e.printStackTrace();
            mutex.open();
            client.makeException(e);
        }
        long timeEnd = System.currentTimeMillis();
        handler.getLooper().quit();
        Log.e("VideoEncoderHardware", "Video Encode Consume Time: " + (timeEnd - timeStart));
    }

    /**
     * Only an END_OF_STREAM buffer ends this loop, so input must already be ended. Timeouts and
     * other negative statuses are retried, and codec-config buffers are zeroed so they are not
     * muxed.
     */
    public void flushEncoderBuffer(MediaCodec.BufferInfo info) throws Exception {
        ByteBuffer[] buffers = encoder.getOutputBuffers();
        while (true) {
            int index = encoder.dequeueOutputBuffer(info, 16000);
            if (index >= 0) {
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    info.size = 0;
                }
                if (info.size != 0) {
                    writeVideoFrame(buffers[index], info);
                }
                encoder.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Log.e("VideoEncoder4x", "end of stream reached");
                    break;
                }
            }
        }
    }

    public abstract void onFrameAvailable(int frameIndex);

    public abstract void onFrameCompleted(MediaCodec encoder);

    @Override
    public final void frameAvailable() {
        // Passes the number of samples written so far.
        onFrameAvailable(frameIndex);
    }

    @Override
    public final void frameCompleted(boolean success) {
        if (working) {
            Log.e("VideoEncoderHardware", "frameCompleted()");
            // A false success makes releaseInternal report cancellation.
            this.working = success;
            onFrameCompleted(encoder);
        } else {
            Log.e("VideoEncoderHardware", "video encoder not configure");
        }
    }

    @Override
    public final void frameDrawBegin() {
    }

    @Override
    public final void frameError(Exception e) {
        client.makeException(e);
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Spins in 8 ms waits until the encoder frees an input buffer.
     */
    public int getInputBuffer() {
        int index = encoder.dequeueInputBuffer(8000);
        while (index < 0) {
            index = encoder.dequeueInputBuffer(8000);
        }
        return index;
    }

    public void invoke(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void onError(@NonNull MediaCodec codec, MediaCodec.CodecException e) {
        e.printStackTrace();
        client.makeException(e);
    }

    /**
     * Converts the camera image to I420 straight into the codec's input buffer and closes it at
     * once so the reader can reuse it. The timestamp goes from nanoseconds to microseconds, and
     * the byte count comes from the video size.
     */
    public void onImageAvailable(ImageReader reader) {
        int size = settings.videoSize.yuvBytes();
        int index = getInputBuffer();
        Image image = reader.acquireNextImage();

        long timeStampUs = image.getTimestamp() / 1000;
        ByteBuffer byteBuffer = encoder.getInputBuffers()[index];
        Vision.image2I420(image, byteBuffer);
        image.close();

        // Position is moved to the end of the written YUV data.
        byteBuffer.limit(byteBuffer.capacity());
        byteBuffer.position(size);
        encoder.queueInputBuffer(index, 0, size, timeStampUs, 0);
    }

    @Override
    public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
    }

    @Override
    public void onOutputBufferAvailable(@NonNull MediaCodec encoder, int outFrameIndex, MediaCodec.BufferInfo bufferInfo) {
        // The end-of-stream buffer is not muxed; it triggers completeEncode from the callback
        // thread.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
            writeVideoBuffer(encoder, outFrameIndex, bufferInfo);
        } else {
            completeEncode();
        }
    }

    @Override
    public void onOutputFormatChanged(@NonNull MediaCodec encoder, @NonNull MediaFormat newFormat) {
        try {
            Log.e("VideoEncoderHardware", "encoder output format changed: " + newFormat);
            // The track must be added and the audio attached before muxer.start, and the muxer
            // must be started before any writeSampleData.
            this.trackIndex = muxer.addTrack(newFormat);
            asAgent.attach(muxer);
            muxer.start();
        } catch (Exception e) {
            e.printStackTrace();
            client.makeException(e);
        }
    }

    /**
     * Drains whatever output is ready while working; the first negative status other than a format
     * change ends this pass, and codec-config buffers are zeroed so they are not muxed.
     */
    public void readVideoFrame(MediaCodec.BufferInfo bufferInfo) throws Exception {
        ByteBuffer[] outputBuffers = encoder.getOutputBuffers();
        while (working) {
            int encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, 16000 /* timeoutUsec */);
            if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                onOutputFormatChanged(encoder, encoder.getOutputFormat());
            } else if (encoderStatus < 0) {
                // 暂无可用输出，停止读取
                break;
            } else if (encoderStatus >= 0) {
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    Log.e("VideoEncoder4x", "ignoring BUFFER_FLAG_CODEC_CONFIG ");
                    bufferInfo.size = 0;
                }

                //当flag == BUFFER_FLAG_CODEC_CONFIG后，size==0，编码后的数据实际已由format保存，可以忽略
                if (bufferInfo.size != 0) {
                    writeVideoFrame(outputBuffers[encoderStatus], bufferInfo);
                }

                encoder.releaseOutputBuffer(encoderStatus, false);
            }
        }

    }

    @Override
    public final void setAudioSource(AudioSource source) {
        asAgent.bind(source);
    }

    @Override
    public final void setVideoDefinition(float change) {
        // Only raises the bit rate: 2,000,000 with change 1.5 becomes 3,000,000, while 0.5 leaves
        // it unchanged. It must be called before start, because settings are read at creation.
        settings.bitRate *= Math.max(change, 1);
    }

    @Override
    public final void setVideoDuration(double duration) {
        // Scales the argument by 1000, so 3000 gives 3,000,000, which updateProgress divides into
        // presentation times.
        videoDurationUs = Math.max(duration * 1000, 1);
    }

    @Override
    public final void setVideoFrameRate(int frameRate) {
        settings.frameRate = Math.max(frameRate, 1);
    }

    @Override
    public final void start() {
        handler.post(this::start_internal);
    }
}
