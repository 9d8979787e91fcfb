/*
 * Wraps a native decoder behind a long handle. The constructor creates it, prepare opens a video
 * file and stores the handle it returns, and the getters, frame reads and seeks all pass the
 * creation handle to native methods. destroy frees the native object and zeroes both handles, so
 * any call made afterwards passes 0.
 */
package selnelio.venus.decoder;

import selnelio.venus.helper.Size2i;

/**
 * 软解码器
 */
public class SoftMediaDecoder {

    private long mNativeObject = 0;
    private long mNativeHolder = 0;

    public SoftMediaDecoder() {
        mNativeObject = nNativeCreateDecoder();
    }

    public void destroy() {
        nNativeDestroyDecoder(mNativeObject);
        mNativeObject = mNativeHolder = 0;
    }

    public int getRotate() {
        return nNativeGetRotate(mNativeObject);
    }

    /**
     * Width and height come from two separate native calls on the same handle.
     */
    public Size2i getSize() {
        return new Size2i(nNativeGetWidth(mNativeObject), nNativeGetHeight(mNativeObject));
    }

    /**
     * Stays 0 until prepare has run, and is 0 again after destroy.
     */
    public long getVideoHolder() {
        return mNativeHolder;
    }

    public void prepare(String videoPath) {
        mNativeHolder = nNativePrepare(mNativeObject, videoPath);
    }

    public boolean readNextFrame() {
        return nReadNextFrame(mNativeObject);
    }

    public void seekTo(long sampleTimeUs) {
        nNativeSeekTo(mNativeObject, sampleTimeUs);
    }

    private static native long nNativeCreateDecoder();

    private static native void nNativeDestroyDecoder(long object);

    private static native int nNativeGetHeight(long object);

    private static native int nNativeGetRotate(long object);

    private static native int nNativeGetWidth(long object);

    private static native long nNativePrepare(long object, String videoPath);

    private static native void nNativeSeekTo(long object, long sampleTimeUs);

    private static native boolean nReadNextFrame(long object);
}
