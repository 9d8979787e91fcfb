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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import n.a.a.a;
import n.a.a.e.c_2;
import n.a.a.e.f_2;
import n.a.a.e.l;

import net.lingala.zip4j.exception.ZipException;

public final class ZipUtils {
    public static boolean unzip(@NonNull String zipPath, @NonNull String targetDir, @Nullable String password, UnzipCallback callback) {
        boolean success = false;
        // 优先使用 zip4j 解压，失败时再逐条目解压
        boolean unzipped = false;
        try {
            a zip4jFile = new a(zipPath, password == null ? null : password.toCharArray());
            boolean valid = false;
            if (zip4jFile.a.exists()) {
                try {
                    zip4jFile.c();
                    valid = true;
                } catch (Exception ignored) {
                }
            }
            if (valid) {
                FileUtils.createDirectories(targetDir);
                FileUtils.clear(true, targetDir);
                zip4jFile.a(targetDir);
                // 在解压目录下生成 .success 标记文件
                String[] dirs = {targetDir};
                if (!DataKits.isEmpty(dirs)) {
                    for (String dir : dirs) {
                        if (!FileUtils.createDirectories(dir) || !FileUtils.createFile(FileUtils.joinPath(dir, ".success", true))) {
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
            e.printStackTrace();
            e.getLocalizedMessage();
        }
        if (unzipped) {
            return true;
        }
        try {
            try (ZipFile zipFile = new ZipFile(new File(zipPath), 1)) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                byte[] buffer = new byte[4096];
                while (entries.hasMoreElements()) {
                    ZipEntry zipEntry = entries.nextElement();
                    String separator = File.separator;
                    String entryPath = targetDir + separator + zipEntry.getName();
                    if (!isInsideDir(targetDir, entryPath)) {
                        throw new IOException("Entry is outside of the target dir: " + zipEntry.getName());
                    }
                    if (zipEntry.isDirectory()) {
                        FileUtils.createDirectories(entryPath);
                    } else {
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
            e.printStackTrace();
            if (callback != null) {
                callback.onFinished(targetDir, false, e.getLocalizedMessage());
            }
        }
        return success;
    }

    private static boolean isInsideDir(String baseDir, String path) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    public static void unzipAsync(@NonNull String zipPath, @NonNull String targetDir, @Nullable String password, @NonNull UnzipCallback callback) {
        ThreadPools.execute2(() -> {
            boolean unzip = unzip(zipPath, targetDir, password, callback);
            return unzip;
        });
    }

    /**
     * 目标目录中已包含压缩包内全部同名且大小一致的文件时返回 true
     */
    public static boolean isUnzipped(@NonNull String zipPath, @NonNull String targetDir, @Nullable String password) {
        try {
            a zipFile = new a(zipPath, null);
            boolean valid = false;
            if (zipFile.a.exists()) {
                try {
                    zipFile.c();
                    valid = true;
                } catch (Exception ignored) {
                }
            }
            if (valid && !FileUtils.isEmptyDirectories(targetDir)) {
                Map<String, Long> diskFileHeaderInfoMap = new HashMap<>();
                File diskFiles[] = new File(targetDir).listFiles();
                for (File file : diskFiles) {
                    diskFileHeaderInfoMap.put(file.getName(), file.length());
                }

                zipFile.c();
                l zipModel = zipFile.b;
                c_2 centralDirectory;
                List<f_2> fileList;
                if (zipModel != null && (centralDirectory = zipModel.a) != null) {
                    fileList = centralDirectory.a;
                } else {
                    fileList = Collections.emptyList();
                }
                if (fileList != null && !fileList.isEmpty()) {
                    for (int i = 0, len = fileList.size(); i < len; i ++) {
                        f_2 item = fileList.get(i);
                        if (!diskFileHeaderInfoMap.containsKey(item.i) || diskFileHeaderInfoMap.get(item.i).longValue() != item.g) {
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
