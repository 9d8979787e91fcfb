/*
 * Helpers for audio files stored under the videoMusic directory. They derive a cover path beside
 * each file, read a recording time from a file-name prefix, and build an Mmusic model from a file
 * with its artist, duration and a cover frame. They also map a video path to its extracted audio
 * through the muxer_map preferences. DemuxTask calls the static mediaKit service, and
 * MusicFileCallback is the interface that DemuxTask and FileDeleteTask report through.
 */
package app.music.files;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.MediaKitAPI;
import com.prilanor.android.module.file.AppFileProvider;
import com.selvinor.SelneLio.model.Mmusic;

import selnelio.medialib.service.MediaKitService;

import app.dialog.PreferenceStore;
import app.file.util.FileUtils;
import app.image.BitmapUtils;
import app.media.MediaUtils;
import app.util.AppUtils;


import java.io.File;

public class MusicFileUtils {
    public static final String videoMusicDir = AppFileProvider.get("videoMusic");

    /**
     * Defaults to MediaKitService.INSTANCE. Because it is a public static field, every task that
     * reads it shares one instance.
     */
    @AutoWired
    public static transient MediaKitAPI mediaKit = MediaKitService.INSTANCE;

    /**
     * Appends _cover.jpg to the full file name, so /music/a.m4a maps to /music/a.m4a_cover.jpg in
     * the same directory.
     */
    @NonNull
    public static String getCoverPath(@NonNull final File file) {
        return new File(file.getParentFile(), file.getName() + "_cover.jpg").getAbsolutePath();
    }

    /**
     * Only names of 15 or more characters are parsed, using their first 15 characters against
     * yyyyMMdd-HHmmss. Shorter names give 0.
     */
    public static long parseRecordTime(final String name) {
        if (name.length() >= 15) {
            return AppUtils.parseDateToMillis(name.substring(0, 15), "yyyyMMdd-HHmmss", 8);
        }
        return 0;
    }

    public static Mmusic buildMusic(final File file, final String videoPath) {
        final String absolutePath = file.getAbsolutePath();
        final Mmusic music = new Mmusic();
        music.musicUrl = absolutePath;
        music.musicPath = absolutePath;
        music.name = file.getName();
        String artist = "";
        // The artist stays empty when the file is missing or when metadata extraction throws. The
        // retriever is released either way.
        if (FileUtils.pathExists(absolutePath)) {
            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(absolutePath);
                artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        music.artist = artist;
        music.album = file.getParentFile().getName();
        // Integer division drops the remainder, so 125400 ms becomes the string 125.
        music.duration = String.valueOf(MediaUtils.getDurationMs(absolutePath) / 1000);
        music.source = 2;
        music.sourceId = music.id = "";
        music.isInApp = 2;
        final String coverPath = getCoverPath(file);
        // The cover is written once; videoCoverPath is set whenever the cover file exists.
        if (!FileUtils.pathExists(coverPath) && FileUtils.pathExists(videoPath)) {
            BitmapUtils.saveBitmap(coverPath, MediaUtils.getVideoFrame(videoPath, 100, -1), Bitmap.CompressFormat.JPEG);
        }
        if (FileUtils.pathExists(coverPath)) {
            music.videoCoverPath = coverPath;
        }
        return music;
    }

    /**
     * 返回提取过的音轨路径
     * */
    public static String resolveMuxedPath(final String videoPath) {
        // A missing or empty entry falls back to the video path itself.
        final String muxedPath = PreferenceStore.getPreferences("muxer_map").get(videoPath, String.class, "");
        return !TextUtils.isEmpty(muxedPath) ? muxedPath : videoPath;
    }

    public interface MusicFileCallback {
        void onComplete();

        void onError();
    }
}
