/*
 * Runnable that selects the given music in the fragment's adapter, passing false as selectMusic's
 * second argument; fragment.adapter is read when the task runs, not when it is built.
 */
package app.tpl.edit.music;

import com.selvinor.module.tpl.edit.music.EditMusicFragment;

import selnelio.medialib.media.meta.MusicInfo;

public final class MusicSelectTask implements Runnable {
    public final EditMusicFragment fragment;
    public final MusicInfo musicInfo;
    @Override
    public final void run() {
        EditMusicFragment fragment = this.fragment;
        MusicInfo it = this.musicInfo;
        fragment.adapter.selectMusic(it, false);
    }

    public MusicSelectTask(EditMusicFragment fragment, MusicInfo musicInfo) {
        this.fragment = fragment;
        this.musicInfo = musicInfo;
    }
}
