/*
 * Text and list helpers, plus file-path helpers built on java.io.File for checking, naming,
 * sizing, copying, moving, renaming and deleting files. Paths arrive as nullable strings, and an
 * empty or null path makes a method return false, null or 0 at once. The copy, move and delete
 * methods build on each other: copyFile feeds writeStream, renameTo falls back to copyFile and
 * deletes through deletePath, and the asynchronous copy runs copyFile on one shared background
 * thread. Cache names come from an MD5 hex of a key plus an optional extension or suffix.
 */
package com.prilanor.android.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Text checks, list building, and the file-path helpers (exists, copy, move, names, sizes). */
public final class StringUtils {

    /**
     * With a single thread, copies queued through copy run one at a time in the order they were
     * queued. A daemon thread does not keep the process alive.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "StringUtils-io");
        thread.setDaemon(true);
        return thread;
    });

    private StringUtils() {
    }

    /** Reports the path a file operation ended with and whether it succeeded. */
    public interface Callback {
        /**
         * On failure the path is null and success is false.
         */
        void onComplete(@Nullable String path, boolean success);
    }

    /**
     * OnCompleteListener, CopyListener and CopyCallback add nothing to Callback; they are only
     * other names for it.
     */
    public interface OnCompleteListener extends Callback {
    }

    public interface CopyListener extends Callback {
    }

    public interface CopyCallback extends Callback {
    }

    // ---- text and lists

    public static boolean isNotEmpty(@Nullable CharSequence text) {
        return text != null && text.length() > 0;
    }

    public static boolean isEmpty(@Nullable CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static StringBuilder builderOf(@Nullable Object... parts) {
        StringBuilder builder = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                // StringBuilder.append(Object) writes "null" for a null element. A null parts
                // array gives an empty builder.
                builder.append(part);
            }
        }
        return builder;
    }

    @SafeVarargs
    public static <T> ArrayList<T> newList(int capacity, T... items) {
        // The capacity is never below the item count; for example, capacity 2 with 5 items
        // reserves 5.
        ArrayList<T> list = new ArrayList<>(Math.max(capacity, items.length));
        list.addAll(Arrays.asList(items));
        return list;
    }

    @SafeVarargs
    public static <T> ArrayList<T> newArrayList(int capacity, T... items) {
        return newList(capacity, items);
    }

    /** A size in bytes as megabytes with two decimals. */
    public static String formatMB(long bytes) {
        // For example, 1572864 bytes is 1.5 MB, which prints as "1.50".
        return String.format(Locale.US, "%.2f", bytes / 1024f / 1024f);
    }

    // ---- existence

    public static boolean isFileExists(@Nullable String path) {
        // An empty or null path returns false before any File is made.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExist(@Nullable String path) {
        return isFileExists(path);
    }

    public static boolean fileExists(@Nullable String path) {
        return isFileExists(path);
    }

    public static boolean exists(@Nullable String path) {
        return isFileExists(path);
    }

    public static boolean isExists(@Nullable String path) {
        return isFileExists(path);
    }

    /** A path naming an existing regular file. */
    public static boolean isValidPath(@Nullable String path) {
        return isFile(path);
    }

    public static boolean isValid(@Nullable String path) {
        return isFile(path);
    }

    public static boolean checkFile(@Nullable String path) {
        return isFile(path);
    }

    public static boolean isFile(@Nullable String path) {
        // Unlike isFileExists, this is false for a directory.
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** Whether dir/name exists (name taken as given, or with path's extension when keepExt). */
    public static boolean existsInDir(@Nullable String path, @NonNull String name, boolean keepExt) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // The extension is taken from path's own name. For example, path "/a/b.jpg" with name "c"
        // and keepExt checks "/a/c.jpg".
        String fileName = keepExt ? name + extension(file.getName()) : name;
        return new File(file.getParentFile(), fileName).exists();
    }

    /** A directory that exists (made when missing) and can be written. */
    public static boolean isUsableDir(@Nullable String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        // mkdirs is tried only when the path is not already a directory, so a path that names a
        // regular file fails here.
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }

    public static boolean makeDirs(@Nullable String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createDir(@Nullable String path) {
        return makeDirs(path);
    }

    public static boolean assetExists(@NonNull Context context, @Nullable String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Opening the asset is the test itself, and try-with-resources closes the stream again.
        try (InputStream ignored = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // ---- names

    @Nullable
    public static String getParentPath(@Nullable String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(path).getParent();
    }

    @Nullable
    public static String getParent(@Nullable String path) {
        return getParentPath(path);
    }

    @Nullable
    public static String getDirectory(@Nullable String path) {
        return getParentPath(path);
    }

    @Nullable
    public static String getFileName(@Nullable String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(path).getName();
    }

    /** A file name made from key: its MD5 in hex, with key's extension when keepExt. */
    @NonNull
    public static String fileName(@Nullable String key, boolean keepExt) {
        // A null key is hashed as if it were the empty string.
        String text = key == null ? "" : key;
        return md5(text) + (keepExt ? extension(text) : "");
    }

    /** builder + the MD5 of url (+ url's extension when keepExt) + suffix. */
    @NonNull
    public static String buildCacheName(@Nullable String url, boolean keepExt, @NonNull StringBuilder builder, @Nullable String suffix) {
        // The extension is kept only when suffix is null or empty. For example, url "x/a.png" with
        // keepExt gives md5 + ".png", but with suffix ".tmp" it gives md5 + ".tmp". Whatever the
        // caller's builder already holds stays in front of the name.
        builder.append(fileName(url, keepExt && TextUtils.isEmpty(suffix)));
        if (suffix != null) {
            builder.append(suffix);
        }
        return builder.toString();
    }

    @NonNull
    public static String buildFileName(@Nullable String path, boolean keepExt, @NonNull StringBuilder builder, @Nullable String suffix) {
        return buildCacheName(path, keepExt, builder, suffix);
    }

    private static String extension(String name) {
        int slash = name.lastIndexOf('/');
        int dot = name.lastIndexOf('.');
        // The dot must come after the last slash, so "dir.v2/file" gives "". The dot is included,
        // and only the last part counts: "a.tar.gz" gives ".gz", and ".hidden" gives ".hidden".
        return dot > slash && dot >= 0 ? name.substring(dot) : "";
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Formatter turns a negative byte into its unsigned value for %x, so each of the
                // 16 digest bytes becomes exactly two hex digits, 32 in all.
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the name falls back to the hex of String.hashCode, which is
            // shorter and can vary in length.
            return Integer.toHexString(text.hashCode());
        }
    }

    // ---- sizes

    public static long fileSize(@Nullable String path) {
        // File.length gives 0 for a path that does not exist.
        return TextUtils.isEmpty(path) ? 0 : new File(path).length();
    }

    public static long getFileSize(@Nullable String... paths) {
        long size = 0;
        if (paths != null) {
            for (String path : paths) {
                // Null or empty entries add 0 to the total.
                size += fileSize(path);
            }
        }
        return size;
    }

    // ---- copy, move, delete

    public static boolean copyFile(@Nullable String src, @Nullable String dst) {
        if (!isFile(src) || TextUtils.isEmpty(dst)) {
            return false;
        }
        try {
            // A FileInputStream that cannot be opened throws FileNotFoundException, which is an
            // IOException and is caught below. Once opened, the stream is closed by writeStream.
            // Copying always overwrites dst.
            return writeStream(new FileInputStream(src), dst, true);
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes in to the file dst (replacing it when override) and closes in. */
    public static boolean writeStream(@NonNull InputStream in, @NonNull String dst, boolean override) {
        File target = new File(dst);
        try (InputStream input = in) {
            // An existing target with override off counts as success without writing anything. The
            // input is still closed by the enclosing try.
            if (target.exists() && !override) {
                return true;
            }
            File parent = target.getParentFile();
            // Missing parent directories are created, and a failure to create them ends the write
            // with false.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return false;
            }
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                // The loop copies buffer by buffer until read reports the end of the stream.
                while ((n = input.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies src to dst off the calling thread; callback gets dst and the outcome there. */
    public static void copy(@Nullable String src, @Nullable String dst, boolean override, @Nullable Callback callback) {
        IO.execute(() -> {
            // This fails when src is not a regular file or dst is empty. With override off and dst
            // already present, it succeeds without copying; otherwise it calls copyFile, which
            // overwrites.
            boolean ok = isFile(src) && !TextUtils.isEmpty(dst)
                    && ((!override && isFileExists(dst)) || copyFile(src, dst));
            if (callback != null) {
                // The callback runs on the StringUtils-io thread, not on the thread that called
                // copy.
                callback.onComplete(ok ? dst : null, ok);
            }
        });
    }

    /** Renames the file at path to newName in its directory (keeping its extension when keepExt); the new path, or null. */
    @Nullable
    public static String renameFile(@Nullable String path, @NonNull String newName, boolean keepExt) {
        if (!isFileExists(path)) {
            return null;
        }
        File file = new File(path);
        File target = new File(file.getParentFile(), keepExt ? newName + extension(file.getName()) : newName);
        // Renaming a file to its own path returns that path and leaves the file untouched.
        if (target.getAbsolutePath().equals(file.getAbsolutePath())) {
            return target.getAbsolutePath();
        }
        // A file already at the target is deleted first; if it cannot be deleted, the result is
        // null.
        if (target.exists() && !target.delete()) {
            return null;
        }
        // File.renameTo reports failure through its boolean result, and that failure becomes null
        // here.
        return file.renameTo(target) ? target.getAbsolutePath() : null;
    }

    @Nullable
    public static String rename(@Nullable String path, @NonNull String newName, boolean keepExt) {
        return renameFile(path, newName, keepExt);
    }

    @Nullable
    public static String moveFile(@Nullable String path, @NonNull String newName, boolean keepExt) {
        return renameFile(path, newName, keepExt);
    }

    /** Moves src to the path dst (replacing it when override). */
    public static boolean renameTo(@Nullable String src, @Nullable String dst, boolean override) {
        if (!isFileExists(src) || TextUtils.isEmpty(dst)) {
            return false;
        }
        File target = new File(dst);
        if (target.exists()) {
            if (!override) {
                return false;
            }
            // The same-path check runs only when the target exists and override is on.
            if (target.getAbsolutePath().equals(new File(src).getAbsolutePath())) {
                return true;
            }
            // The target, even a whole directory tree, is removed through deletePath. Its result
            // is not checked; if something is left behind, the rename or copy below shows that.
            deletePath(dst, true, true, true);
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is ignored, and a failure there shows up as the move failing.
            parent.mkdirs();
        }
        // A direct rename is tried first. If it fails, the file is copied and then the source is
        // deleted, and the result is true only if that delete also succeeds. The copy fallback
        // works only when src is a regular file.
        return new File(src).renameTo(target) || (copyFile(src, dst) && new File(src).delete());
    }

    public static boolean deleteFile(@Nullable String path) {
        // Both files and directories are deleted, directories together with their contents.
        return deletePath(path, true, true, true);
    }

    /** Deletes path: files when files, directories (with what they hold when recursive) when dirs. */
    public static boolean deletePath(@Nullable String path, boolean files, boolean dirs, boolean recursive) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return delete(new File(path), files, dirs, recursive);
    }

    private static boolean delete(File file, boolean files, boolean dirs, boolean recursive) {
        // A path that does not exist counts as already deleted.
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            // A directory fails when dirs is off, and also when it is not empty and recursive is
            // off.
            if (!dirs) {
                return false;
            }
            File[] children = file.listFiles();
            if (children != null && children.length > 0) {
                if (!recursive) {
                    return false;
                }
                for (File child : children) {
                    // The children's results are ignored. If any child survives, for example a
                    // file kept because files is off, the directory delete below fails and returns
                    // false.
                    delete(child, files, dirs, true);
                }
            }
            return file.delete();
        }
        // A regular file is deleted only when files is on.
        return files && file.delete();
    }
}
