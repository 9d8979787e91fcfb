/*
 * Reports a load failure with code -1 and message "onVideoError". TTAdProvider posts it when a
 * reward video fails to play.
 */
package app.ad.tt.task;

import ad.core.AdListCallback;

public final /* synthetic */ class VideoErrorTask implements Runnable {
    public final /* synthetic */ AdListCallback callback;

    public /* synthetic */ VideoErrorTask(AdListCallback adListCallback) {
        this.callback = adListCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.onLoadFailed(-1, "onVideoError");
    }
}
