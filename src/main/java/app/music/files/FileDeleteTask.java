/*
 * Deletes an extracted audio file along with its cover image, drops the file's entry from the
 * muxer_map preferences, and then reports to an optional callback.
 */
package app.music.files;

import android.content.Context;

import app.dialog.PreferenceStore;
import app.file.util.FileUtils;

import java.io.File;

public final class FileDeleteTask implements Runnable {
    public final Context context;

    public final String path;

    public final MusicFileUtils.MusicFileCallback callback;

    public FileDeleteTask(final Context context, final String path, final MusicFileUtils.MusicFileCallback callback) {
        this.context = context;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final String path = this.path;
        final MusicFileUtils.MusicFileCallback callback = this.callback;
        try {
            // Removes the muxer_map entry keyed by this path, which is the same store that
            // MusicFileUtils.resolveMuxedPath reads.
            PreferenceStore.getPreferences("muxer_map").remove(path);
            FileUtils.deleteQuietly(path);
            // The cover sits beside the file, named as the full file name plus _cover.jpg, as
            // getCoverPath derives it.
            FileUtils.deleteQuietly(MusicFileUtils.getCoverPath(new File(path)));
            if (null != callback) {
                callback.onComplete();
            }
        } catch (Exception e) {
            if (null != callback) {
                callback.onError();
            }
            e.printStackTrace();
        }
    }
}
