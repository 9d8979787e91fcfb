package common.android.kit.media;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.data.Size2D;

import app.image.BitmapUtils;
import app.image.ImageInfo;
import app.media.MediaUtils;

/**
 * Reads what a media file is (mime type, size, rotation) and copies finished files into the
 * gallery. Pictures and videos are told apart by their mime type; the work is done by
 * app.media.MediaUtils and app.image.BitmapUtils.
 */
public final class MediaProbe {

    private MediaProbe() {
    }

    public static String getMimeType(@NonNull String path) {
        return MediaUtils.getMimeType(path);
    }

    public static boolean isVideo(@NonNull String path) {
        return MediaUtils.isVideo(path);
    }

    /** True for 90 and 270 degrees, where width and height swap. */
    public static boolean isSideways(int rotation) {
        return rotation % 180 != 0;
    }

    public static boolean isPortraitRotation(int rotation) {
        return isSideways(rotation);
    }

    public static Size2D getVideoSize(@NonNull String path) {
        return MediaUtils.getVideoSize(path);
    }

    /** Width and height as stored in the file (a video's frame size, a picture's pixel size). */
    public static Size2D getSize(@NonNull String path) {
        return MediaUtils.isVideo(path) ? MediaUtils.getVideoSize(path) : BitmapUtils.readSize(path);
    }

    public static Size2D probeSize(@NonNull String path) {
        return getSize(path);
    }

    /** A video's rotation metadata or a picture's orientation, in degrees. */
    public static int getRotation(@NonNull String path) {
        if (MediaUtils.isVideo(path)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
            } catch (Exception e) {
                return 0;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        ImageInfo info = BitmapUtils.readImageInfo(path);
        return info == null ? 0 : info.rotation;
    }

    /** Whether the file decodes as a picture. */
    public static boolean isValidImage(@NonNull String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /** Copies a video into the gallery folder dir and registers it; returns the gallery path. */
    public static String insertVideo(@NonNull Context context, @NonNull String dir, @NonNull String path,
                                     @NonNull String description, boolean override) {
        return MediaUtils.doInsertVideo2DCIM(context, dir, path, description, override);
    }

    /** Copies a picture into the gallery folder dir and registers it; returns the gallery path. */
    public static String insertImage(@NonNull Context context, @NonNull String dir, @NonNull String path,
                                     @NonNull String description, boolean override) {
        return MediaUtils.doInsertPhoto2DCIM(context, dir, path, description, override);
    }

    /** insertVideo or insertImage, by the file's kind. */
    public static String insertToAlbum(@NonNull Context context, @NonNull String dir, @NonNull String path,
                                       @NonNull String description, boolean override) {
        return MediaUtils.isVideo(path) ? insertVideo(context, dir, path, description, override)
                : insertImage(context, dir, path, description, override);
    }

    /** As insertToAlbum, under the given file name (empty keeps the source's name). */
    public static String saveToAlbum(@NonNull Context context, @NonNull String dir, @NonNull String path,
                                     @NonNull String fileName, @NonNull String description, boolean override) {
        return MediaUtils.isVideo(path)
                ? MediaUtils.doInsertVideo2DCIM(context, dir, path, fileName, description, override)
                : MediaUtils.doInsertPhoto2DCIM(context, dir, path, fileName, description, override);
    }
}
