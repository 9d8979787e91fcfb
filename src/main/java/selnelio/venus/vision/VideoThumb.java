/*
 * Java handle for a native object created from a source path and a duration. Its thumb methods
 * write into a Bitmap the caller supplies, either the next in sequence or one at a given timeline.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import selnelio.venus.venus.NativeObject;

public final class VideoThumb extends NativeObject {

    public VideoThumb(String sourcePath, long duration) {
        createInstance(sourcePath, duration);
    }

    private native void createInstance(String sourcePath, long duration);

    public native boolean hasAvailableStream();

    public native boolean hasAvailableThumbs();

    public native void prepare();

    public native void setVideoRange(long start, long end);

    public native void takeNextThumb(@NonNull Bitmap bitmap);

    public native void takeThumbAt(@NonNull Bitmap bitmap, long timeline);

    @Override public native void destroy();
}
