/*
 * Encodes RGBA frames delivered as Images into an MP4 file with a MediaCodec encoder that runs on
 * its own worker thread. onImageAvailable stores each frame in videoEncodeFrameList. The worker is
 * created in start() and launched by onFrameAvailable. Its loop converts pending frames to YUV,
 * queues them and polls one output buffer per input until onFrameCompleted clears isEncoding. It
 * then encodes the frames still waiting, queues end of stream, drains the codec, and closes the
 * muxer, reporting completion or cancellation to the client. The muxer is started only when the
 * codec reports its output format.
 */
package selnelio.venus.encoder;

import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import androidx.annotation.NonNull;

import selnelio.venus.venus.Venus;
import selnelio.venus.voice.AudioSource;
import selnelio.venus.voice.AudioSourceAgent;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class VideoEncoderHardware implements VideoEncoderI420, Runnable {

    /**
     * Called by the worker loop whenever stored frames exist but none is waiting to be encoded,
     * just before a 10 ms pause; setNotFrameCallback must be called before that point because the
     * call has no null check.
     */
    public interface NotFrameCallback{
        void onNotFrameEnCode();
    }
    private NotFrameCallback mNotFrameCallback;

    private final IMakerClient client;
    private final String filepath;
    private final VideoSettings settings;
    /**
     * Direct scratch buffer sized for one RGBA frame of the configured video size, handed to
     * Venus.rgba2yuv with every frame.
     */
    private final ByteBuffer tempBuffer;

    /**
     * Shared by enCoderFrame and flushEncoderBuffer on the worker thread; writeVideoFrame rewrites
     * its presentationTimeUs in place.
     */
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private final AudioSourceAgent asAgent = new AudioSourceAgent();

    // encode
    private MediaCodec encoder;
    private MediaMuxer muxer;
    /**
     * Chooses between makeCompleted and makeCanceled in releaseCodec; start failure,
     * onFrameCompleted and a failed drain can set it.
     */
    private boolean successful = true;
    /**
     * Read through isVideoEncoding under the object lock; onFrameCompleted clears it, which ends
     * the worker's main loop.
     */
    private boolean isEncoding = true;

    private boolean hasAvailableFrame = true;
    /**
     * Keeps the drain loop in flushEncoderBuffer running until an end-of-stream output buffer
     * arrives.
     */
    private boolean hasAvailablePacket = true;

    /**
     * Stays -1 until onOutputFormatChanged adds the video track; every sample is written to this
     * index.
     */
    private int trackIndex = -1;
    /**
     * Counts written samples; while it is zero, writeVideoFrame records the base timestamp.
     */
    private int frameIndex = 0;
    private long timeStart = 0;

    private Thread thread;
    private long startTimestampUs;
    /**
     * Defaults to 1 so the progress ratio never divides by zero before setVideoDuration is called.
     */
    private double videoDurationUs = 1;

    private VideoEncodeFrameList videoEncodeFrameList;
    /**
     * Counts images received since the last reset in completeEncode and is stored with each frame.
     */
    private int receiveFrameIndex = 0;

    public VideoEncoderHardware(@NonNull IMakerClient client,
                                @NonNull VideoSettings settings, @NonNull String filepath) {
        this.client = client;
        this.settings = settings;
        this.filepath = filepath;
        this.tempBuffer = ByteBuffer.allocateDirect(settings.videoSize.rgbaBytes());

        videoEncodeFrameList = new VideoEncodeFrameList();
    }

    /**
     * Synchronized so the worker sees the value onFrameCompleted writes under the same lock.
     */
    private synchronized boolean isVideoEncoding() {
        return isEncoding;
    }


    /**
     * The muxer is created first, so a failing codec step can release both objects before
     * rethrowing; the fields and flags are set only after everything has started.
     */
    private void createVideoEncoder() throws Exception {
        muxer = new MediaMuxer(filepath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        MediaCodec codec = null;
        try {
            muxer.setOrientationHint(settings.rotation);

            codec = MediaCodec.createEncoderByType(settings.mimeType);
            MediaFormat format = settings.createMediaFormat();
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            Log.e("VideoEncoderHardware", "video config format: " + format.toString() );
        } catch (Exception e) {
            if (codec != null) {
                codec.release();
            }
            muxer.release();
            throw e;
        }
        encoder = codec;
        timeStart = System.currentTimeMillis();
        successful = true;
        isEncoding = true; }

    /**
     * An empty input buffer flagged end of stream makes the codec emit a final flagged output
     * buffer, which flushEncoderBuffer waits for; errors here are only logged.
     */
    private void endInputStream() {
        try {
            Log.e("VideoEncoderHardware", "endInputStream()");
            int inputBufferId = getInputBuffer();
            encoder.queueInputBuffer(
                    inputBufferId,
                    0,
                    0,
                    0L,
                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Blocks until the encoder hands out an input buffer.
    private int getInputBuffer() {
        // Each attempt waits up to 8000 microseconds, and the loop retries with no limit.
        int inputBufferId = encoder.dequeueInputBuffer(8000);
        while (inputBufferId < 0) {
            inputBufferId = encoder.dequeueInputBuffer(8000);
        }
        return inputBufferId;
    }

    /**
     * Drains encoder output after end of stream. Negative indexes are waited through, handling
     * format and buffer changes, until end of stream. Once hasAvailablePacket is false, this loop
     * does not run again.
     */
    private void flushEncoderBuffer(MediaCodec.BufferInfo bufferInfo) throws Exception {
        // The legacy buffer array is indexed by output index, so it is fetched again whenever the
        // codec reports that its buffers changed.
        ByteBuffer[] outputBuffers = encoder.getOutputBuffers();
        while (hasAvailablePacket) {
            int outIndex = encoder.dequeueOutputBuffer(bufferInfo, 8000);
            if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                onOutputFormatChanged(encoder.getOutputFormat());
                continue;
            }
            if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputBuffers = encoder.getOutputBuffers();
                continue;
            }
            // Any other negative index, such as the try-again-later code, just polls again.
            if (outIndex < 0) {
                continue;
            }
            //写入数据
            if (bufferInfo.size > 0 && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                writeVideoFrame(outputBuffers[outIndex], bufferInfo);
            }

            // The buffer is released before the end-of-stream check so that the last buffer is
            // also returned to the codec.
            encoder.releaseOutputBuffer(outIndex, false);
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                Log.e("VideoEncoderHardware", "end of stream reached");
                hasAvailablePacket = false;
                break;
            }
        }
    }

    /**
     * Rebases timestamps so the first written sample sits at zero, for example a first pts of
     * 1,000,000 becomes 0 and a later 1,033,333 becomes 33,333, with negatives clamped to 0.
     * Progress is then pts / videoDurationUs, so 33,333 / 5,000,000 gives about 0.0067.
     */
    private void writeVideoFrame(@NonNull ByteBuffer outputBuffer
            , @NonNull MediaCodec.BufferInfo bufferInfo) {
        if (frameIndex > 0) {
            bufferInfo.presentationTimeUs -= startTimestampUs;
            if (bufferInfo.presentationTimeUs < 0) {
                bufferInfo.presentationTimeUs = 0;
            }
        }
        else {
            startTimestampUs = bufferInfo.presentationTimeUs;
            bufferInfo.presentationTimeUs = 0;
        }

        // Position and limit narrow the buffer to the encoded payload that writeSampleData reads.
        outputBuffer.position(bufferInfo.offset);
        outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
        muxer.writeSampleData(trackIndex, outputBuffer, bufferInfo);
        client.makeProgress(bufferInfo.presentationTimeUs / videoDurationUs);
        frameIndex++;
    }

    /**
     * addTrack and the audio attach must come before muxer.start, because MediaMuxer accepts no
     * tracks after starting; a failure is reported to the client, not rethrown.
     */
    private void onOutputFormatChanged(@NonNull MediaFormat format) {
        try {
            Log.e("VideoEncoderHardware", "encoder output format changed: " + format);
            trackIndex = muxer.addTrack(format);
            asAgent.attach(muxer);
            muxer.start();
        }
        catch (Exception e) {
            e.printStackTrace();
            client.makeException(e);
        }
    }

    /**
     * The audio agent writes its samples after the encoder stops and before muxer.stop, and
     * muxer.release runs even if stop throws. An exception from here skips the client report and
     * reaches completeEncode.
     */
    private void releaseCodec() {
        encoder.stop();
        asAgent.writeSample(muxer);
        encoder.release();
        asAgent.detach();
        asAgent.unbind();
        try {
            muxer.stop();
        } finally {
            muxer.release();
        }

        if (successful) {
            client.makeCompleted(filepath);
        }
        else {
            client.makeCanceled();
        }
    }

    /**
     * Encodes the frame at the list's current position: it writes the YUV data straight into a
     * codec input buffer, queues the frame's chunkSize bytes with its own timestamp, polls for at
     * most one output buffer within 8 ms, and marks the frame used. Output can lag behind input;
     * flushEncoderBuffer collects what is left.
     */
    private void enCoderFrame(){
        int size = videoEncodeFrameList.getCurrentPosition();
        VideoEncodeFrame frame = (VideoEncodeFrame) videoEncodeFrameList.getVideoEncodeFrames().get(size);
        int chunkSize = frame.getChunkSize();

        int inputBufferId = getInputBuffer();
        final long timestamp = frame.getPresentationTimeUs();

        Venus.rgba2yuv(
                encoder.getInputBuffers()[inputBufferId],
                frame.getInputBuffer(),
                tempBuffer,
                frame.getWidth(),
                frame.getHeight(),
                frame.getStride(),
                settings.colorFormat);
        encoder.queueInputBuffer(inputBufferId, 0, chunkSize, timestamp, 0);

        ByteBuffer[] outputBuffers = encoder.getOutputBuffers();
        int outputBufferId = encoder.dequeueOutputBuffer(bufferInfo, 8000);
        if (outputBufferId >= 0) {
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                writeVideoFrame(outputBuffers[outputBufferId], bufferInfo);
            } else {
                Log.e("VideoEncoderHardware", "ignoring BUFFER_FLAG_CODEC_CONFIG ");
            }
            encoder.releaseOutputBuffer(outputBufferId, false);
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                Log.e("VideoEncoderHardware", "end of stream reached");
                hasAvailableFrame = false;
                hasAvailablePacket = false;
            }
        } else if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            onOutputFormatChanged(encoder.getOutputFormat());
        } else {
            hasAvailableFrame = false;
        }

        frame.setHadUse(true);
    }

    /**
     * The first frame after a reset is encoded at once and clears the first-decode flag; after
     * that a frame is encoded only when one is waiting. Otherwise the callback fires and the loop
     * waits 10 ms.
     */
    private void encodeProcess() {
        while (isVideoEncoding()) {
            if (!videoEncodeFrameList.emptyList()) {
                if (videoEncodeFrameList.isFirstDecode()) {
                    enCoderFrame();
                    videoEncodeFrameList.setFirstDecode(false);
                } else {
                    if (videoEncodeFrameList.hadDataNotEnCode()) {
                        enCoderFrame();
                    } else {
                        mNotFrameCallback.onNotFrameEnCode();
                        sleep(10);
                    }
                }
            } else {
                //队列为空
                sleep(10);
            }

        }
        //当解码已结束，队列仍有帧没有被编码
        if (videoEncodeFrameList.hadDataNotEnCode()) {
            // The count is read once, so the loop encodes exactly the frames that were waiting
            // when the main loop ended.
            int count = videoEncodeFrameList.countDataNotEnCode();
            for (int i = 0; i < count; i++) {
                enCoderFrame();
            }
        }
    }

    /**
     * Reports any release error to the client, then resets the list and receiveFrameIndex so the
     * next session begins with a first-decode pass.
     */
    private void completeEncode(){
        try {
            releaseCodec();
        } catch (Exception e) {
            e.printStackTrace();
            client.makeException(e);
        }

        long timeEnd = System.currentTimeMillis();
        Log.e("VideoEncoderHardware", "flushEncoderBuffer_videoEncodeFrameList.getListSize()="
                +videoEncodeFrameList.getListSize());
        videoEncodeFrameList.setFirstDecode(true);
        videoEncodeFrameList.setCurrentPosition(0);
        videoEncodeFrameList.setListSize(0);
        videoEncodeFrameList.getVideoEncodeFrames().clear();
        receiveFrameIndex = 0;
        Log.e("VideoEncoderHardware", "Video Encode Consume Time: " + (timeEnd - timeStart));
    }
    /**
     * An interrupt is printed and swallowed, so the loop keeps running.
     */
    private void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setAudioSource(AudioSource audioSource) {
        asAgent.bind(audioSource);
    }

    @Override
    public final void setVideoFrameRate(int value) {
        // Values below 1 become 1, for example 0 gives a frame rate of 1.
        settings.frameRate = Math.max(value, 1);
    }

    @Override
    public final void setVideoDefinition(float value) {
        // Multiplies the current bitrate, treating factors below 1 as 1, so it never drops;
        // 4,000,000 with 1.5 gives 6,000,000, and repeated calls compound.
        settings.bitRate *= Math.max(value, 1);
    }

    @Override
    public final void setVideoDuration(double value) {
        // Scaled by 1000 to match presentationTimeUs, so 5000 gives 5,000,000, with a floor of 1.
        videoDurationUs = Math.max(value * 1E3, 1);
    }

    @Override
    public void setOrientationHint(int value) {
        settings.rotation = value;
    }

    /**
     * The worker is only constructed here; onFrameAvailable starts it. If setup fails, both flags
     * are cleared and the client gets the exception.
     */
    @Override
    public final void start() {
        try {
            createVideoEncoder();

            client.makeStarted();
            //创建编码线程，在 onFrameAvailable 中启动
            thread = new Thread(this);

        } catch (Exception e) {
            Log.e("VideoEncoderHardware", "createVideoEncoder() fail");
            e.printStackTrace();
            client.makeException(e);
            successful = false;
            isEncoding = false;
        }
    }
    public int getCountDataNotEnCode(){
        return videoEncodeFrameList.countDataNotEnCode();
    }
    public int getListSize(){
        return videoEncodeFrameList.getListSize();
    }
    @Override
    public synchronized void onImageAvailable(Image image) {
        receiveFrameIndex++;
        if (!videoEncodeFrameList.emptyList()) {
            int notEnCodeIndex = videoEncodeFrameList.hasEmptyPosition();
            if (notEnCodeIndex == -1) {
                videoEncodeFrameList.addFrame(image, settings.chunkSize,receiveFrameIndex);
            } else {
                videoEncodeFrameList.copyFrame(image, settings.chunkSize,
                        receiveFrameIndex, notEnCodeIndex);
            }
        } else {
            videoEncodeFrameList.addFrame(image, settings.chunkSize, receiveFrameIndex);
        }
    }
    @Override
    public synchronized void onFrameAvailable(int nbFrames) {
        hasAvailableFrame = true;
        if (nbFrames <= 0) {
            thread.start();
        }
    }

    @Override
    public synchronized void onFrameCompleted(boolean successful) {
        Log.e("VideoEncoderHardware", "onFrameCompleted()" );
        isEncoding = false;
        this.successful = successful;
        notify();
    }

    @Override
    public final void onFrameError(Exception error) {
        client.makeException(error);
    }

    @Override
    public void run() {
        encodeProcess();
        endInputStream();

        try {
            flushEncoderBuffer(bufferInfo);
            Log.e("VideoEncoderHardware", "frameIndex: " + frameIndex);
        }
        catch (Exception e) {
            e.printStackTrace();
            successful = false;
        }
        finally {
            completeEncode();
        }
    }

    public void setNotFrameCallback(NotFrameCallback callback) {
        mNotFrameCallback = callback;
    }
}
