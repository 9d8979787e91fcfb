/*
 * Opens the editor through MediaNavigator.openEditor with the page host, metadata and music info
 * captured at construction. It hands the returned value to the listener's watch method, so the
 * listener follows that result. All inputs are final, so each run reopens the editor with the same
 * arguments.
 */
package app.forward;

import com.prilanor.android.mediakits.entity.MetaData;

import selnelio.medialib.media.meta.MusicInfo;

import app.dialog.CallbackFuture;
import app.media.forward.MediaNavigator;
import app.pager.PageHost;

public final class MusicWatchTask implements Runnable {

    public final CallbackFuture.SimpleCallbackFuture listener;

    public final PageHost clip;

    public final MetaData meta;

    public final MusicInfo music;

    @Override
    public final void run() {
        listener.watch(MediaNavigator
                .openEditor(clip, meta, music));
    }

    public MusicWatchTask(CallbackFuture.SimpleCallbackFuture listener, PageHost clip,
                          MetaData meta, MusicInfo music) {
        this.listener = listener;
        this.clip = clip;
        this.meta = meta;
        this.music = music;
    }
}
