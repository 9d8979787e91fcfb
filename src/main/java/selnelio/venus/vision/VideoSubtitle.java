/*
 * Java handle for a native object created from a video's width, height and rotation; every other
 * method is native.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.helper.MediaInfo;
import selnelio.venus.venus.NativeObject;

public final class VideoSubtitle extends NativeObject {

    /**
     * mediaInfo must be non-null, since its fields are read before the native instance exists.
     */
    public VideoSubtitle(MediaInfo mediaInfo) {
        createInstance(mediaInfo.width, mediaInfo.height, mediaInfo.rotation);
    }

    private native void createInstance(int videoWidth, int videoHeight, int videoRotation);

    public native void refresh();

    public native boolean hasRenderContext();

    public native boolean hasRenderSurface();

    public native void setSurface(@NonNull Surface surface, boolean isRecordable);

    public native void resume(@NonNull Surface surface, boolean isRecordable);

    public native void drawFrame(int bitmapIndex, long timeStamp);

    public native void setVelocity(float velocity);

    public native void setSubtitle(Bitmap bitmap, int totalBitmapNumber);

    public native void setPixelSize(int width, int height);

    public native void setLocation(float location);

    public native int getTextureSize();

    public native void suspend();

    @Override public native void destroy();

}
