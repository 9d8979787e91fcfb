/*
 * Wraps a native thumbnail grabber created from a source path, destination path and width. Native
 * methods set the interval, thumb duration and seeking, start or stop extraction, take one thumb
 * at a microsecond time, and destroy frees the native object.
 */
package bhb.media.chaos;

import selnelio.venus.venus.NativeObject;

/**
 * 视频缩略图抓取类
 */
public class Video2Thumb extends NativeObject {

    public Video2Thumb(String srcPath, String dstPath, int width) {
        // The destination path fills the native prefix parameter, and width fills maxWidth.
        createInstance(srcPath, dstPath, width);
    }

    private native void createInstance(String path, String prefix, int maxWidth);

    public native void setInterval(long value);

    public native void start();

    public native void stop();

    public native void takeThumb(long timeUs);

    public native void setThumbDuration(long duration);

    public native void need2Seek(boolean need);

    @Override
    public native void destroy();
}
