/*
 * Pairs a file path with a native video source whose methods are all native. The public
 * constructor only records the path and makes no native call. createWithPath is the static native
 * factory, taking the path and an audio session id.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import selnelio.venus.helper.Size2i;
import selnelio.venus.venus.NativeObject;

public final class VideoSource extends NativeObject {
    public final String filepath;

    /**
     * Time-effect codes 0 to 5, of the int type that getTimeEffect returns and setTimeEffect
     * takes.
     */
    public static final int kTime_Effect_None = 0;
    public static final int kTime_Effect_Still = 1;
    public static final int kTime_Effect_Faster = 2;
    public static final int kTime_Effect_Slower = 3;
    public static final int kTime_Effect_Repeat = 4;
    public static final int kTime_Effect_Replay = 5;

    public VideoSource(String path) {
        this.filepath = path;
    }

    public static native VideoSource createWithPath(@NonNull String sourcePath,
                                                    int audioSessionId);

    public native Bitmap makeThumb();

    public native VideoSourceInfo takeSourceInfo();

    public native long getDuration();

    public native void setTimeRange(long start, long end);

    public native long getTimeline();

    public native void setTimeline(long timeline);

    public native int getTimeEffect();

    public native void setTimeEffect(int timeEffect);

    public native float getTimeStretch();

    public native void setTimeStretch(float stretch);

    public native Size2i getVideoSize();

    public native int getScaleMode();

    public native void setScaleMode(int scaleMode);

    @Override public native void destroy();
}
