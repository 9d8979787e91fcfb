/*
 * Sets up the ad SDK for one app id and loads feed, draw-feed and reward video ads through its
 * native loader. The constructor initializes the SDK and creates adNative. loadRewardAd and the
 * feed load tasks then pass each request to adNative together with a wrapper listener. Each
 * wrapper holds the caller's callback weakly, logs the SDK event and posts the outcome to
 * mainHandler, so callbacks run on the main thread. For reward videos, the wrapper shows the ad as
 * soon as it loads, and a nested listener turns playback events into start, stop, reward and
 * failure reports.
 */
package app.ad.tt.task;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.ad.tt.R;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import ad.core.AdListCallback;
import ad.core.AdLoadCallback2;
import ad.core.AdParamsHolder;
import app.ad.AdIdResolver;
import app.log2.Logger;
import app.player.task.HandlerThreads;
import app.util.strings.StringFormat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TTAdProvider {
    /**
     * Bound to the main looper, so every Runnable posted through it runs on the main thread,
     * whatever thread the SDK reports on.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built in the constructor from the resolved app id. It stays null when no id could be
     * resolved.
     */
    public TTAdConfig config = null;
    public final Context context;
    /**
     * Null when neither the given app id nor the configured "ttId" resolves to a non-empty value.
     * loadRewardAd then returns without calling its callback, and the feed load tasks need this
     * field to be non-null.
     */
    @Nullable
    public final TTAdNative adNative;
    public final String appId;
    public final Logger logcat = Logger.of(this);
    public final boolean useTextureView;

    /**
     * Adapts the SDK's draw-feed listener to an AdListCallback. The callback is held weakly: if it
     * has been garbage-collected before the SDK answers, the event is logged and then dropped
     * without any report.
     */
    public static class DrawFeedAdListenerWrapper implements TTAdNative.DrawFeedAdListener {
        public WeakReference<AdListCallback<TTDrawFeedAd>> listenerRef;

        public DrawFeedAdListenerWrapper(AdListCallback<TTDrawFeedAd> adListCallback) {
            listenerRef = new WeakReference<>(adListCallback);
        }

        @Override // com.bytedance.sdk.openadsdk.TTAdNative.DrawFeedAdListener
        public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
            Log.e("TTAdProvider", "onDrawFeedAdLoad");
            AdListCallback<TTDrawFeedAd> adListCallback = listenerRef.get();
            if (adListCallback != null) {
                // Posted rather than called directly, so the callback runs on the main thread. The
                // SDK's list is passed on without copying.
                mainHandler.post(() -> adListCallback.onListLoaded(list));
            }
        }

        @Override // com.bytedance.sdk.openadsdk.TTAdNative.DrawFeedAdListener
        public void onError(final int code, final String message) {
            Log.e("TTAdProvider", "DrawFeedAdListenerWrapper onError: " + code + ", " + message);
            AdListCallback<TTDrawFeedAd> adListCallback = listenerRef.get();
            if (adListCallback != null) {
                mainHandler.post(() -> adListCallback.onLoadFailed(code, message));
            }
        }
    }

    /**
     * Applies the same pattern as the draw-feed wrapper to feed ads: a weakly held callback, with
     * results posted to mainHandler.
     */
    public static class FeedAdListenerWrapper implements TTAdNative.FeedAdListener {
        public WeakReference<AdListCallback<TTFeedAd>> listenerRef;

        public FeedAdListenerWrapper(AdListCallback<TTFeedAd> adListCallback) {
            listenerRef = new WeakReference<>(adListCallback);
        }

        @Override // com.bytedance.sdk.openadsdk.TTAdNative.FeedAdListener
        public void onError(final int code, final String message) {
            Log.e("TTAdProvider", "FeedAdListenerWrapper onError: " + code + ", " + message);
            AdListCallback<TTFeedAd> adListCallback = listenerRef.get();
            if (adListCallback != null) {
                mainHandler.post(() -> adListCallback.onLoadFailed(code, message));
            }
        }

        @Override // com.bytedance.sdk.openadsdk.TTAdNative.FeedAdListener
        public void onFeedAdLoad(List<TTFeedAd> list) {
            // Logs how many ads arrived. size() is called before anything else, so list must be
            // non-null here.
            Log.e("TTAdProvider", StringFormat.newBuilderWith("onFeedAdLoad: ").append(list.size()).toString());
            AdListCallback<TTFeedAd> adListCallback = listenerRef.get();
            if (adListCallback != null) {
                mainHandler.post(() -> adListCallback.onListLoaded(list));
            }
        }
    }

    /**
     * Loads a reward video and shows it at once on the activity the wrapper was created with. Both
     * the callback and the activity are held weakly. If either has been collected when the ad
     * arrives, the ad is neither shown nor reported.
     */
    public static class RewardAdListenerWrapper implements TTAdNative.RewardVideoAdListener {
        public WeakReference<AdListCallback<AdParamsHolder>> callbackRef;
        public WeakReference<Activity> activityRef;

        /**
         * Turns playback events of a shown reward ad into AdListCallback reports, all posted to
         * the main thread. Unlike the outer wrapper, it holds the callback strongly, so the
         * callback stays reachable for as long as this listener is.
         */
        public class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
            /**
             * Set by onAdShow. onAdClose reads it to tell a normal close from one that never
             * showed.
             */
            public boolean shown = false;
            final AdListCallback callback;

            public RewardInteractionListener(AdListCallback adListCallback) {
                callback = adListCallback;
            }

            @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
            public void onAdClose() {
                // A close without an earlier onAdShow is reported as a failure. A close after a
                // show is reported as onStop.
                if (!shown) {
                    // Example: the ad is closed before onAdShow fires, so shown is false and the
                    // callback receives onLoadFailed(-1, "isRewardVerify = false").
                    mainHandler.post(new RewardVerifyFailTask(callback));
                } else if (callback instanceof AdLoadCallback2) {
                    TTAdProvider.mainHandler.post(((AdLoadCallback2)callback)::onStop);
                }
            }

            @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
            public void onAdShow() {
                shown = true;
                AdListCallback adListCallback = callback;
                // onStart reaches only callbacks that also implement AdLoadCallback2; a plain
                // AdListCallback gets no start or stop events.
                if (adListCallback instanceof AdLoadCallback2) {
                    TTAdProvider.mainHandler.post(((AdLoadCallback2)adListCallback)::onStart);
                }
            }

            @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
            public void onAdVideoBarClick() {
                // A click on the video bar does not end the ad; onStop is sent from onAdClose.
            }

            @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
            public void onRewardArrived(boolean arrived, int rewardType, Bundle bundle) {
            }

            @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
            public void onRewardVerify(boolean verified, int amount, String name, int errorCode, String errorMessage) {
                Log.e("TTAdProvider", "RewardAdListenerWrapper onRewardVerify");
                // The reward result is wrapped in a one-element list so it fits onListLoaded.
                // Example: verified true, amount 10 and name "coin" give a list holding
                // AdParamsHolder(true, 10, "coin"). errorCode and errorMessage are not passed on,
                // and the list is delivered even when verified is false.
                ArrayList arrayList = new ArrayList();
                arrayList.add(new AdParamsHolder(verified, amount, name));
                mainHandler.post(() -> {
                    callback.onListLoaded(arrayList);
                });
            }

            @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
            public void onSkippedVideo() {
                Log.e("TTAdProvider", "RewardAdListenerWrapper onSkippedVideo");
                // A skip is reported as a load failure, whatever reward state came before it.
                mainHandler.post(new SkippedVideoTask(callback));
            }

            @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
            public void onVideoComplete() {
            }

            @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
            public void onVideoError() {
                Log.e("TTAdProvider", "RewardAdListenerWrapper onVideoError");
                // Playback errors also arrive as onLoadFailed with code -1, so only the message
                // tells them apart from a skip.
                mainHandler.post(new VideoErrorTask(callback));
            }
        }

        public RewardAdListenerWrapper(Activity activity, AdListCallback<AdParamsHolder> adListCallback) {
            callbackRef = new WeakReference<>(adListCallback);
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Caching events are ignored; the ad is shown as soon as onRewardVideoAdLoad runs.
         */
        @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
        public void onRewardVideoCached() {
        }

        @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
        public void onError(final int code, final String message) {
            Log.e("TTAdProvider", "RewardAdListenerWrapper onError: " + code + ", " + message);
            AdListCallback<AdParamsHolder> adListCallback = callbackRef.get();
            if (adListCallback != null) {
                mainHandler.post(() -> {
                    adListCallback.onLoadFailed(code, message);
                });
            }
        }

        @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
        public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
            Log.e("TTAdProvider", "onRewardVideoAdLoad");
            final AdListCallback<AdParamsHolder> adListCallback = callbackRef.get();
            Activity activity = activityRef.get();
            // If either weak reference was cleared, the loaded ad is discarded after logging and
            // the callback gets no report at all.
            if (adListCallback == null || activity == null) {
                Log.e("TTAdProvider", "RewardAdListenerWrapper callback=" + adListCallback + "  activity=" + activity);
                return;
            }
            // The interaction listener is set before showRewardVideoAd so that the events of this
            // show reach it.
            rewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener(adListCallback));
            rewardVideoAd.showRewardVideoAd(activity);
        }

        @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
        public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
        }
    }

    public static final Handler logHandler = HandlerThreads.newHandler("TTAdProvider");

    public TTAdProvider(Context context, @NonNull String appId, boolean useTextureView) {
        this.context = context;
        this.appId = appId;
        this.useTextureView = useTextureView;
        // an empty app id falls back to the configured "ttId"
        String resolvedId = appId.isEmpty() ? AdIdResolver.getIdValue("ttId") : appId;
        // Example: an empty appId with a configured "ttId" of "123" initializes the SDK with
        // "123". If both are empty, adNative stays null and only an error is logged.
        if (!resolvedId.isEmpty()) {
            // The field initializer leaves config null, so each new provider builds its own config
            // here.
            if (config == null) {
                config = new TTAdConfig.Builder().appId(resolvedId).useTextureView(useTextureView).appName(context.getString(R.string.app_name)).asyncInit(true).titleBarTheme(1).allowShowNotify(true).allowShowPageWhenScreenLock(true).debug(AdIdResolver.debug).directDownloadNetworkType(4).supportMultiProcess(false).customController(new AdCustomController()).build();
            }
            this.config = this.config;
            // Init gets the application context, while createAdNative below gets the context
            // passed in. Both init results are ignored, so an init failure is not reported, and
            // adNative is created as soon as init returns.
            TTAdSdk.init(context.getApplicationContext(), this.config, new TTAdSdk.InitCallback() {
                @Override // com.bytedance.sdk.openadsdk.TTAdSdk.InitCallback
                public void fail(int code, String message) {
                }

                @Override // com.bytedance.sdk.openadsdk.TTAdSdk.InitCallback
                public void success() {
                }
            });
            this.adNative = TTAdSdk.getAdManager().createAdNative(context);
            return;
        }
        this.adNative = null;
        this.logcat.log(LoggerLevel.ERROR, "getIdValue(\"ttId\") is failure");
    }

    /**
     * Requests one reward video for codeId and userId, with width and height as the accepted
     * express view size. When adNative is null the method returns without calling adListCallback,
     * so a caller waiting on it never hears back.
     */
    public void loadRewardAd(Activity activity, String codeId, String userId, int width, int height, @NonNull AdListCallback<AdParamsHolder> adListCallback) {
        Log.e("TTAdProvider", "loadRewardAd: w = " + width + ", h = " + height);
        if (adNative == null) {
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setOrientation(1).setSupportDeepLink(true).setExpressViewAcceptedSize(width, height).setAdCount(1).setUserID(userId).build();
        // The timer measures only the loadRewardVideoAd call; the ad and its events arrive through
        // RewardAdListenerWrapper.
        this.logcat.startTimer();
        this.adNative.loadRewardVideoAd(slot, new RewardAdListenerWrapper(activity, adListCallback));
        this.logcat.logElapsed("loadRewardAd");
    }
}
