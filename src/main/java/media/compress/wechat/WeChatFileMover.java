/*
 * Copies a thumbnail and a video into every existing share directory found under the device's
 * storage roots, running on a pool thread. Candidate directories are collected in a set, pruned to
 * those that exist, then each receives a pair of files named from one timestamp, and a single flag
 * tracks whether any copy failed.
 */
package media.compress.wechat;

import android.os.Environment;

import com.prilanor.android.logcat.core.LoggerLevel;

import selnelio.medialib.module.compress.FragmentCompression;

import app.file.util.FileUtils;
import app.file.util.StorageRoots;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

/**
 * 文件移动任务
 */
public final class WeChatFileMover implements Runnable {

    public final CompressPanel panel;
    public final File thumbFile;
    public final String videoPath;

    public WeChatFileMover(CompressPanel panel, File thumbFile, String videoPath) {
        this.panel = panel;
        this.thumbFile = thumbFile;
        this.videoPath = videoPath;
    }

    @Override
    public final void run() {
        // One timestamp per run, so the thumb and video copies in every directory share the same
        // prefix, giving <millis>_thumb and <millis>_video.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // A set, so roots that resolve to the same path add each directory only once.
        HashSet<String> dirs = new HashSet<>();
        // Both the lower- and upper-case directory spellings are added; the primary root is the
        // internal one when present, otherwise the platform external storage directory.
        if (StorageRoots.hasInternalRoot(panel.component.getAppContext())) {
            String root = StorageRoots.getInternalRoot(panel.component.getAppContext()).getAbsolutePath();
            dirs.add(root + File.separator + "tencent/MicroMsg/");
            dirs.add(root + File.separator + "Tencent/MicroMsg/");
        } else {
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            dirs.add(root + File.separator + "tencent/MicroMsg/");
            dirs.add(root + File.separator + "Tencent/MicroMsg/");
        }
        // A secondary root, if reported and non-null, contributes the same two candidates.
        if (StorageRoots.hasExternalRoot(panel.component.getAppContext())) {
            File secondary = StorageRoots.getExternalRoot(panel.component.getAppContext());
            if (secondary != null) {
                String root = secondary.getAbsolutePath();
                dirs.add(root + File.separator + "tencent/MicroMsg/");
                dirs.add(root + File.separator + "Tencent/MicroMsg/");
            }
        }
        Iterator<String> iterator = dirs.iterator();
        while (iterator.hasNext()) {
            String dir = iterator.next();
            if (!new File(dir).exists()) {
                // Iterator.remove is used because removing from the set any other way inside this
                // loop throws ConcurrentModificationException.
                iterator.remove();
                panel.logger.log(LoggerLevel.ERROR, "removed----->" + dir);
            } else {
                panel.logger.log(LoggerLevel.ERROR, "\u627e\u5230\u5fae\u4fe1\u4e3b\u76ee\u5f55------>" + dir);
            }
        }
        boolean success = true;
        for (String dir : dirs) {
            String target = dir + File.separator + "swap" + File.separator + timestamp;
            // The non-short-circuit & runs both copies for every directory even after an earlier
            // failure, and success ends false if any copy failed; with no directories left it
            // stays true.
            success = FileUtils.copyFile(thumbFile.getAbsolutePath(), target + "_thumb") & success
                    & FileUtils.copyFile(videoPath, target + "_video");
        }
        if (!success) {
            panel.logger.log(LoggerLevel.ERROR, "\u6587\u4ef6\u8f6c\u79fb\u5931\u8d25");
        }
        Objects.requireNonNull((FragmentCompression) panel.listener);
    }
}
