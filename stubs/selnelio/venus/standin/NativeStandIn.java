/*
 * STAND-IN for the native media engines ("venus", "ffmpeg", "fmod" of selnelio.venus and the bhb
 * chaos editor engine: VideoWorkspace, Video2Thumb, TextRender). No native library exists here, so
 * nothing is decoded, rendered or encoded: this class only hands out engine handles and remembers
 * what the project's code told each handle (sizes, times, values), and gives empty frames, so that
 * the code can run past each native call.
 *
 * How the native methods reach it (see /work/coord/notes/media-log.md "Native engines"): the
 * engine classes stay as they are. Under Robolectric, robolectric.properties instruments the
 * packages selnelio.venus and bhb.media.chaos, so System.loadLibrary does nothing and every native
 * method returns its type's default (0, false, null) - unless a shadow in src/test/java
 * (package media.shadows) answers it by calling this class.
 */
package selnelio.venus.standin;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class NativeStandIn {
    private static final AtomicLong NEXT = new AtomicLong(0x1000);
    private static final Map<Long, Map<String, Object>> HANDLES = new ConcurrentHashMap<>();

    private NativeStandIn() {
    }

    /** A new non-zero engine handle of the given kind (e.g. "VideoWorkspace"). */
    public static long newHandle(String kind) {
        long handle = NEXT.incrementAndGet();
        Map<String, Object> state = new ConcurrentHashMap<>();
        state.put("kind", kind);
        HANDLES.put(handle, state);
        return handle;
    }

    public static boolean isLive(long handle) {
        return HANDLES.containsKey(handle);
    }

    public static void release(long handle) {
        HANDLES.remove(handle);
    }

    /** Remembers a value the code gave the handle (ignored for unknown handles). */
    public static void put(long handle, String key, Object value) {
        Map<String, Object> state = HANDLES.get(handle);
        if (state != null && key != null && value != null) state.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(long handle, String key, T fallback) {
        Map<String, Object> state = HANDLES.get(handle);
        Object value = state == null ? null : state.get(key);
        return value == null ? fallback : (T) value;
    }

    public static void setSize(long handle, int width, int height) {
        put(handle, "width", width);
        put(handle, "height", height);
    }

    public static int width(long handle, int fallback) {
        return get(handle, "width", fallback);
    }

    public static int height(long handle, int fallback) {
        return get(handle, "height", fallback);
    }

    /** A blank (transparent) frame of the size, at least 1x1. */
    public static Bitmap emptyFrame(int width, int height) {
        return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
    }
}
