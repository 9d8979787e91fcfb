/*
 * Runnable that looks up the given music in the adapter and checks the row it sits at.
 */
package app.tpl.edit.music;

import com.selvinor.module.tpl.edit.music.MusicAdapter;

import selnelio.medialib.media.meta.MusicInfo;

public final class ScrollToMusicTask implements Runnable {
    public final MusicAdapter adapter;
    public final MusicInfo musicInfo;
    @Override
    public final void run() {
        int index;
        MusicAdapter adapter = this.adapter;
        MusicInfo musicInfo = this.musicInfo;
        // Only an index of 0 or more reaches checkPosition; any negative result from indexOfMusic
        // skips the check entirely.
        if ((index = adapter.indexOfMusic(musicInfo)) >= 0)
            adapter.checkPosition(index);
    }

    public ScrollToMusicTask(MusicAdapter adapter, MusicInfo musicInfo) {
        this.adapter = adapter;
        this.musicInfo = musicInfo;
    }
}
