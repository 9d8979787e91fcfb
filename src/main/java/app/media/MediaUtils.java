/*
 * Static media helpers built on MediaMetadataRetriever and BitmapFactory. They read MIME types,
 * durations, sizes and frames, and they copy photos or videos into a camera folder before
 * registering them with the media store. getMimeType underlies the audio, video and image checks,
 * and getSaveDirectory chooses the target folder for both insert paths. Reader failures mostly end
 * in an empty string, zero or null rather than an exception.
 */
package app.media;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.data.Size2D;

import app.file.util.FileUtils;
import app.handler.AppConfig;
import app.handler.SystemInfo;
import app.image.BitmapUtils;
import app.log2.Logger;
import app.util.AppUtils;
import app.util.strings.MessageFormatter;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class MediaUtils {
    public static final Logger log = new Logger(MediaUtils.class.getSimpleName(), null);

    /**
     * A missing file or an unreadable type gives an empty MIME type, and so false.
     */
    public static boolean isAudio(@NonNull String path) {
        String mimeType = getMimeType(path);
        return !TextUtils.isEmpty(mimeType) && mimeType.contains("audio");
    }

    /** Whether a rotation (degrees) turns the frame sideways: 90 or 270. */
    public static boolean isRotated90(int rotation) {
        // Example: 270 % 180 is 90, so true; 180 gives 0, so false; -90 also gives true.
        return rotation % 180 != 0;
    }

    /** The media file's duration in milliseconds (0 when it cannot be read). */
    public static long getDurationMs(String path) {
        if (TextUtils.isEmpty(path)) return 0;
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A non-numeric duration makes parseLong throw, which the catch turns into 0.
            return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            log.error(String.valueOf(e));
            return 0;
        } finally {
            // Errors while releasing are swallowed, so they cannot replace the value already
            // returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Same test as isRotated90: true for 90 or 270, false for 0 or 180.
     */
    public static boolean isOrientationSwapped(int intExtra) {
        return intExtra % 180 != 0;
    }

    public static boolean isVideo(@NonNull String path) {
        String mimeType = getMimeType(path);
        return !TextUtils.isEmpty(mimeType) && mimeType.contains("video");
    }

    public static String getSaveDirectory(String inputDir) {
        // The fixed root-level folder is used only when SystemInfo.isVivo() holds without
        // AppConfig.isAboveAndroidQ(), or when the Build.MODEL prefix check matches at SDK 25.
        if (!(SystemInfo.isVivo() && !AppConfig.isAboveAndroidQ())
                && (!Build.MODEL.startsWith("vivo X9PLUS") || Build.VERSION.SDK_INT != 25)) {
            // Otherwise the path is DCIM-based. SystemInfo.isOppoOrVivo() forces DCIM/Camera
            // whatever inputDir is. Failing that, an empty inputDir gives the DCIM directory
            // itself, and a name such as "Shots" gives DCIM/Shots.
            return SystemInfo.isOppoOrVivo() ? MessageFormatter.appendTwoStrings(new StringBuilder().append(FileUtils.getDcimDirectory()), File.separator, "Camera") : TextUtils.isEmpty(inputDir) ? FileUtils.getDcimDirectory().getAbsolutePath() : MessageFormatter.appendTwoStrings(new StringBuilder().append(FileUtils.getDcimDirectory()), File.separator, inputDir);
        }
        return MessageFormatter.appendTwoStrings(new StringBuilder().append(Environment.getExternalStorageDirectory()), File.separator, "相机");
    }

    /**
     * Computes, without copying, the path an input would get: a video MIME type gives dir/N.mp4
     * and anything else gives dir/N.ext, where N is fileInfo.name, or the plain file name when no
     * info is found. Creates the directory as a side effect.
     */
    public static String getDcimTargetPath(@NonNull String inputDir, @NonNull String input) {
        String mimeType = getMimeType(input);
        String dir = getSaveDirectory(inputDir);
        FileUtils.createDirectories(dir);
        FileUtils.FileInfo fileInfo = FileUtils.getFileInfo(input);
        if (!TextUtils.isEmpty(mimeType) && mimeType.contains("video")) {
            return MessageFormatter.appendTwoStrings(MessageFormatter.newBuilderWith(dir).append(File.separator), fileInfo != null ? fileInfo.name : FileUtils.getFileName(input), ".mp4");
        }
        String imageType = BitmapUtils.getImageType(input);
        // An unrecognised image type falls back to the jpg extension.
        if ("unknown".equals(imageType)) {
            imageType = "jpg";
        }
        return MessageFormatter.appendThreeStringsToString(MessageFormatter.newBuilderWith(dir).append(File.separator), fileInfo != null ? fileInfo.name : FileUtils.getFileName(input), ".", imageType);
    }

    @NotNull
    public static String getMimeType(@NonNull String filePath) {
        try {
            // A missing path returns "" without opening a retriever.
            if (!FileUtils.pathExists(filePath)) {
                return "";
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(filePath);
                String extractMetadata = retriever.extractMetadata(12);
                // When the retriever gives no type, or fails, the image header is tried instead,
                // so still images also get a type.
                if (TextUtils.isEmpty(extractMetadata)) {
                    extractMetadata = getImageMimeType(filePath);
                }
                return extractMetadata;
            } catch (Exception e) {
                e.printStackTrace();
                return getImageMimeType(filePath);
            } finally {
                retriever.release();
            }
        } catch (Throwable t) {
            // Errors outside the inner try, such as from release(), are rethrown unchecked.
            throw sneakyThrow(t);
        }
    }

    /**
     * Copies input into the save directory and registers it as a photo. The target path is
     * returned even when the copy is skipped because the file exists and override is false.
     * fileName replaces fileInfo.name only when it is non-empty and file info is found; without
     * file info, the input's own file name is used.
     */
    public static String doInsertPhoto2DCIM(@NonNull Context context, @NonNull String inputDir, @NonNull String input, @NonNull String fileName, @NonNull String description, boolean override) {
        Logger logger = log;
        logger.error(MessageFormatter.concatStrings("insertPhoto2DCIM() --> ", input));
        String dir = getSaveDirectory(inputDir);
        FileUtils.createDirectories(dir);
        FileUtils.FileInfo fileInfo = FileUtils.getFileInfo(input);
        String imageType = BitmapUtils.getImageType(input);
        if ("unknown".equals(imageType)) {
            imageType = "jpg";
        }
        String appendThreeStringsToString = MessageFormatter.appendThreeStringsToString(MessageFormatter.newBuilderWith(dir).append(File.separator), fileInfo != null ? TextUtils.isEmpty(fileName) ? fileInfo.name : fileName : FileUtils.getFileName(input), ".", imageType);
        if (override || !FileUtils.pathExists(appendThreeStringsToString)) {
            FileUtils.copyFile(input, appendThreeStringsToString);
            Uri uri;
            // With the media store API a helper inserts the entry; otherwise the row is filled by
            // hand and a scanner broadcast is sent.
            if (AppConfig.useMediaStoreApi(context)) {
                uri = AppUtils.saveToGallery(context, appendThreeStringsToString, description);
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", FileUtils.getFileName(appendThreeStringsToString));
                contentValues.put("description", description);
                String mimeType = getMimeType(appendThreeStringsToString);
                // mime_type is set only for image types, so a non-image leaves the column unset.
                if (!TextUtils.isEmpty(mimeType) && mimeType.contains("image")) {
                    contentValues.put("mime_type", mimeType);
                }
                contentValues.put("_data", appendThreeStringsToString);
                android.util.Size size = com.prilanor.android.media.bitmap.BitmapKits.getImageSize(appendThreeStringsToString);
                contentValues.put("width", size.getWidth());
                contentValues.put("height", size.getHeight());
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (uri != null) {
                    logger.error(MessageFormatter.newBuilderWith("ContentResolver photo insert uri = ").append(uri.getPath()).toString());
                }
                // When the insert gives no uri, the broadcast still goes out with a file uri for
                // the copied path.
                if (uri == null) {
                    uri = Uri.fromFile(new File(appendThreeStringsToString));
                }
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(uri);
                context.sendBroadcast(intent);
            }
            // This uri is used only for the log line below.
            if (uri == null) {
                uri = Uri.fromFile(new File(input));
            }
            logger.error(MessageFormatter.newBuilderWith("insertPhoto2DCIM() -> uri = ").append(uri.getPath()).toString());
        }
        return appendThreeStringsToString;
    }

    /**
     * Same flow as doInsertPhoto2DCIM, but always with the .mp4 extension, registering through the
     * media store helper or insertVideoToMediaStore.
     */
    public static String doInsertVideo2DCIM(@NonNull Context context, @NonNull String inputDir, @NonNull String input, @NonNull String fileName, @NonNull String description, boolean override) {
        Logger logger = log;
        logger.error(MessageFormatter.concatStrings("insertVideo2DCIM() --> ", input));
        String dir = getSaveDirectory(inputDir);
        FileUtils.createDirectories(dir);
        FileUtils.FileInfo fileInfo = FileUtils.getFileInfo(input);
        getMimeType(input);
        String appendTwoStrings = MessageFormatter.appendTwoStrings(new StringBuilder().append(dir).append(File.separator), fileInfo != null ? TextUtils.isEmpty(fileName) ? fileInfo.name : fileName : FileUtils.getFileName(input), ".mp4");
        if (override || !FileUtils.pathExists(appendTwoStrings)) {
            FileUtils.copyFile(input, appendTwoStrings);
            Uri uri = AppConfig.useMediaStoreApi(context) ? AppUtils.saveToGallery(context, appendTwoStrings, description) : insertVideoToMediaStore(context, appendTwoStrings, description);
            if (uri == null) {
                uri = Uri.fromFile(new File(input));
            }
            logger.error(MessageFormatter.newBuilderWith("insertVideo2MediaStore() -> uri = ").append(uri.getPath()).toString());
        }
        return appendTwoStrings;
    }

    @NonNull
    public static String getImageMimeType(String filePath) {
        if (!isImage(filePath)) {
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options.outMimeType == null ? "" : options.outMimeType;
    }

    /**
     * True only when the header decode yields a MIME type containing "image".
     */
    public static boolean isImage(@NonNull String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return !TextUtils.isEmpty(options.outMimeType) && options.outMimeType.contains("image");
    }

    /**
     * Returns 0 for a missing file, or when the metadata is absent, since parseLong(null) throws
     * and the catch returns 0.
     */
    public static long getVideoDuration(@NonNull String path) {
        try {
            if (!FileUtils.pathExists(path)) {
                return 0L;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                return Long.parseLong(retriever.extractMetadata(9));
            } catch (Exception e) {
                e.printStackTrace();
                return 0L;
            } finally {
                retriever.release();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static Size2D getVideoSize(@NonNull String path) {
        try {
            Size2D size2D = new Size2D(0, 0);
            if (!FileUtils.pathExists(path)) {
                return size2D;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                // Both values are parsed before set is called, so a failure on either leaves the
                // size at 0 by 0.
                size2D.set(Integer.parseInt(retriever.extractMetadata(18)), Integer.parseInt(retriever.extractMetadata(19)));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                retriever.release();
            }
            return size2D;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Passes an empty fileName, so the default naming applies.
     */
    public static String doInsertPhoto2DCIM(@NonNull Context context, @NonNull String inputDir, @NonNull String input, @NonNull String description, boolean override) {
        return doInsertPhoto2DCIM(context, inputDir, input, "", description, override);
    }

    public static String doInsertVideo2DCIM(@NonNull Context context, @NonNull String inputDir, @NonNull String input, @NonNull String description, boolean override) {
        return doInsertVideo2DCIM(context, inputDir, input, "", description, override);
    }

    /**
     * Builds the video row by hand, inserts it and always sends a scanner broadcast; when the
     * insert fails, the returned uri is a file uri for path.
     */
    public static Uri insertVideoToMediaStore(@NonNull Context context, @NonNull String path, @NonNull String description) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_data", path);
        contentValues.put("_display_name", FileUtils.getFileName(path));
        contentValues.put("description", description);
        contentValues.put("mime_type", getMimeType(path));
        Size2D size = getVideoSize(path);
        contentValues.put("width", size.getWidth());
        contentValues.put("height", size.getHeight());
        // Duration is added only from SDK 29 on, or when SystemInfo.isVivo() holds.
        if (Build.VERSION.SDK_INT >= 29 || SystemInfo.isVivo()) {
            contentValues.put("duration", Long.valueOf(getVideoDuration(path)));
        }
        Uri insert = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        if (insert != null) {
            log.error(MessageFormatter.newBuilderWith("ContentResolver video insert uri = ").append(insert.getPath()).toString());
        }
        if (insert == null) {
            insert = Uri.fromFile(new File(path));
        }
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(insert);
        context.sendBroadcast(intent);
        return insert;
    }

    public static Bitmap getVideoFrame(@NonNull String path, long timeMillis, int scaleShortSide) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap bitmap = null;
            try {
                retriever.setDataSource(path);
                // The retriever takes microseconds, so 5000 ms becomes 5,000,000.
                bitmap = retriever.getFrameAtTime(timeMillis * 1000L, 2);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                retriever.release();
            }
            // A null frame, or a scaleShortSide of zero or less, returns the frame unscaled.
            return (bitmap == null || scaleShortSide <= 0) ? bitmap : BitmapUtils.scaleToShortSide(bitmap, scaleShortSide);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception (e.g. from MediaMetadataRetriever.release()) without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
