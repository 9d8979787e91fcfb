/*
 * Starts a draw-feed ad request on the provider's native ad loader and times only that call. The
 * result comes back through a DrawFeedAdListenerWrapper, which holds the callback weakly and posts
 * the outcome to the main thread.
 */
package app.ad.tt.task;

import com.bytedance.sdk.openadsdk.AdSlot;

import ad.core.AdListCallback;

public final /* synthetic */ class DrawFeedAdLoadTask implements Runnable {
    public final /* synthetic */ TTAdProvider provider;
    public final /* synthetic */ AdSlot adSlot;
    public final /* synthetic */ AdListCallback callback;

    public /* synthetic */ DrawFeedAdLoadTask(TTAdProvider provider, AdSlot adSlot, AdListCallback adListCallback) {
        this.provider = provider;
        this.adSlot = adSlot;
        this.callback = adListCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TTAdProvider provider = this.provider;
        AdSlot adSlot = this.adSlot;
        AdListCallback callback = this.callback;
        // Requires provider.adNative to be non-null, which holds only when the provider's
        // constructor resolved a non-empty app id.
        provider.logcat.startTimer();
        provider.adNative.loadDrawFeedAd(adSlot, new TTAdProvider.DrawFeedAdListenerWrapper(callback));
        provider.logcat.logElapsed("loadDrawFeedAd");
    }
}
