/*
 * Loads the chosen background music into the editor engine and then its lyrics, or clears the
 * music, the lyrics and the lyric switch when the files are missing. Control runs from the music
 * path check to the engine, then to a queued volume sync, then to a lyric file decode run on a
 * thread pool whose result reaches LyricLoadCallback.
 */
package app.tpl.edit;

import android.os.Handler;
import android.view.View;

import com.selvinor.module.tpl.edit.EditController;

import selnelio.medialib.media.meta.MusicInfo;

import app.file.util.FileUtils;
import app.media.FileDecodeTask;
import app.player.task.ThreadPools;
import tpl.edit.engine.EditorEngine;

public final class BgmLoadTask implements Runnable {
    public final MusicInfo music;
    public final EditController controller;
    public final boolean lyricVisible;

    public BgmLoadTask(MusicInfo music, EditController controller, boolean lyricVisible) {
        this.music = music;
        this.controller = controller;
        this.lyricVisible = lyricVisible;
    }

    @Override
    public final void run() {
        MusicInfo music = this.music;
        // A null music passes a null path to the existence check; when the check fails, the else
        // branch clears the track and the lyrics and hides the lyric switch.
        if (FileUtils.pathExists(music == null ? null : music.musicPath)) {
            EditorEngine player = this.controller.player;
            MusicInfo it = this.music;
            // The track plays from start to start plus length, e.g. start 5000 and length 15000
            // give 5000 to 20000; a PlaybackPauseTask is handed to the engine as a Runnable.
            player.editor.setBgmFile(it.musicPath, new PlaybackPauseTask(this.controller), it.start, it.start + it.length);
            this.controller.runOrQueue(new VolumeSyncTask(this.controller));
            if (FileUtils.pathExists(this.music.lrcPath)) {
                // Handler() binds to the current thread's Looper, so run must execute on a thread
                // that has one.
                Handler handler = new Handler();
                String lrcPath = this.music.lrcPath;
                LyricLoadCallback lyricLoadCallback = new LyricLoadCallback(this.controller, this.lyricVisible, this.music);
                ThreadPools.execute2(new FileDecodeTask(lrcPath, true, handler, lyricLoadCallback));
            } else {
                this.controller.player.editor.showLyric(false);
                this.controller.player.setLyrics(null, 0L, 0L);
                this.controller.fragment.getBinding().mediaCivLrcSwitch.setVisibility(View.GONE);
            }
        } else {
            this.controller.player.editor.setBgmFile(null, null, 0L, 0L);
            this.controller.player.editor.showLyric(false);
            this.controller.player.setLyrics(null, 0L, 0L);
            this.controller.fragment.getBinding().mediaCivLrcSwitch.setVisibility(View.GONE);
        }
    }
}
