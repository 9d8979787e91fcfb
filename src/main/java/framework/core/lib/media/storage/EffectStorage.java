package framework.core.lib.media.storage;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.UUID;

import framework.core.lib.io.FileStore;

/**
 * Where the media editors keep their files: downloaded materials (stickers, subtitles,
 * backgrounds, effects, transitions, video library) and working files ("temp", "cutBody",
 * "fusionEncode", ...), each in a named folder under one root. The working folder "temp" is
 * cleared by clean(true); cleanExpired removes files older than a threshold.
 */
public final class EffectStorage {
    public static final String ROOT = "effect";
    public static final String TEMP = "temp";
    /** Files left untouched for three days count as expired. */
    public static final long CLEAN_THRESHOLD_MS = 3L * 24 * 60 * 60 * 1000;

    private static final EffectStorage INSTANCE = new EffectStorage();

    private EffectStorage() {
    }

    @NonNull
    public static EffectStorage get() {
        return INSTANCE;
    }

    @NonNull
    public static EffectStorage getInstance() {
        return INSTANCE;
    }

    // ---------------------------------------------------------------- folders

    /** The named folder, created when missing. */
    @NonNull
    public File getDir(@NonNull String name) {
        return FileStore.of(EffectStorage.class).getDir(name);
    }

    @NonNull
    public static String getPath(@NonNull String name) {
        return INSTANCE.getDir(name).getAbsolutePath();
    }

    @NonNull
    public static String getDirPath(@NonNull String name) {
        return getPath(name);
    }

    // ---------------------------------------------------------------- files

    /** A new, not yet existing file with a unique name and the extension in the named folder. */
    @NonNull
    public File newFile(@NonNull String dir, @NonNull String ext) {
        String suffix = ext.isEmpty() ? "" : (ext.startsWith(".") ? ext : "." + ext);
        return new File(getDir(dir), System.currentTimeMillis() + "_"
                + UUID.randomUUID().toString().substring(0, 8) + suffix);
    }

    @NonNull
    public static String createPath(@NonNull String dir, @NonNull String ext) {
        return INSTANCE.newFile(dir, ext).getAbsolutePath();
    }

    @NonNull
    public static String createFilePath(@NonNull String dir, @NonNull String ext) {
        return createPath(dir, ext);
    }

    @NonNull
    public static String newFilePath(@NonNull String dir, @NonNull String ext) {
        return createPath(dir, ext);
    }

    /** The path of the file of that name in the named folder. */
    @NonNull
    public static String namedPath(@NonNull String dir, @NonNull String fileName) {
        return new File(INSTANCE.getDir(dir), fileName).getAbsolutePath();
    }

    // ---------------------------------------------------------------- cleaning

    public long getCleanThreshold() {
        return CLEAN_THRESHOLD_MS;
    }

    /**
     * Deletes the working folder's files (tempOnly) or everything under the root; returns the
     * bytes freed.
     */
    public long clean(boolean tempOnly) {
        File target = tempOnly ? getDir(TEMP) : FileStore.of(EffectStorage.class).root();
        return delete(target, Long.MAX_VALUE, System.currentTimeMillis(), false);
    }

    /**
     * Deletes files not modified for threshold milliseconds, in the working folder (tempOnly) or
     * everywhere under the root; returns the bytes freed.
     */
    public long cleanExpired(boolean tempOnly, long threshold) {
        File target = tempOnly ? getDir(TEMP) : FileStore.of(EffectStorage.class).root();
        return delete(target, threshold, System.currentTimeMillis(), false);
    }

    private static long delete(File dir, long threshold, long now, boolean removeSelf) {
        long freed = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    freed += delete(child, threshold, now, true);
                } else if (threshold == Long.MAX_VALUE || now - child.lastModified() > threshold) {
                    long length = child.length();
                    if (child.delete()) freed += length;
                }
            }
        }
        if (removeSelf) {
            String[] left = dir.list();
            if (left != null && left.length == 0) dir.delete();
        }
        return freed;
    }
}
