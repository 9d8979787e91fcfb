/*
 * Reports a load failure with code -1 and message "onSkippedVideo". TTAdProvider posts it to the
 * main thread when a reward video is skipped.
 */
package app.ad.tt.task;

import ad.core.AdListCallback;

public final /* synthetic */ class SkippedVideoTask implements Runnable {
    public final /* synthetic */ AdListCallback callback;

    public /* synthetic */ SkippedVideoTask(AdListCallback adListCallback) {
        this.callback = adListCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.onLoadFailed(-1, "onSkippedVideo");
    }
}
