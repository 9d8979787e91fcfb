/*
 * Receives a picked value, casts it to MusicInfo and, when it is not null, posts a MusicSelectTask
 * on the edit fragment's music fragment through postVisible; a null result is ignored.
 */
package app.tpl.edit;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.tpl.edit.EditFragment;
import com.selvinor.module.tpl.edit.music.EditMusicFragment;

import selnelio.medialib.media.meta.MusicInfo;

import app.tpl.edit.music.MusicSelectTask;

public final class MusicSelectCallback implements ValueCallback {
    public final EditFragment fragment;

    public MusicSelectCallback(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(Object t) {
        // A value of any other type would throw ClassCastException here.
        MusicInfo it = (MusicInfo) t;
        if (it != null) {
            EditMusicFragment musicFragment = fragment.musicFragment;
            musicFragment.postVisible(new MusicSelectTask(musicFragment, it));
        }
    }
}
