/*
 * Makes sure a target file exists, then appends each listed file's bytes to it in list order. It
 * skips any entry that equals the target or where either path is missing. If an append fails, the
 * target is truncated back to its length before that source, so no partial copy remains. Finally,
 * the callback receives the target file on the player's callback handler, even when the target
 * could not be created.
 */
package app.exo.cache;

import app.file.util.FileUtils;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class FileCopyTask implements Runnable {
    public final CorePlayer player;
    public final File file;
    public final List files;
    public final ValueCallback callback;

    public FileCopyTask(CorePlayer player, File file, List files, ValueCallback callback) {
        this.player = player;
        this.file = file;
        this.files = files;
        this.callback = callback;
    }

    @Override
    public final void run() {
        CorePlayer player = this.player;
        File file = this.file;
        List files = this.files;
        ValueCallback callback = this.callback;
        // The player is needed at the end to post the result, so a null player fails before any
        // file work starts.
        Objects.requireNonNull(player);
        FileUtils.createFileWithAccess(file.getAbsolutePath(), true, true, true);
        if (FileUtils.filesExist(file)) {
            Iterator it = files.iterator();
            while (it.hasNext()) {
                File next = (File) it.next();
                String absolutePath = next.getAbsolutePath();
                String absolutePath2 = file.getAbsolutePath();
                if (absolutePath.equals(absolutePath2)) {
                    FileUtils.LOG.error("文件相同");
                } else if (!FileUtils.pathExists(absolutePath)) {
                    FileUtils.LOG.error("源文件不存在");
                } else if (!FileUtils.pathExists(absolutePath2)) {
                    FileUtils.LOG.error("目标文件不存在");
                } else {
                    // Append the source file's content to the end of the target file
                    long start = -1L;
                    try (RandomAccessFile source = new RandomAccessFile(absolutePath, "r");
                         RandomAccessFile target = new RandomAccessFile(absolutePath2, "rw")) {
                        start = target.length();
                        target.seek(start);
                        byte[] buffer = new byte[8192];
                        // Reads until source.read returns -1 and writes only the count read each
                        // time, so a short final chunk is not padded.
                        for (int read = source.read(buffer); -1.0f != ((float) read); read = source.read(buffer)) {
                            target.write(buffer, 0, read);
                        }
                    } catch (Exception e) {
                        FileUtils.LOG.log(LoggerLevel.ERROR, e);
                        // start stays -1 if opening either file failed before the length was read,
                        // and then there is nothing to roll back.
                        if (start >= 0L) {
                            try (RandomAccessFile target = new RandomAccessFile(absolutePath2, "rw")) {
                                target.setLength(start);
                            } catch (Exception e2) {
                                FileUtils.LOG.log(LoggerLevel.ERROR, e2);
                            }
                        }
                    }
                }
            }
        }
        // There is no null check here, so callback must be set; it runs on the handler's thread,
        // not the thread running this task.
        player.callbackHandler.post(() -> callback.onComplete(file));
    }
}
