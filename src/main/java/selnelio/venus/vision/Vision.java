/*
 * Static helpers around native media code: remuxing, PCM extraction and processing, image saving,
 * media info, and conversion of Images to YUV, I420 or Bitmaps. The Image converters read only
 * plane 0 and its row stride, so they expect a single packed plane, and they pass width, height
 * and stride on to Venus.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.venus.Venus;

import java.nio.ByteBuffer;

public final class Vision {
    public static native void avRemux(@NonNull String videoPath, @NonNull String audioPath, @NonNull String outputPath);

    public static native boolean extractPcm(String audioPath, String pcmPath);

    public static native void saveImage(@NonNull Bitmap bitmap, @NonNull String path);

    public static native float[] makeCornerPin(@NonNull String folder, int faceType, int pinSize);

    public static native int[] audioVad(String audioPath, int audioType);

    public static native int audioProcessing(String pcmPath, String params, int audioType, int volumeDb);

    @NonNull
    public static native MediaInfo getMediaInfo(@NonNull String filepath);

    @Nullable
    public static native String decrypt(@NonNull String linkPath);

    /**
     * Venus.rgba2yuv takes the y buffer first, the source second, then uv, size, stride and mode
     * last; this method only reorders its arguments into that form.
     */
    public static void rgba2yuv(ByteBuffer rgba, ByteBuffer y, ByteBuffer uv, int mode, int width, int height, int rgba_stride) {
        Venus.rgba2yuv(y, rgba, uv, width, height, rgba_stride, mode);
    }

    /**
     * The row stride is passed separately from the width because plane rows can be padded beyond
     * width times pixel size.
     */
    public static void image2yuv(@NonNull Image image, ByteBuffer uv, ByteBuffer vu, int mode) {
        Image.Plane[] planes = image.getPlanes();
        Venus.rgba2yuv(uv, planes[0].getBuffer(), vu, image.getWidth(), image.getHeight(), planes[0].getRowStride(), mode);
    }

    public static void image2I420(@NonNull Image image, @NonNull ByteBuffer destDirectByteBuf) {
        Image.Plane[] planes = image.getPlanes();
        Venus.rgba2I420(destDirectByteBuf, planes[0].getBuffer(), image.getWidth(), image.getHeight(), planes[0].getRowStride());
    }

    /**
     * Takes the latest image, dropping older queued ones; if none is ready the bitmap is left
     * unchanged, and any conversion error is only printed.
     */
    public static void image2bitmap(@NonNull ImageReader imageReader, @NonNull Bitmap bitmap) {
        Image image = imageReader.acquireLatestImage();
        try {
            if (null != image) {
                Image.Plane[] planes = image.getPlanes();
                Venus.image2bitmap(bitmap, planes[0].getBuffer(), image.getWidth(), image.getHeight(), planes[0].getRowStride());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally returns the buffer to the reader even when conversion throws, so
            // later acquires still get images.
            if (null != image) {
                image.close();
            }
        }
    }

    /**
     * Unlike image2bitmap, uses acquireNextImage and allocates a new bitmap sized to the image;
     * the image is closed before returning.
     */
    public static Bitmap takeBitmap(@NonNull ImageReader reader) {
        Image image = reader.acquireNextImage();
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        final Bitmap bmp = Hand.createBitmap(imageWidth, imageHeight);
        Venus.image2bitmap(bmp, planes[0].getBuffer(), imageWidth, imageHeight, planes[0].getRowStride());
        image.close();
        return bmp;
    }

    public static void saveBitmap(ImageReader reader, String filepath) {
        Image image = reader.acquireNextImage();
        final int imageWidth = image.getWidth();
        final int imageHeight = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        Venus.saveImage2png(filepath, planes[0].getBuffer(), imageWidth, imageHeight, planes[0].getRowStride());
        image.close();
    }
}
