package app.base.core.storage.path;

import androidx.annotation.NonNull;

import framework.core.lib.io.FileStore;

/**
 * The app's named folders as paths: getDirPath("fuRes") is the folder "fuRes" under the app's files
 * root (created on first use), cacheDir("videoCache") a folder of that name under the app's cache
 * folder. The other names are the same lookups under the names the callers use.
 */
public final class PathUtils {

    private PathUtils() {
    }

    private static FileStore store() {
        return FileStore.of(PathUtils.class);
    }

    @NonNull
    public static String getDirPath(@NonNull String name) {
        return store().getDir(name).getAbsolutePath();
    }

    @NonNull
    public static String getDirectory(@NonNull String name) {
        return getDirPath(name);
    }

    @NonNull
    public static String getFolder(@NonNull String name) {
        return getDirPath(name);
    }

    @NonNull
    public static String getSubDir(@NonNull String name) {
        return getDirPath(name);
    }

    @NonNull
    public static String getSubPath(@NonNull String name) {
        return getDirPath(name);
    }

    @NonNull
    public static String getTplDir(@NonNull String name) {
        return getDirPath(name);
    }

    @NonNull
    public static String innerPath(@NonNull String name) {
        return getDirPath(name);
    }

    @NonNull
    public static String getTempPath(@NonNull String name) {
        return getDirPath(name);
    }

    /** The path of a file in the named folder (the folder is created, the file is not). */
    @NonNull
    public static String getFilePath(@NonNull String dir, @NonNull String fileName) {
        return store().getFile(dir, fileName).getAbsolutePath();
    }

    /** A named folder under the app's cache folder, for data that may be thrown away. */
    @NonNull
    public static String cacheDir(@NonNull String name) {
        return store().getCacheDir(name).getAbsolutePath();
    }

    @NonNull
    public static String getCachePath(@NonNull String name) {
        return cacheDir(name);
    }
}
