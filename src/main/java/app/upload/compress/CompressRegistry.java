/*
 * Keeps a registry of source items keyed by output path. It records, for each output, which source
 * it came from and either its compression parameters or a fixed width and height. compressWith
 * looks up an existing output and registers a new output that copies that entry's source and
 * settings. One shared instance is exposed through Holder, and every mutation holds the instance
 * lock.
 */
package app.upload.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.BitmapUtils;

import com.prilanor.android.media.bitmap.compress.CompressParams;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CompressRegistry {

    /**
     * Keyed by an item's key, not its path. A later put with the same key replaces the earlier
     * item.
     */
    public final Map<String, SourceItem> sources = new HashMap<>();

    /**
     * Picks the output format from the image type of the given path. For a type other than jpg,
     * png or webp, the params keep whatever format CompressParams defaults to.
     */
    public final CompressParams paramsForKey(String path) {
        CompressParams params = new CompressParams();
        switch (BitmapUtils.getImageType(path)) {
            case "jpg":
                params.setFormat(Bitmap.CompressFormat.JPEG);
                break;
            case "png":
                params.setFormat(Bitmap.CompressFormat.PNG);
                break;
            case "webp":
                params.setFormat(Bitmap.CompressFormat.WEBP);
                break;
        }
        return params;
    }

    public void addFileSource(@NonNull String path, @NonNull String key, @Nullable CompressParams params) {
        synchronized (this) {
            // When no params are passed, the format is chosen from the key's image type, not the
            // source's. For example, a png source registered under an "out.jpg" key gets JPEG.
            if (params == null) {
                params = paramsForKey(key);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only bounds are decoded, so no pixel data is loaded. BitmapFactory sets outWidth and
            // outHeight to -1 when it cannot decode the file.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            Point pathSize = new Point(options.outWidth, options.outHeight);
            long pathLength = new File(path).length();
            // The same options object is reused, so the key file's bounds overwrite those read for
            // the source.
            BitmapFactory.decodeFile(key, options);
            Point keySize = new Point(options.outWidth, options.outHeight);
            long keyLength = new File(key).length();
            BaseSourceItem item = new FileCompressSource(path, key, pathLength, keyLength, pathSize, keySize, params);
            // The lock is reentrant and already held here, so this nested block neither blocks nor
            // deadlocks.
            synchronized (this) {
                // registered under the output file, not the source
                sources.put(item.key, item);
            }
        }
    }

    public void addSizedSource(@NonNull String path, @NonNull String key, int width, int height) {
        synchronized (this) {
            BaseSourceItem item = new SizedSource(path, key, width, height);
            synchronized (this) {
                sources.put(item.key, item);
            }
        }
    }

    public synchronized void compress(@NonNull String path, @NonNull String key) {
        compressWith(path, key, CompressOptions.DEFAULT);
    }

    public synchronized void compressWith(@NonNull String path, @NonNull String key, @NonNull CompressOptions compressOptions) {
        // The lookup treats path as a key already in the map. Example: after
        // addFileSource("a.jpg", "b.jpg", p), compressWith("b.jpg", "c.webp", …) registers a new
        // item with source "a.jpg", key "c.webp" and params p. An unknown path returns without
        // doing anything.
        SourceItem target = sources.get(path);
        if (target == null) {
            return;
        }
        // The sized check comes first, so an item implementing both interfaces would be treated as
        // sized.
        if (target instanceof SizedSourceItem) {
            SizedSourceItem sized = (SizedSourceItem) target;
            addSizedSource(sized.getPath(), key, sized.getWidth(), sized.getHeight());
        } else if (target instanceof CompressibleSourceItem) {
            CompressibleSourceItem sized = (CompressibleSourceItem) target;
            addFileSource(sized.getPath(), key, sized.getCompressParams());
        }
    }

    /**
     * The class is initialised on first access to INSTANCE, so the shared registry is created
     * lazily and only once.
     */
    public static final class Holder {
        public static final CompressRegistry INSTANCE = new CompressRegistry();
    }

    public final static class CompressOptions {

        public static final CompressOptions DEFAULT = new CompressOptions(null);

        public CompressOptions(@Nullable CompressParams params) {

        }
    }
}
