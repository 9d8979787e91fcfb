/*
 * Extracts zip archives and checks whether one is already extracted. unzip tries zip4j first,
 * which uses the password and writes a .success marker. Only when the archive is invalid or zip4j
 * throws ZipException does it fall back to java.util.zip, copying entry by entry after checking
 * that each path stays inside targetDir. unzipAsync runs unzip on a pool thread, and isUnzipped
 * compares archive headers with files on disk.
 */
package h.d.a.zip;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.DataKits;

import app.file.util.FileUtils;
import app.player.task.ThreadPools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.lingala.zip4j.model.FileHeader;

import net.lingala.zip4j.exception.ZipException;

public final class ZipUtils {
    public static boolean unzip(@NonNull String zipPath, @NonNull String targetDir, @Nullable String password, UnzipCallback callback) {
        boolean success = false;
        // 优先使用 zip4j 解压，失败时再逐条目解压
        boolean unzipped = false;
        try {
            net.lingala.zip4j.ZipFile zip4jFile = new net.lingala.zip4j.ZipFile(zipPath, password == null ? null : password.toCharArray());
            boolean valid = false;
            // Valid means the file exists and its headers can be read; any exception while reading
            // them leaves valid false and sends the work to the fallback.
            if (zip4jFile.getFile().exists()) {
                try {
                    zip4jFile.getFileHeaders();
                    valid = true;
                } catch (Exception ignored) {
                }
            }
            if (valid) {
                FileUtils.createDirectories(targetDir);
                FileUtils.deleteFiles(true, targetDir);
                zip4jFile.extractAll(targetDir);
                // 在解压目录下生成 .success 标记文件
                String[] dirs = {targetDir};
                // dirs holds only targetDir, so one .success marker is written there; if that
                // fails, nothing is reported and the unzip still counts as successful.
                if (!DataKits.isEmpty(dirs)) {
                    for (String dir : dirs) {
                        if (!FileUtils.createDirectories(dir) || FileUtils.createFile(dir, ".success").isEmpty()) {
                            break;
                        }
                    }
                }
                if (callback != null) {
                    callback.onFinished(targetDir, true, null);
                }
                unzipped = true;
            }
        } catch (ZipException e) {
            // A ZipException, for example from extractAll, is only logged; unzipped stays false,
            // so the fallback below runs.
            e.printStackTrace();
            e.getLocalizedMessage();
        }
        if (unzipped) {
            return true;
        }
        try {
            // Mode 1 is ZipFile.OPEN_READ; this path ignores the password, does not call
            // deleteFiles and writes no .success marker.
            try (ZipFile zipFile = new ZipFile(new File(zipPath), 1)) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                byte[] buffer = new byte[4096];
                while (entries.hasMoreElements()) {
                    ZipEntry zipEntry = entries.nextElement();
                    String separator = File.separator;
                    String entryPath = targetDir + separator + zipEntry.getName();
                    // Zip-slip guard: an entry named ../x resolves outside targetDir, and the
                    // IOException aborts the whole extraction, leaving files already written on
                    // disk.
                    if (!isInsideDir(targetDir, entryPath)) {
                        throw new IOException("Entry is outside of the target dir: " + zipEntry.getName());
                    }
                    if (zipEntry.isDirectory()) {
                        FileUtils.createDirectories(entryPath);
                    } else {
                        // Parent directories are created here because zip entries may come before
                        // their directory entries, or have none.
                        FileUtils.createDirectories(entryPath.substring(0, entryPath.lastIndexOf(separator)));
                        try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(entryPath));
                             BufferedInputStream inputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry))) {
                            int readLen = -1;
                            while ((readLen = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, readLen);
                            }
                        }
                    }
                }
                if (callback != null) {
                    callback.onFinished(targetDir, true, null);
                }
            }
            success = true;
        } catch (Exception e) {
            // Any failure, including the guard's IOException, is reported with success false and
            // the exception's message, and the method returns false.
            e.printStackTrace();
            if (callback != null) {
                callback.onFinished(targetDir, false, e.getLocalizedMessage());
            }
        }
        return success;
    }

    private static boolean isInsideDir(String baseDir, String path) throws IOException {
        // Canonical paths resolve .. and symbolic links before comparing; the separator is
        // appended to the prefix so /data/out2/f is not taken as inside /data/out.
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    public static void unzipAsync(@NonNull String zipPath, @NonNull String targetDir, @Nullable String password, @NonNull UnzipCallback callback) {
        // The boolean result is dropped: callers learn the outcome only through callback, which
        // runs on the pool thread.
        ThreadPools.execute2(() -> {
            boolean unzip = unzip(zipPath, targetDir, password, callback);
        });
    }

    /**
     * 目标目录中已包含压缩包内全部同名且大小一致的文件时返回 true
     */
    public static boolean isUnzipped(@NonNull String zipPath, @NonNull String targetDir, @Nullable String password) {
        try {
            net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(zipPath, null);
            boolean valid = false;
            if (zipFile.getFile().exists()) {
                try {
                    zipFile.getFileHeaders();
                    valid = true;
                } catch (Exception ignored) {
                }
            }
            if (valid && !FileUtils.isEmptyDirectories(targetDir)) {
                List<FileHeader> fileList = zipFile.getFileHeaders();
                // An empty header list falls through to false, as do an invalid archive, an empty
                // target and any exception.
                if (fileList != null && !fileList.isEmpty()) {
                    for (int i = 0, len = fileList.size(); i < len; i ++) {
                        FileHeader item = fileList.get(i);
                        File diskFile = new File(targetDir, item.getFileName());
                        // For example, a 120-byte header for a/b.txt fails if targetDir/a/b.txt is
                        // missing, is a directory or holds 100 bytes; directory headers only need
                        // a directory on disk.
                        if (item.isDirectory() ? !diskFile.isDirectory() : (!diskFile.isFile() || diskFile.length() != item.getUncompressedSize())) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
