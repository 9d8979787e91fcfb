/*
 * A null result leaves fragment.mvData.music as it was, and any other result replaces it.
 */
package app.mv.edit;

import com.prilanor.android.data.ValueCallback;

import selnelio.medialib.media.meta.MusicInfo;
import selnelio.medialib.module.mv.FragmentMV;

/**
 * The music picked for the MV becomes its soundtrack.
 */
public final class MusicSelectCallback implements ValueCallback<MusicInfo> {
    public final FragmentMV fragment;

    public MusicSelectCallback(FragmentMV fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(MusicInfo music) {
        if (music != null) {
            fragment.mvData.music = music;
        }
    }
}
