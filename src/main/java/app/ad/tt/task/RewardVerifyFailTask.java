/*
 * Reports a failed load with code -1 and message "isRewardVerify = false". TTAdProvider posts it
 * when a reward ad closes before it was shown.
 */
package app.ad.tt.task;

import ad.core.AdListCallback;

public final /* synthetic */ class RewardVerifyFailTask implements Runnable {
    public final /* synthetic */ AdListCallback callback;

    public /* synthetic */ RewardVerifyFailTask(AdListCallback adListCallback) {
        this.callback = adListCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.onLoadFailed(-1, "isRewardVerify = false");
    }
}
