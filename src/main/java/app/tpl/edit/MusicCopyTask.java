/*
 * Copies the selected music file to a temp name. Only if the copy succeeds does it point the music
 * at the copy and post MusicApplyTask with the autoPlay flag to the fragment.
 */
package app.tpl.edit;

import com.selvinor.module.tpl.edit.EditFragment;

import selnelio.medialib.media.meta.MusicInfo;

import app.file.util.FileUtils;
import app.util.strings.MessageFormatter;

public final class MusicCopyTask implements Runnable {
    public final MusicInfo music;
    public final EditFragment fragment;
    public final boolean autoPlay;

    public MusicCopyTask(MusicInfo music, EditFragment fragment, boolean autoPlay) {
        this.music = music;
        this.fragment = fragment;
        this.autoPlay = autoPlay;
    }

    @Override
    public final void run() {
        MusicInfo it = this.music;
        EditFragment editFragment = this.fragment;

        String randomName = MessageFormatter.getCachedValueWithTime(new StringBuilder(), ".mp4", "temp");
        if (FileUtils.copyFile(it.musicPath, randomName)) {
            // The MusicInfo object is changed in place, so any other holder of it also sees the
            // new path.
            it.musicPath = randomName;
            editFragment.postVisible(new MusicApplyTask(fragment, it, autoPlay));
        }
    }
}
