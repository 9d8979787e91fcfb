/*
 * Java handle for a native object whose methods are all native; the constructor creates the native
 * instance with no arguments. The methods cover background and image input, render context and
 * surface setup, timing and display, suspend and destroy.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.venus.NativeObject;

public final class VideoSticking extends NativeObject {

    public VideoSticking() {
        nativeCreate();
    }

    private native void nativeCreate();

    public native void refresh(boolean force);

    public native void setDuration(int duration);

    public native void setBackgroundWithImage(Bitmap image);

    public native void setBackgroundWithColor(int color);

    public native void setBackgroundWithPath(String filepath);

    public native void addImages(String[] filepathList);

    public native void addSticks(String filepath);

    public native boolean hasRenderContext();

    public native boolean hasRenderSurface();

    public native boolean canCreateContext();

    public native void createContext(@NonNull Surface surface, boolean useClient);

    public native void resume(@NonNull Surface surface, boolean useClient, boolean usePreview);

    public native void setStartTimestamp(long nanos);

    public native long getPresentationNanos();

    public native void startPreview();

    public native void displaySync(long uptimeMillis);

    public native void display();

    public native void resetStamp();

    public native void resetStick();

    public native boolean hasNextFrame();

    public native boolean isDelayedFrame();

    public native void suspend();

    @Override public native void destroy();

}
