package app.media.forward;

import com.prilanor.android.mediakits.entity.MetaData;

import selnelio.medialib.media.meta.MusicInfo;

import app.dialog.CallbackFuture;
import app.pager.PageHost;

/**
 * Opens the video editor and lets the watcher follow its result.
 */
public final class WatchMusicInfoTask implements Runnable{

    public final CallbackFuture.SimpleCallbackFuture watcher;
    public final PageHost host;
    public final MetaData metaData;
    public final MusicInfo musicInfo;

    public WatchMusicInfoTask(CallbackFuture.SimpleCallbackFuture watcher, PageHost host, MetaData metaData, MusicInfo musicInfo) {
        this.watcher = watcher;
        this.host = host;
        this.metaData = metaData;
        this.musicInfo = musicInfo;
    }

    @Override
    public void run() {
        // The editor opens when this task runs, not when it is built; the watcher follows the
        // value openEditor returns.
        watcher.watch(MediaNavigator.openEditor(host, metaData, musicInfo));
    }
}
