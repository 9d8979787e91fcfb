/*
 * Wraps java.io file work for app code: reading streams into bytes or text, writing streams and
 * strings to paths, copying and renaming files and directory trees, deleting trees while summing
 * the bytes removed, and measuring sizes. Most write and copy paths follow one pattern: check the
 * source with pathExists, make the parent with createDirectories, then stream through an 8 KiB
 * buffer. Most failures are logged through the shared LOG and become false, null or an empty
 * string rather than exceptions. The async variants hand StreamWriteTask or FileCopyTask to
 * ThreadPools.execute2; those tasks call the synchronous writeStream or copyFile and report
 * through a FileCallback.
 */
package app.file.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.log2.Logger;
import app.player.task.ThreadPools;
import app.util.strings.MessageFormatter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileUtils {

    /**
     * Single logger for the whole class; the helpers report errors here instead of throwing them.
     */
    public static final Logger LOG = new Logger(FileUtils.class.getSimpleName(), null);

    /**
     * Both wrappers are closed by try-with-resources, and closing the BufferedInputStream closes
     * the caller's stream as well. Chunks are appended until read signals end of stream. Any
     * exception is logged and yields null, never a partial array.
     */
    public static byte[] readBytes(@NonNull InputStream inputStream) {
        try (BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream)) {
            try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[8 * 1024];
                int size;
                while (-1.0f != (size = bufferedInputStream.read(buffer))) {
                    byteArrayOutputStream.write(buffer, 0, size);
                }
                return byteArrayOutputStream.toByteArray();
            }
        } catch (Exception e) {
            LOG.log(LoggerLevel.ERROR, e);
            return null;
        }
    }

    /** 移动文件 (在原文件所在目录内改名)。
     * @param originFilePath 原文件地址
     * @param targetFileName 目标文件名
     * @param reWrite 若目标文件已存在, 是否覆盖
     * @return 是否成功
     * */
    public static boolean move(@NonNull String originFilePath,
                               @NonNull String targetFileName,
                               boolean reWrite) {
        if (!FileUtils.pathExists(originFilePath)) {
            LOG.error("源文件不存在", originFilePath);
            return false;
        }
        // The target is resolved against the origin's parent, so "/a/b.txt" with "c.txt" becomes
        // "/a/c.txt". The method renames in place and does not move across directories.
        File targetFile = new File(getParentPath(originFilePath), targetFileName);
        // The check compares against an absolute path, so only an absolute originFilePath can
        // match. A match is reported as success and nothing is touched.
        if (originFilePath.equals(targetFile.getAbsolutePath())) {
            LOG.error("目标文件和源文件重复");
            return true;
        }
        if (FileUtils.filesExist(targetFile) && !reWrite) {
            LOG.error("目标文件已存在");
            return false;
        }
        // Reaching this line with an existing target means reWrite was true. The whole target,
        // even a directory tree, is cleared first because renameTo is not guaranteed to replace an
        // existing destination.
        FileUtils.deleteRecursively(targetFile);
        return new File(originFilePath).renameTo(targetFile);
    }

    /**
     * Encodes the bitmap as JPEG at quality 100. The result is decided in finally: targetPath
     * comes back only when the stream opened, closed without error and compress reported true;
     * every other case gives null. deleteOnExit removes a failed file only when the VM exits.
     */
    public static String saveBitmap(String targetPath, Bitmap bitmap) {
        File file = new File(targetPath);
        FileOutputStream outputStream = null;
        boolean saved = false;
        try {
            outputStream = new FileOutputStream(targetPath);
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            saved = compressed;
        } catch (IOException e) {
            file.deleteOnExit();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                    return saved ? targetPath : null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                file.deleteOnExit();
            }
            return null;
        }
    }

    /**
     * The caller keeps ownership of inputStream, because only the RandomAccessFile is closed here.
     * Mode "rw" reuses an existing file and overwrites it from offset 0. A null parent, as for a
     * bare name like "a.txt", makes createDirectories fail, so the method returns false.
     */
    public static boolean writeStream(@NonNull InputStream inputStream, @NonNull String targetFilePath) {
        if (!createDirectories(getParentPath(targetFilePath))) return false;
        try (RandomAccessFile targetFile = new RandomAccessFile(targetFilePath, "rw")) {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            int size; long readSize = 0;
            targetFile.seek(0);
            byte[] buffer = new byte[8 * 1024];
            while (-1.0f != (size = bufferedInputStream.read(buffer))) {
                targetFile.write(buffer, 0, size);
                readSize += size;
            }
            // Trims any tail left from a longer old file. For example, an old 10 KB file written
            // with a 3 KB stream ends at 3 KB.
            targetFile.setLength(readSize);
            return true;
        } catch (Exception e) {
            LOG.log(LoggerLevel.ERROR, e);
            return false;
        }
    }

    /**
     * Paths are compared as strings only, so two spellings of one file pass the first check. The
     * old target is deleted before copying, so a failed copy leaves no stale target behind.
     */
    public static boolean copyFile(@NonNull String originFilePath, @NonNull String targetFilePath) {
        if (originFilePath.equals(targetFilePath)) {
            LOG.error("文件相同");
            return false;
        }
        if (!FileUtils.pathExists(originFilePath)) {
            LOG.error("原文件不存在");
            return false;
        }
        FileUtils.deleteQuietly(targetFilePath);
        if (!createDirectories(getParentPath(targetFilePath))) return false;
        try (RandomAccessFile originFile = new RandomAccessFile(originFilePath, "r");
             RandomAccessFile targetFile = new RandomAccessFile(targetFilePath, "rw")) {
            targetFile.setLength(originFile.length());
            int size; long readSize = 0;
            originFile.seek(0);
            targetFile.seek(0);
            byte[] buffer = new byte[8 * 1024];
            while (-1.0f != (size = originFile.read(buffer))) {
                targetFile.write(buffer, 0, size);
                readSize += size;
            }
            targetFile.setLength(readSize);
            return true;
        } catch (Exception e) {
            LOG.log(LoggerLevel.ERROR, e);
            return false;
        }
    }

    public static boolean copyFileIfAllowed(@NonNull String originPath,
                                            @NonNull String targetFilePath,
                                            boolean reWrite) {
        // The conditions short-circuit. The copy runs only when the origin exists and the target
        // is absent or reWrite is set; copyFile then deletes any old target itself.
        return pathExists(originPath)
                && (!pathExists(targetFilePath) || reWrite)
                && copyFile(originPath, targetFilePath);
    }

    /**
     * Only regular files are copied, because listFilesRecursive returns no directories. Empty
     * source directories therefore do not appear in the target.
     */
    public static boolean copyDirectory(@NonNull String originPath, @NonNull String targetPath, boolean reWrite) {
        if (!pathExists(originPath)) {
            LOG.error("源文件不存在");
            return false;
        }
        if (originPath.equals(targetPath)) {
            LOG.error("文件相同");
            return false;
        }
        if (!new File(originPath).isDirectory()) {
            LOG.error("源文件不是目录类型");
            return false;
        }
        File file = new File(targetPath);
        if (pathExists(targetPath) && !file.isDirectory()) {
            LOG.error("目标文件不是目录类型");
            return false;
        }
        // With reWrite, the whole target tree is removed first, so stale files vanish. Without it,
        // the first file that already exists makes copyFileIfAllowed return false. That aborts the
        // loop and leaves any files already copied in place.
        if (reWrite) FileUtils.deleteQuietly(targetPath);
        for (String livePath : listFilesRecursive(originPath)) {
            // The relative part comes from cutting originPath off each listed absolute path. For
            // example, "/a/src" with "/a/src/x/y.txt" gives "/x/y.txt" under targetPath. This only
            // lines up when originPath is in the same absolute form that listFiles returns.
            File file2 = new File(targetPath, livePath.substring(originPath.length()));
            if (!copyFileIfAllowed(livePath, file2.getAbsolutePath(), reWrite)) return false;
        }
        return true;
    }

    /**
     * Without appendMode, the old file is deleted first. Seeking to the end then appends in both
     * modes, and onto an empty file when appendMode is false. The bytes use the platform default
     * charset.
     */
    public static boolean writeString(@NonNull String targetFilePath, @NonNull String content, boolean appendMode) {
        if (!appendMode) {
            deleteQuietly(targetFilePath);
        }
        createDirectories(getParentPath(targetFilePath));
        try (RandomAccessFile stringFile = new RandomAccessFile(targetFilePath, "rw")) {
            stringFile.seek(stringFile.length());
            stringFile.write(content.getBytes());
            return true;
        } catch (IOException e) {
            LOG.log(LoggerLevel.ERROR, e);
            return false;
        }
    }

    /**
     * When the target exists and reWrite is false, the callback fires at once on the caller's
     * thread with true, and the stream is left unread. Otherwise the write runs on a pool thread.
     */
    public static void writeStreamAsync(@NonNull InputStream inputStream, @NonNull String targetFilePath, boolean reWrite, FileCallback callback) {
        if (pathExists(targetFilePath) && !reWrite) {
            callback.onResult(targetFilePath, true);
        } else ThreadPools.execute2(new StreamWriteTask(inputStream, targetFilePath, callback));
    }

    /**
     * @param reWrite 覆盖已存在的目标文件
     * */
    public static boolean copyFileAsync(@NonNull String originFilePath, @NonNull String targetFilePath, boolean reWrite, FileCallback callback) {
        // The return value reports only whether the copy was queued. The copy's own outcome
        // reaches the callback. The early exits never call the callback, and identical paths
        // report true without copying.
        if (!FileUtils.pathExists(originFilePath)) {
            LOG.error("源文件不存在", originFilePath);
            return false;
        }
        if (originFilePath.equals(targetFilePath)) {
            LOG.error("目标文件和源文件重复");
            return true;
        }
        if (FileUtils.pathExists(targetFilePath) && !reWrite) {
            LOG.error("目标文件已存在");
            return false;
        }

        ThreadPools.execute2(new FileCopyTask(originFilePath, targetFilePath, callback));
        return true;
    }

    public static String createFile(String dirName, String fileName) {
        return createFileOverwrite(dirName, fileName, true);
    }

    /**
     * The method is synchronized on the class, together with createFileWithAccess and
     * createDirectories. Null or empty arguments and IOException both give "". The absolute path
     * is returned whatever delete and createNewFile report, which is why createNoMediaFiles checks
     * it again with pathExists.
     */
    public synchronized static String createFileOverwrite(String dirName, String fileName, boolean reWrite) {
        if (TextUtils.isEmpty(dirName) || TextUtils.isEmpty(fileName))
            return "";
        try {
            File file = new File(dirName, fileName);
            if (file.exists()) {
                if (!reWrite) return file.getAbsolutePath();
                file.delete();
            }
            file.createNewFile();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LOG.log(LoggerLevel.ERROR, e);
            return "";
        }
    }

    /**
     * An existing file is recreated only when reWrite is set and delete succeeds; otherwise it is
     * kept as is. The single-argument setReadable and setWritable change only the owner's
     * permissions, and they are applied in both cases.
     */
    public synchronized static String createFileWithAccess(String filePath, boolean readable, boolean writable, boolean reWrite) {
        if (TextUtils.isEmpty(filePath)) return "";
        try {
            File file = new File(filePath);
            if (file.exists()) {
                if (reWrite && file.delete()) file.createNewFile();
            } else file.createNewFile();
            file.setReadable(readable);
            file.setWritable(writable);
            return file.getAbsolutePath();
        } catch (IOException e) {
            LOG.log(LoggerLevel.ERROR, e);
            return "";
        }
    }

    /** 删除文件 或 文件夹 <br>
     * @param file 文件 或 文件夹
     * @return 文件夹大小
     * */
    public static long deleteRecursively(File file) {
        // A null or missing file counts as zero bytes. Children are deleted depth-first before
        // their parent, so each directory is already empty when its own delete runs.
        if (!filesExist(file)) return 0;
        long length = 0;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (!DataKits.isEmpty(files)) {
                for (File liveFile : files) {
                    length += deleteRecursively(liveFile);
                }
            }
        }
        length += file.length();

        // 先改名再删除
        File target = new File(file.getParent(), String.valueOf(System.nanoTime()));
        if (file.renameTo(target)) target.delete();
        else file.delete();

        return length;
    }

    /** 删除文件
     * @param recursively 是否对文件夹内的每个子文件分别执行删除
     * @param paths 文件路径
     * @return 删除的文件的总大小
     * */
    public static long deleteMatching(boolean recursively, FileFilter filter, String... paths) {
        if (DataKits.isEmpty(paths)) {
            return 0;
        }
        long len = 0;
        for (String path : paths) {
            if (!pathExists(path)) continue;
            File file = new File(path);
            // In recursive mode a directory itself is never deleted; the filter is tested on each
            // direct child, which is then deleted whole. For example, "/cache" holding a.tmp and
            // sub/ tests a.tmp and sub, and an accepted sub goes with its whole tree.
            if (recursively && !file.isFile()) {
                if (!DataKits.isEmpty(file.listFiles())) {
                    File[] files = file.listFiles();
                    for (File liveFile : files) {
                        len += deleteMatching(false, filter, liveFile.getAbsolutePath());
                    }
                }
                continue;
            }
            if (null == filter || filter.accept(file)) {
                len += deleteRecursively(file);
            }
        }
        return len;
    }

    /**
     * 删除文件
     *
     * @param recursively 如果为 true 则对文件夹内的每个子文件分别删除, 否则仅删除给定文件
     * @param paths 文件路径
     * @return 删除的文件的总大小
     */
    public static long deleteFiles(boolean recursively, String... paths) {
        return deleteMatching(recursively, null, paths);
    }

    /**
     * 删除给定的文件或文件夹
     * @param paths 文件路径
    * @return 删除的文件的总大小
     * */
    public static long deleteQuietly(@NonNull String... paths) {
        return deleteFiles(false, paths);
    }

    /**
     * Non-file entries are recursed into, and listFiles on a non-directory gives null, so they add
     * nothing. The empty result is the immutable Collections.emptyList. Order follows listFiles
     * and is not sorted.
     */
    public static List<String> listFilesRecursive(String filePath) {
        File[] files = new File(filePath).listFiles();
        if (DataKits.isEmpty(files)) return Collections.emptyList();
        List<String> result = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) {
                result.add(file.getAbsolutePath());
            } else {
                result.addAll(listFilesRecursive(file.getAbsolutePath()));
            }
        }
        return result;
    }

    public static File getDcimDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    public static String getFileName(String path) {
        return null == path ? "" : new File(path).getName();
    }

    /** 遍历文件树获取文件大小
     * @param file 文件夹
     * @return 文件夹大小
     * */
    public static long getSizeRecursive(File file) {
        if (!filesExist(file)) return 0;
        long length = 0;
        if (file.isFile()) {
            length += file.length();
        } else {
            File[] files = file.listFiles();
            if (!DataKits.isEmpty(files)) {
                for (File liveFile : files) {
                    if (liveFile.isDirectory()) {
                        length += getSizeRecursive(liveFile);
                    } else {
                        length += liveFile.length();
                    }
                }
            }
        }
        return length;
    }

    public static long getTotalSize(String... paths) {
        if (DataKits.isEmpty(paths)) return 0;
        long len = 0;
        // Null or empty entries are skipped, and missing paths add 0 through getSizeRecursive.
        for (String path : paths) if (!TextUtils.isEmpty(path)) {
            len += getSizeRecursive(new File(path));
        }
        return len;
    }

    public static String getParentPath(String filePath) {
        // The result is null both for a null path and for a bare name such as "a.txt", which has
        // no parent.
        return null == filePath ? null : new File(filePath).getParent();
    }

    /**
     * Returns true only if every path is missing or is a directory with no entries. An existing
     * regular file counts as content. An empty or null argument list counts as empty.
     */
    public static boolean isEmptyDirectories(String... filePaths) {
        if (DataKits.isEmpty(filePaths)) return true;
        int fileCount = 0;
        for (String folderPath : filePaths) {
            if (pathExists(folderPath)) {
                File folder = new File(folderPath);
                if (folder.isFile()) fileCount = 1;
                else {
                    File[] files = folder.listFiles();
                    fileCount = (null != files) ? files.length : 0;
                }
            } else fileCount = 0;
            if (fileCount > 0) return false;
        }
        return true;
    }

    public static boolean isValidPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return MessageFormatter.fileExists(filePath);
    }

    /**
     * All entries must pass: an empty array, a null array or any null element gives false.
     */
    public static boolean filesExist(File... files) {
        if (DataKits.isEmpty(files)) {
            return false;
        }
        for (File file : files) {
            if (null == file || !file.exists()) return false;
        }
        return true;
    }

    /**
     * All paths must pass, and a null or empty path fails at once. Note that an empty argument
     * list gives false here, while createDirectories and createNoMediaFiles treat it as success.
     */
    public static boolean pathExists(String... filePaths) {
        if (DataKits.isEmpty(filePaths)) {
            return false;
        }
        for (String path : filePaths) {
            if (TextUtils.isEmpty(path)) return false;
            if (!MessageFormatter.fileExists(path)) return false;
        }
        return true;
    }

    /**
     * Each directory is created, and an empty ".nomedia" file is made or overwritten in it. The
     * loop stops at the first failure and keeps the files already made.
     */
    public static boolean createNoMediaFiles(String... filePaths) {
        if (DataKits.isEmpty(filePaths)) {
            return true;
        }
        for (String path : filePaths) {
            if (!createDirectories(path)) return false;
            String file = createFileOverwrite(path, ".nomedia", true);
            if (!pathExists(file)) return false;
        }
        return true;
    }

    public static FileInfo getFileInfo(String path) {
        FileInfo info = null;
        if (pathExists(path)) {
            File file = new File(path);
            // The name is split at every dot. "clip.final.mp4" gives name "clip" and ext "final",
            // "README" gives ext "", and ".nomedia" gives name "" and ext "nomedia". A missing
            // path gives null.
            String[] splits = file.getName().split("\\.");
            info = new FileInfo(
                    file.getParent(),
                    file.length(),
                    splits.length == 1 ? file.getName() : splits[0],
                    splits.length == 1 ? "" : splits[1]
            );
        }
        return info;
    }

    public static final class FileInfo {
        public final String name;

        public FileInfo(String path, long size, String name, String ext) {
            this.name = name;
        }
    }

    /**
     * Receives the path that was written or copied to and whether that operation succeeded.
     */
    public interface FileCallback {
        void onResult(String path, boolean result);
    }

    /** Writes a stream to a file on a pool thread; the callback gets the path and the outcome. */
    public static final class StreamWriteTask implements Runnable {
        public final InputStream inputStream;
        public final String targetFilePath;
        public final FileCallback callback;

        public StreamWriteTask(InputStream inputStream, String targetFilePath, FileCallback callback) {
            this.inputStream = inputStream;
            this.targetFilePath = targetFilePath;
            this.callback = callback;
        }

        @Override
        public void run() {
            // This runs on the pool thread, so the callback also fires there and not on the thread
            // that queued the task.
            boolean result = writeStream(inputStream, targetFilePath);
            if (callback != null) callback.onResult(targetFilePath, result);
        }
    }

    /** Copies a file on a pool thread; the callback gets the target path and the outcome. */
    public static final class FileCopyTask implements Runnable {
        public final String originFilePath;
        public final String targetFilePath;
        public final FileCallback callback;

        public FileCopyTask(String originFilePath, String targetFilePath, FileCallback callback) {
            this.originFilePath = originFilePath;
            this.targetFilePath = targetFilePath;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Same-path and missing-source checks are repeated inside copyFile. A failure here
            // reaches the callback as false rather than through copyFileAsync's return value.
            boolean result = copyFile(originFilePath, targetFilePath);
            if (callback != null) callback.onResult(targetFilePath, result);
        }
    }

    /**
     * deleteMatching treats a null FileFilter as accepting every file.
     */
    public interface FileFilter {
        boolean accept(File file);
    }

    /**
     * InputStreamReader decodes with the platform default charset, and the caller's stream is
     * closed. A failure returns "", which cannot be told apart from empty content.
     */
    public static String readString(@NonNull InputStream is) {
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is))) {
            StringBuilder output = new StringBuilder();
            int readSize;
            char[] buffer = new char[8 * 1024];
            while (-1.0f != (readSize = bufferedReader.read(buffer))) {
                output.append(buffer, 0, readSize);
            }
            return output.toString();
        } catch (Exception e) {
            LOG.log(LoggerLevel.ERROR, e);
        }
        return "";
    }

    public static String readFileAsString(@NonNull String path) {
        try {
            // readString closes the FileInputStream. A missing file is logged and gives "".
            return readString(new FileInputStream(path));
        } catch (FileNotFoundException e) {
            LOG.log(LoggerLevel.ERROR, e);
            return "";
        }
    }

    public static double bytesToKb(long bytes) {
        // Uses 1024 bytes per unit, so 1536 bytes gives 1.5.
        return bytes * 1.0 / 1024;
    }

    public static double bytesToMb(long bytes) {
        // The divisor is 1048576, so 3145728 bytes gives 3.0.
        return bytes * 1.0 / (1024 * 1024);
    }

    /**
     * An empty argument list succeeds, while a null or empty path fails. mkdirs also creates
     * missing parents. A path that pathExists already accepts passes without being checked as a
     * directory, and synchronization keeps two callers of this class from racing on the same
     * mkdirs.
     */
    public synchronized static boolean createDirectories(String... paths) {
        if (DataKits.isEmpty(paths)) {
            return true;
        }
        for (String path : paths) {
            if (TextUtils.isEmpty(path)) {
                LOG.error("发现空路径");
                return false;
            }
            if (!pathExists(path) && !new File(path).mkdirs()) {
                LOG.error("目录创建失败: " + path);
                return false;
            }
        }
        return true;
    }
}
