/*
 * Applies a background-music change later: when run, it passes the stored music to the fragment
 * controller's setBgm, with true as the second argument and the stored keepOriginal flag as the
 * third.
 */
package app.tpl.edit;

import com.selvinor.module.tpl.edit.EditFragment;

import selnelio.medialib.media.meta.MusicInfo;

public final class MusicApplyTask implements Runnable {
    public final EditFragment fragment;
    public final MusicInfo music;
    /**
     * Passed unchanged as setBgm's third argument.
     */
    public final boolean keepOriginal;

    public MusicApplyTask(EditFragment fragment, MusicInfo music, boolean keepOriginal) {
        this.fragment = fragment;
        this.music = music;
        this.keepOriginal = keepOriginal;
    }

    @Override
    public final void run() {
        this.fragment.controller.setBgm(this.music, true, this.keepOriginal);
    }
}
