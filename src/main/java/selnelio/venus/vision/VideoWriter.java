/*
 * Native frame writer: every constructor passes the path through Hand.pathAt before creating the
 * native instance. saveImage hands each raw buffer, with its stride, format and timestamp, to
 * native code.
 */
package selnelio.venus.vision;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.VideoMetric;
import selnelio.venus.venus.NativeObject;

import java.nio.ByteBuffer;

public final class VideoWriter extends NativeObject {
    private native void native_create(String filepath, int width, int height, int rotation);

    private native void native_create2(String filepath, int width, int height, int rotation, boolean isMatte, boolean hasMask);

    public VideoWriter(String filepath, MediaInfo info) {
        native_create(Hand.pathAt(filepath), info.width, info.height, info.rotation);
    }

    public VideoWriter(String filepath, VideoMetric metric) {
        native_create(Hand.pathAt(filepath), metric.width, metric.height, metric.rotation);
    }

    public VideoWriter(String filepath, int width, int height, int rotation) {
        native_create(Hand.pathAt(filepath), width, height, rotation);
    }

    /**
     * The only constructor that uses native_create2, carrying isMatte and hasMask; the other three
     * differ only in where width, height and rotation come from.
     */
    public VideoWriter(String filepath, int width, int height, int rotation, boolean isMatte, boolean hasMask) {
        native_create2(Hand.pathAt(filepath), width, height, rotation, isMatte, hasMask);
    }

    public native void saveImage(ByteBuffer imgData, int imgStride, int imgFormat, long presentationTimeUs);

    @Override
    public native void destroy();
}
