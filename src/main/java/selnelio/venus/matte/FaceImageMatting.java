/*
 * Native bindings for a face matting engine. A handle made by createFaceMatte from the app's
 * assets is bound to each instance in the constructor. Images are loaded as handles, matted and
 * drawn to whatever Surface setSurface last bound. Video frames arrive as raw buffers described by
 * size, row stride and a pixel format code, and drawVideo stamps each drawn frame with a
 * nanosecond timestamp.
 */
package selnelio.venus.matte;

import android.content.res.AssetManager;
import android.view.Surface;

import selnelio.venus.helper.Size2i;
import selnelio.venus.venus.NativeObject;

import java.nio.ByteBuffer;

public final class FaceImageMatting extends NativeObject {
    public static long faceHandle;

    public FaceImageMatting(long faceHandle) {
        createInstance(faceHandle);
    }

    @Override public native void destroy();

    public static native long createFaceMatte(AssetManager manager);

    public static native void deleteFaceMatte(long faceHandle);

    private native void createInstance(long faceHandle);

    public native long createImage(String inputFile);

    public native void deleteImage(long imageHandle);

    public native Size2i getImageSize(long imageHandle);

    public native void setSurface(Surface surface, boolean endOptional);

    public native void drawImage();

    public native void drawVideo(long timestampNs);

    public native void doImageMatte(long imageHandle);

    public native void doVideoMatte(ByteBuffer streamObject,
                                    int streamWidth,
                                    int streamHeight,
                                    int lineStride,
                                    int pixelFormat);

    public native void setVideoSize(int streamWidth, int streamHeight, int displayOrientation);

    public native void setBackgroundColor(int color);
}
