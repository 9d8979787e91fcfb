/*
 * Java handle for a native object. The constructor creates the native instance from the
 * isCropTransform flag, and every other method, destroy included, is implemented in native code.
 */
package selnelio.venus.vision;

import android.view.Surface;

import selnelio.venus.venus.NativeObject;

public final class VideoScissors extends NativeObject {

    public VideoScissors(boolean isCropTransform) {
        // The native instance is created before the constructor returns, ahead of any other native
        // call on this object.
        createInstance(isCropTransform);
    }

    private native void createInstance(boolean isCropTransform);

    public native void refresh();

    public native void setVideoSize(int width, int height, int rotation);

    public native void setBufferSize(int width, int height);

    public native void setBackground(int n);

    public native void setScaleMode(int mode);

    public native boolean hasRenderContext();

    public native boolean hasRenderSurface();

    public native void resume(Surface surface, boolean isRecordable);

    public native void setSurface(Surface surface, boolean isRecordable);

    public native void prepare();

    public native void drawFrame(long timestamp);

    public native void suspend();

    @Override public native void destroy();

    public native void doActionDown(float x, float y);

    public native void doMovePointer1(float x, float y);

    public native void doMovePointer2(float x1, float y1, float x2, float y2);

    public native void doActionUp();

}
