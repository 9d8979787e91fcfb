/*
 * Adds audio files found directly inside a fixed set of folders under external storage to a
 * media-store listing, at most once per hour. Callers pass the files they already have, and files
 * matching a known path and size are skipped. The remaining audio files are parsed as MediaFile
 * and kept if the optional filter accepts them. The hourly throttle uses shared static state.
 */
package app.media.scan;

import android.os.Environment;

import androidx.annotation.WorkerThread;

import app.file.util.FileUtils;
import app.media.MediaUtils;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MusicFolderScanner {
    /**
     * Display labels mapped to the same relative paths as folderPaths; scanMusicFolders reads only
     * folderPaths.
     */
    public static final Map<String, String> folderAliases = new HashMap<>();
    /**
     * Paths relative to the external storage root; as a HashSet, the order folders are visited in
     * is unspecified.
     */
    public static final Set<String> folderPaths = new HashSet<>();
    /**
     * Epoch millis of the last scan start; the initial zero lets the first call through.
     */
    public static long lastScanTime = 0;

    static {
        folderAliases.put("酷我", "KuwoMusic/music/");
        folderAliases.put("酷狗", "kgmusic/download/");
        folderAliases.put("qq音乐", "qqmusic/song/");
        folderAliases.put("网易云音乐", "netease/cloudmusic/Music/");

        folderPaths.add("KuwoMusic/music/");
        folderPaths.add("kgmusic/download/");
        folderPaths.add("qqmusic/song/");
        folderPaths.add("netease/cloudmusic/Music/");
    }

    @WorkerThread
    public static List<MediaFile> scanMusicFolders(List<MediaFile> mediaFiles, MediaScanner.MediaFilter filter) {
        // 3600000 ms is one hour, so a call made 59 minutes after the last scan returns an empty
        // list without touching disk, the same as finding nothing.
        if (System.currentTimeMillis() - lastScanTime < 3600000) return Collections.emptyList();
        // Stamped before any work, so a scan that finds no folders still blocks the next hour.
        lastScanTime = System.currentTimeMillis();
        // Kept as parallel lists, so the lookups below are linear scans over every known file.
        List<String> uris = new ArrayList<>(mediaFiles.size());
        List<Long> sizes = new ArrayList<>(mediaFiles.size());
        for (MediaFile mediaFile : mediaFiles) {
            uris.add(mediaFile.getUri());
            sizes.add(mediaFile.getSize());
        }
        //获取音乐文件夹
        List<File> value = new ArrayList<>();
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        for (String folderPath : folderPaths) {
            File directory = new File(externalStorageDirectory, folderPath);
            // Missing or non-directory folders are dropped; if none remain the method returns an
            // empty list.
            if (FileUtils.filesExist(directory) && directory.isDirectory()) {
                value.add(directory);
            }
        }
        if (value.isEmpty()) return Collections.emptyList();

        //扫描音乐文件夹下的所有音乐文件
        ArrayList<MediaFile> extraMediaFiles = new ArrayList<>();
        for (File folder : value) {
            // Only the top level of each folder is listed, so subfolders are never entered; a null
            // from listFiles (unreadable or I/O error) is skipped.
            File[] files = folder.listFiles();
            if (files == null || files.length == 0) continue;
            for (File file : files) {
                if (!file.isDirectory() && FileUtils.pathExists(file.getAbsolutePath())) {
                    // A file is skipped only when its path is among the known URIs and its length
                    // equals some known size, which need not belong to the same entry. For
                    // example, a known path whose length changed is scanned again.
                    if (!uris.contains(file.getAbsolutePath()) || !sizes.contains(file.length())) {
                        if (MediaUtils.isAudio(file.getAbsolutePath())) {
                            // A file that fails to parse is printed and dropped, and the scan
                            // moves on to the next file.
                            try {
                                MediaFile mediaFile = new MediaFile(file.getAbsolutePath());
                                // A null filter accepts every audio file.
                                if (filter == null || filter.onFilter(mediaFile)) {
                                    extraMediaFiles.add(mediaFile);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return extraMediaFiles;
    }

}
