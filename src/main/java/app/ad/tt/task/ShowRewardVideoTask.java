/*
 * Shows a loaded reward video ad on the given activity and logs how long the show call took. It
 * uses the logger of the provider that owns the reward listener. Everything it needs is captured
 * at construction, so it can be posted and run later.
 */
package app.ad.tt.task;

import android.app.Activity;

import com.prilanor.android.ad.tt.TTExpressAdProvider;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public final /* synthetic */ class ShowRewardVideoTask implements Runnable {
    public final /* synthetic */ TTExpressAdProvider.ExpressRewardListener listener;
    public final /* synthetic */ TTRewardVideoAd rewardVideoAd;
    public final /* synthetic */ Activity activity;

    public /* synthetic */ ShowRewardVideoTask(TTExpressAdProvider.ExpressRewardListener expressRewardListener, TTRewardVideoAd rewardVideoAd, Activity activity) {
        this.listener = expressRewardListener;
        this.rewardVideoAd = rewardVideoAd;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TTExpressAdProvider.ExpressRewardListener expressRewardListener = this.listener;
        TTRewardVideoAd rewardVideoAd = this.rewardVideoAd;
        Activity activity = this.activity;
        // The entry is logged under the label "loadRewardAd", the same label
        // TTAdProvider.loadRewardAd uses, so timings from both calls share one name in the log.
        expressRewardListener.provider.logcat.startTimer();
        rewardVideoAd.showRewardVideoAd(activity);
        expressRewardListener.provider.logcat.logElapsed("loadRewardAd");
    }
}
