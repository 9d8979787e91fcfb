/*
 * Drives a native x264 encoder. The first constructor only creates the native instance, so frames
 * are pushed with encodeFrame and writePacket. The second also starts a handler thread and an
 * ImageReader whose listener encodes each frame drawn into getInputSurface. start creates the
 * encoder and records the time, and complete flushes and destroys the native instance.
 * complete(filePath, success) and cancelEncoder also stop the thread and close the reader.
 */
package selnelio.venus.vision;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Mutex;
import selnelio.venus.helper.Size2i;
import selnelio.venus.venus.NativeObject;

import java.nio.ByteBuffer;

public final class X264Encoder extends NativeObject {
    private final IMakerClient client;
    /**
     * Divisor for updateProgress, assigned straight from the videoDuration argument, so pts must
     * be in the same unit for the ratio to run from 0 to 1.
     */
    private final double videoDurationNs;
    /**
     * Set by start and read by complete to log the elapsed milliseconds.
     */
    private long startTimeMs;

    public X264Encoder(IMakerClient client, Size2i videoSize, int threadCount, int threadDepth, long videoBitrateKb, double videoDuration, boolean fastDecode) {
        this.client = client;
        this.videoDurationNs = videoDuration;
        createInstance(videoSize.width, videoSize.height, threadDepth, videoBitrateKb, fastDecode);
    }

    /**
     * The surface encoder of helper.VideoEncoderX264: each frame drawn into getInputSurface() is
     * encoded on the encoder's own thread, then the shared mutex opens for the next frame.
     */
    public X264Encoder(IMakerClient client, Mutex mutex, Size2i videoSize, int frameRate, int videoBitrateKb, double videoDuration, boolean fastDecode) {
        this(client, videoSize, 0, frameRate, videoBitrateKb, videoDuration, fastDecode);
        this.handler = Hand.newHandler("X264Encoder");
        this.reader = videoSize.createImageReader(1, 1);
        // Runs on the handler thread given as the second argument.
        this.reader.setOnImageAvailableListener(r -> {
            Image image = r.acquireNextImage();
            Image.Plane plane = image.getPlanes()[0];
            encodeFrame(plane.getBuffer(), image.getWidth(), image.getHeight(), plane.getRowStride(), image.getTimestamp());
            // The image is closed before the mutex opens, returning its buffer to the reader
            // before the next frame is let in.
            image.close();
            mutex.open();
            writePacket();
        }, handler);
    }

    /**
     * reader and handler are set only by the mutex constructor and stay null otherwise.
     */
    private ImageReader reader;
    private Handler handler;
    private String audioSource;

    public Surface getInputSurface() {
        return reader.getSurface();
    }

    /** The audio track file written beside the output; the encoder's first source. */
    public void setAudioSource(String audioPath) {
        this.audioSource = audioPath;
    }

    /** Finishes the surface encode and reports the file when it succeeded. */
    public void complete(String filePath, boolean success) {
        // complete() flushes and destroys the native encoder before the thread is stopped and the
        // reader closed.
        complete();
        handler.getLooper().quitSafely();
        reader.close();
        if (success) client.makeCompleted(filePath);
    }

    public native boolean createEncoder(String sourcePath, String filePath, String filterDesc);

    private native void createInstance(int width, int height, int threadCount, long videoBitrateKb, boolean fastDecode);

    public native void encodeFrame(ByteBuffer rgba, int rgbaStride, int width, int height, long videoPTS);

    public native void writePacket();

    @Override
    public native void destroy();

    public void updateProgress(long pts) {
        // Ratio of pts to videoDurationNs: pts 2500000000 over 10000000000 reports 0.25.
        client.makeProgress((double) pts / videoDurationNs);
        Log.e("flush_video", "java pts: " + pts);
    }

    private native void flush();

    private native void cancel();

    public void cancelEncoder() {
        cancel();
        // The null checks let this run on an encoder built with the first constructor, which has
        // no handler or reader.
        if (handler != null) handler.getLooper().quitSafely();
        if (reader != null) reader.close();
    }

    public void complete() {
        flush();
        destroy();
        // Elapsed time is measured from start(); if start was never called, startTimeMs is 0 and
        // the logged value is the raw clock.
        Log.e("X264Encoder", "Encode time consuming: " + (System.currentTimeMillis() - startTimeMs));
    }

    public void start(String sourcePath, String filePath, String filterDesc) {
        // Timing starts after the native encoder is created, so setup time is left out of the
        // logged duration.
        createEncoder(sourcePath, filePath, filterDesc);
        startTimeMs = System.currentTimeMillis();
    }
}
