/*
 * Encodes frames drawn onto a codec input Surface into an MP4 file, driven by MediaCodec's
 * asynchronous callbacks. start() posts codec and muxer creation to a dedicated handler and gives
 * the input Surface to the VideoRenderer. The format callback adds the video track, attaches audio
 * and starts the muxer. Each output buffer is written with timestamps rebased to the first
 * non-blank frame. frameCompleted signals end of input, and the resulting end-of-stream buffer
 * triggers release and the completed or canceled report.
 */
package selnelio.venus.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.LogTracker;
import selnelio.venus.voice.AudioSource;
import selnelio.venus.voice.AudioSourceAgent;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class VideoEncoderSurface extends MediaCodec.Callback implements VideoEncoder {
    private final IMakerClient client;
    private final VideoRenderer renderer;
    private final String filepath;
    private final VideoSettings settings;
    /**
     * Runs encoder creation; its looper is quit on teardown, on error and on creation failure.
     */
    private final Handler handler;

    private final AudioSourceAgent asAgent = new AudioSourceAgent();

    // encode
    private MediaCodec encoder;
    private MediaMuxer muxer;
    private boolean successful = true;
    /**
     * Set true only once the codec has started; frameCompleted checks it before signalling end of
     * input.
     */
    private boolean isEncoding = false;

    private int trackIndex = -1;
    private int frameIndex = 0;
    private long timeStart = 0;
    private long startTimestampUs;
    private double videoDurationUs = 1;

    /**
     * Used only to log the first frame signal once.
     */
    private boolean start = false;

    public VideoEncoderSurface(@NonNull IMakerClient client,
                               @NonNull VideoRenderer renderer,
                               @NonNull VideoSettings settings,
                               @NonNull String filepath) {
        this.client = client;
        this.renderer = renderer;
        this.filepath = filepath;
        this.settings = settings;
        this.handler = Hand.newHandler("VideoEncoderSurface");
    }

    @Override
    public void setAudioSource(@Nullable AudioSource value) {
        asAgent.bind(value);
    }

    @Override
    public void setVideoFrameRate(int value) {
        settings.frameRate = Math.max(value, 1);
    }

    @Override
    public void setVideoDefinition(float value) {
        settings.bitRate *= Math.max(value, 1);
    }

    @Override
    public void setVideoDuration(double value) {
        videoDurationUs = Math.max(value * 1E3, 1);
    }

    @Override
    public void setOrientationHint(int value) {
        settings.rotation = value;
    }

    @Override
    public void start() {
        // On failure, whichever of codec and muxer exist are released and the handler's looper is
        // quit before the exception is reported.
        handler.post(() -> {
            try {
                createVideoEncoder();
                client.makeStarted();
            }
            catch (Exception e) {
                e.printStackTrace();
                isEncoding = false;
                if (encoder != null) {
                    encoder.release();
                }
                if (muxer != null) {
                    muxer.release();
                }
                handler.getLooper().quit();
                client.makeException(e);
            }
        });
    }

    @Override
    public void frameAvailable() {
        if (!start) {
            LogTracker.log("VideoEncoderSurface start");
            start = true;
        }
    }

    @Override
    public void frameDrawBegin() {
    }

    @Override
    public void frameCompleted(boolean successful) {
        LogTracker.log("VideoEncoderSurface frameCompleted, frameIndex = " + frameIndex);
        if (isEncoding) {
            this.successful = successful;
            // With Surface input, this makes the codec emit an end-of-stream output buffer, which
            // leads to releaseInternal; successful is stored first for that report.
            encoder.signalEndOfInputStream();
        }
        else {
            LogTracker.log("VideoEncoderSurface video encoder not configure");
        }
    }

    @Override
    public void frameError(Exception e) {
        client.makeException(e);
    }

    /**
     * Input arrives through the Surface, so input buffer callbacks need no action.
     */
    @Override
    public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
    }

    @Override
    public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
        try {
            // Ordinary buffers are released in finally even when writing throws; the end-of-stream
            // buffer goes to releaseInternal, which stops and releases the whole codec.
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                try {
                    writeVideoFrame(codec, index, info);
                }
                finally {
                    codec.releaseOutputBuffer(index, false);
                }
            }
            else {
                releaseInternal();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            client.makeException(e);
        }
    }

    @Override
    public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
        try {
            Log.e("VideoEncoderSurface", "encoder output format changed: " + format);
            trackIndex = muxer.addTrack(format);
            asAgent.attach(muxer);
            muxer.start();
        }
        catch (Exception e) {
            e.printStackTrace();
            client.makeException(e);
        }
    }

    @Override
    public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
        isEncoding = false;
        codec.release();
        asAgent.detach();
        asAgent.unbind();
        muxer.release();
        handler.getLooper().quit();
        client.makeException(e);
    }

    private void createVideoEncoder() throws Exception {
        Log.e("VideoEncoderSurface", "createVideoEncoder()");
        this.muxer = new MediaMuxer(filepath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        this.muxer.setOrientationHint(settings.rotation);

        this.encoder = MediaCodec.createEncoderByType(settings.mimeType);
        MediaFormat format = settings.createMediaFormat();
        this.encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        this.encoder.setCallback(this);
        Log.e("VideoEncoderSurface", "video config format: " + format.toString());

        // The input Surface must be created after configure and before start.
        final Surface encoderSurface = encoder.createInputSurface();
        encoder.start();
        isEncoding = true;

        // The renderer gets the Surface only after the codec has started, so what it draws feeds
        // the encoder.
        renderer.createGLRenderer(encoderSurface);
        timeStart = System.currentTimeMillis();
    }

    /**
     * The audio agent writes its samples after the encoder stops and before muxer.stop;
     * muxer.release and the looper quit run even if muxer.stop throws, and in that case the client
     * report is skipped.
     */
    private void releaseInternal() {
        encoder.stop();
        asAgent.writeSample(muxer);
        encoder.release();

        asAgent.detach();
        asAgent.unbind();

        try {
            muxer.stop();
        }
        finally {
            muxer.release();
            handler.getLooper().quit();
        }

        if (successful) {
            client.makeCompleted(filepath);
        }
        else {
            client.makeCanceled();
        }

        long timeEnd = System.currentTimeMillis();
        handler.getLooper().quit();
        Log.e("VideoEncoderSurface", "Video Encode Consume Time: " + (timeEnd - timeStart));
    }

    /**
     * A null output buffer is skipped without counting a frame; progress is pts / videoDurationUs.
     */
    private void writeSampleData(MediaCodec codec, MediaCodec.BufferInfo info, int index) throws Exception {
        ByteBuffer outputBuffer = codec.getOutputBuffer(index);
        if (outputBuffer != null) {
            outputBuffer.position(info.offset);
            outputBuffer.limit(info.offset + info.size);
            muxer.writeSampleData(trackIndex, outputBuffer, info);
            client.makeProgress(info.presentationTimeUs / videoDurationUs);
            frameIndex++;
        }
    }

    // Frames of 160 bytes or less before the first written one are treated as blank and dropped.
    private void writeVideoFrame(MediaCodec codec, int index, MediaCodec.BufferInfo info) throws  Exception {
        // Later frames are shifted by the first frame's timestamp, for example a first pts of
        // 2,000,000 is written as 0 and a later 2,040,000 as 40,000.
        if (frameIndex > 0) {
            info.presentationTimeUs -= startTimestampUs;
            writeSampleData(codec, info, index);
        }
        else {
            if (info.size > 160) {
                startTimestampUs = info.presentationTimeUs;
                info.presentationTimeUs = 0;

                writeSampleData(codec, info, index);
                Log.e("VideoEncoderSurface", String.format("first frame(size = %d, timestamp = %d)", info.size, info.presentationTimeUs));
            }
            else {
                Log.e("VideoEncoderSurface", String.format("blank frame(size = %d, timestamp = %d)", info.size, info.presentationTimeUs));
            }
        }
    }
}
