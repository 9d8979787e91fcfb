package selnelio.venus.vision;

import android.util.Log;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.helper.Size2i;
import selnelio.venus.venus.NativeObject;

import java.nio.ByteBuffer;

public final class X264Encoder extends NativeObject {
    private final IMakerClient client;
    private final double videoDurationNs;
    private long startTimeMs;

    /**
     * threadCount is not forwarded; threadDepth fills the native threadCount slot. videoDuration
     * must share the units of the pts given to updateProgress.
     */
    public X264Encoder(IMakerClient client, Size2i videoSize, int threadCount, int threadDepth, long videoBitrateKb, double videoDuration, boolean fastDecode) {
        this.client = client;
        this.videoDurationNs = videoDuration;
        createInstance(videoSize.width, videoSize.height, threadDepth, videoBitrateKb, fastDecode);
    }

    private native boolean createEncoder(String sourcePath, String filePath, String filterDesc);

    private native void createInstance(int width, int height, int threadCount, long videoBitrateKb, boolean fastDecode);

    public native void encodeFrame(ByteBuffer rgba, int rgbaStride, int width, int height, long videoPTS);

    public native void writePacket();

    @Override
    public native void destroy();

    /**
     * Example: pts 1,500,000 with duration 3,000,000 reports 0.5. A duration of 0 yields Infinity
     * or NaN, since double division does not throw.
     */
    public void updateProgress(long pts) {
        client.makeProgress((double) pts / videoDurationNs);
        Log.e("flush_video", "java pts: " + pts);
    }

    private native void flush();

    private native void cancel();

    public void cancelEncoder() {
        cancel();
    }

    /**
     * flush() must come before destroy() so buffered frames are written while the native instance
     * exists. The elapsed time counts from start(), or from 0 if start() was never called.
     */
    public void complete() {
        flush();
        destroy();
        Log.e("X264Encoder", "Encode time consuming: " + (System.currentTimeMillis() - startTimeMs));
    }

    /**
     * The result of createEncoder is ignored. Timing begins after setup, so encoder creation is
     * not counted.
     */
    public void start(String sourcePath, String filePath, String filterDesc) {
        createEncoder(sourcePath, filePath, filterDesc);
        startTimeMs = System.currentTimeMillis();
    }
}
