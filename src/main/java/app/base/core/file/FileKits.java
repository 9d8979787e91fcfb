package app.base.core.file;

import java.io.File;

/**
 * File helpers of the workspace size limit (AppFileProvider.limit).
 */
public final class FileKits {
    private FileKits() {
    }

    /**
     * Picks files, e.g. the ones a clean-up may delete.
     */
    public interface Filter {
        boolean accept(File file);
    }

    /**
     * Whether every path names an existing file or directory (false for none).
     */
    public static boolean exists(String[] paths) {
        if (paths == null || paths.length == 0) return false;
        for (String path : paths) {
            if (path == null || !new File(path).exists()) return false;
        }
        return true;
    }

    /**
     * Bytes taken by a file, or by everything under a directory.
     */
    public static long getSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getSize(child);
        }
        return size;
    }

    /**
     * Deletes a file or a directory with its content.
     *
     * @return the bytes freed
     */
    public static long delete(File file) {
        if (file == null || !file.exists()) return 0;
        long freed = 0;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) freed += delete(child);
            }
            file.delete();
            return freed;
        }
        long length = file.length();
        return file.delete() ? length : 0;
    }
}
