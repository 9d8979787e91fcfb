/*
 * Maps a native library name to a file in the app's private "libs" directory, which getDir creates
 * if it is missing. ZipLibEntry pairs a zip file with one of its entries.
 */
package app.nativelib;

import android.content.Context;

import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 本地库文件路径解析
 */
public class LibPathResolver {

    public final File getLibraryFile(Context context, String libraryName) {
        File localLibDir = context.getDir("libs", Context.MODE_PRIVATE);
        String fileName = resolveLibraryName(libraryName);
        return new File(localLibDir, fileName);
    }

    public final String resolveLibraryName(String libraryName) {
        // Names already in lib….so form are kept as they are; otherwise, on Android, "foo" maps to
        // "libfoo.so", and "libfoo" becomes "liblibfoo.so".
        return libraryName.startsWith("lib") && libraryName.endsWith(".so") ? libraryName : System.mapLibraryName(libraryName);
    }

    /**
     * 压缩文件封装类
     */
    public static class ZipLibEntry {
        public ZipFile zipFile;
        public ZipEntry zipEntry;

        public ZipLibEntry(ZipFile zipFile, ZipEntry zipEntry) {
            this.zipFile = zipFile;
            this.zipEntry = zipEntry;
        }
    }
}
