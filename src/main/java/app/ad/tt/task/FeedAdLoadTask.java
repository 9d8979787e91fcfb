/*
 * Starts a feed ad request on the provider's native ad loader. It wraps the callback in a
 * FeedAdListenerWrapper, which keeps the callback weakly and posts results to the main thread.
 */
package app.ad.tt.task;

import com.bytedance.sdk.openadsdk.AdSlot;

import ad.core.AdListCallback;

public final /* synthetic */ class FeedAdLoadTask implements Runnable {
    public final /* synthetic */ TTAdProvider provider;
    public final /* synthetic */ AdSlot adSlot;
    public final /* synthetic */ AdListCallback callback;

    public /* synthetic */ FeedAdLoadTask(TTAdProvider provider, AdSlot adSlot, AdListCallback adListCallback) {
        this.provider = provider;
        this.adSlot = adSlot;
        this.callback = adListCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TTAdProvider provider = this.provider;
        AdSlot adSlot = this.adSlot;
        AdListCallback adListCallback = this.callback;
        // The timer spans only the loadFeedAd call. provider.adNative must be non-null, which
        // holds only when the provider resolved a non-empty app id.
        provider.logcat.startTimer();
        provider.adNative.loadFeedAd(adSlot, new TTAdProvider.FeedAdListenerWrapper(adListCallback));
        provider.logcat.logElapsed("loadFeedAd");
    }
}
