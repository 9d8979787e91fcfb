/*
 * Static entry point to the native venus library. loadLibrary loads ffmpeg and venus, runs
 * Hand.hardwareDetection, then passes the asset manager and the three hardware flags from Hand to
 * NativeObject.native_init. The other static methods are natives taking buffers, bitmaps,
 * surfaces, paths and style strings, implemented in that library.
 */
package selnelio.venus.venus;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Size2i;

import java.nio.ByteBuffer;

public final class Venus {

    /**
     * Volatile so other threads see the values loadLibrary writes. Start set without success means
     * loadLibrary threw before finishing or is still running.
     */
    private static volatile boolean isLoadLibraryStart, isLoadLibrarySuccess;

    public static final String kTplMinVersion = "5.6.0";

    public static boolean isLoadLibraryStart() {
        return isLoadLibraryStart;
    }

    public static boolean isLoadLibrarySuccess() {
        return isLoadLibrarySuccess;
    }

    /**
     * Loads fmod before ffmpeg and venus and initialises like loadLibrary, but leaves both status
     * flags untouched, so isLoadLibrarySuccess stays false after it.
     */
    public static void loadAtZishuo(@NonNull Context context) {
        System.loadLibrary("fmod");
        System.loadLibrary("ffmpeg");
        System.loadLibrary("venus");
        // Runs before the flag arrays are read for native_init.
        Hand.hardwareDetection();

        NativeObject.native_init(context.getAssets(),
                Hand.isKirin[0],
                Hand.isQualcomm[0],
                Hand.isMediaTek[0]);
    }

    public static void loadLibrary(@NonNull Context context) {
        // Set before any load so a failure leaves start true and success false.
        isLoadLibraryStart = true;
        System.loadLibrary("ffmpeg");
        System.loadLibrary("venus");
        Hand.hardwareDetection();

        NativeObject.native_init(context.getAssets(),
                Hand.isKirin[0],
                Hand.isQualcomm[0],
                Hand.isMediaTek[0]);
        // Reached only if every load and native_init returned without throwing.
        isLoadLibrarySuccess = true;
    }

    // *******************************************************************************
    /***************************** 图 像 数 据 转 换 *****************************/
    // *******************************************************************************

    public static native void rgba2yuv(ByteBuffer rgba, ByteBuffer yBuff, ByteBuffer uvBuff, int width, int height, int yStride, int uvStride);

    /**
     * Calling any of these natives before the library has loaded throws UnsatisfiedLinkError.
     */
    public static native void rgba2I420(ByteBuffer rgba, ByteBuffer yuv, int width, int height, int stride);

    public static native void yuv2rgb565(Bitmap bitmap, ByteBuffer yuv, int width, int height, int yStride, int uvStride);

    public static native void yuv2rgba(Bitmap bitmap, int width, int height, ByteBuffer yBuff, int yStride,
                                       ByteBuffer uBuff, int uStride, int pixelStrideU, ByteBuffer vBuff, int vStride, int pixelStrideV);

    public static native void yuv2argb(Bitmap bitmap, ByteBuffer yuv, int width, int height, int strideY, int strideUV);

    public static native void image2bitmap(Bitmap bitmap, ByteBuffer plane, int pixelStride, int width, int height);

    public static native void yuv2surface(Surface surface, ByteBuffer data, int width, int height, int stride);

    public static native void bufferCopy(ByteBuffer source, ByteBuffer target, int size);

    // *******************************************************************************
    /***************************** 文 件 操 作 简 略 *****************************/
    // *******************************************************************************

    public static native String readAssetString(@NonNull AssetManager asset, @NonNull String res);


    // *******************************************************************************
    /***************************** 视 觉 控 制 框 架 *****************************/
    // *******************************************************************************

    public static native Size2i getSurfaceSize(@NonNull Surface surface);

    public static native Bitmap imageCreateOriginal(String path);

    public static native Bitmap imageCreateWithSize(String path, int maxSize, int flag);

    public static native void imageScale(Bitmap src, Bitmap dst);

    public static native void saveImage2png(String path, ByteBuffer dst, int stride, int width, int height);


    // *******************************************************************************
    /***************************** 数 据 加 解 密 *****************************/
    // *******************************************************************************

    /**
     * 产生新的随机字符密钥
     */
    public static native String generateKey();

    public static native boolean encrypt(@NonNull String src, @NonNull String dst, @NonNull String style);

    public static native String decrypt(@NonNull String dst, @NonNull String style);
}
