/*
 * When run, reports a video error to a VideoAdListener with code 0 and the fixed message
 * "RewardAdInteractionListener fail".
 */
package app.ad.tt.task;

import ad.core.VideoAdListener;

public final /* synthetic */ class RewardInteractionFailTask implements Runnable {
    public final /* synthetic */ VideoAdListener listener;

    public /* synthetic */ RewardInteractionFailTask(VideoAdListener videoAdListener) {
        this.listener = videoAdListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.listener.onVideoError(0, "RewardAdInteractionListener fail");
    }
}
