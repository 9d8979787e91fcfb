/*
 * Asks the main track's block bar callback to retry a seek, passing 3 on every run.
 */
package app.editor.track.tail;

import com.selvinor.module.editing.widget.track.maintrack.MainTrackContainer;

public final class MainTrackModeRunnable implements Runnable {

    public final MainTrackContainer.BlockBarCallBack callback;

    public MainTrackModeRunnable(MainTrackContainer.BlockBarCallBack scrollCallBack) {
        this.callback = scrollCallBack;
    }

    @Override
    public final void run() {
        callback.retrySeek(3);
    }
}
