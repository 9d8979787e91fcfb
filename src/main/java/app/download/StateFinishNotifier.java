/*
 * Posted by CopyCallback once the file copy reports a result. It copies the finished state into
 * the mirror's target state and calls the delegate's onEnd with it, skipping the call when there
 * is no delegate.
 */
package app.download;

import com.prilanor.android.downloader.download.CacheState;

public final class StateFinishNotifier implements Runnable {
    public final MirrorListener syncListener;
    public final CacheState state;

    public StateFinishNotifier(MirrorListener syncListener, CacheState state) {
        this.syncListener = syncListener;
        this.state = state;
    }

    @Override
    public final void run() {
        MirrorListener syncListener = this.syncListener;
        CacheState state = syncListener.syncState(this.state);
        if (null != syncListener.delegate) {
            syncListener.delegate.onEnd(state);
        }
    }
}
