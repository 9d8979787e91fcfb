/*
 * Wraps the TT ad SDK as an AdProvider. The constructor starts the SDK and keeps one TTAdNative;
 * load, loadSplash and loadRewardAd turn requests into SDK calls. Their listeners report back only
 * by posting tasks through the provider. A feed load is refused with an invalid-state task when
 * the state check fails or the request is of the Welcome type. Every splash request is answered
 * with a no-fill error. The static listener classes carry the provider, and for rewards the
 * activity, into those tasks.
 */
package com.prilanor.android.ad.tt;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.prilanor.android.ad.common.ADType;
import com.prilanor.android.ad.common.AdProvider;
import com.prilanor.android.ad.common.AdSource;
import com.prilanor.android.annotation.DoNotStrip;

import java.util.ArrayList;
import java.util.List;

import ad.core.AdRequest;
import ad.core.StubAdLoadCallback;
import app.ad.tt.task.ExpressLoadErrorTask;
import app.ad.tt.task.ExpressLoadInvalidStateTask;
import app.ad.tt.task.ExpressLoadListTask;
import app.ad.tt.task.ShowRewardVideoTask;
import app.ad.tt.task.SplashErrorTask;
import app.ad.tt.task.TTNativeExpressAdHolder;

/**
 * Provider for the Pangle (TT) network: express feed ads through TTAdNative, splash and reward ads.
 * Results are posted through the provider's handler to loadCallback / splashListener.
 */
@DoNotStrip
public class TTExpressAdProvider extends AdProvider<TTNativeExpressAdHolder> {

    /**
     * Set once in the constructor. checkState and loadRewardAd test it for null before any SDK
     * call.
     */
    public final TTAdNative adNative;

    public TTExpressAdProvider(final Context context, final Handler handler, String appId, AdRequest config) {
        super(context, handler, appId, config);
        this.source = AdSource.TT;
        // The SDK is initialised first, with asyncInit set, before getAdManager is asked for the
        // native loader below.
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).asyncInit(true).build(), null);
        this.adNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    public boolean checkState() {
        return adNative != null && super.checkState();
    }

    @Override
    public void load(int count) {
        // The base load runs first, even when the request is then refused.
        super.load(count);
        // Welcome-type configs are not loaded as feed ads here; they get the same invalid-state
        // task as a failed state check.
        if (!checkState() || config.type == ADType.Welcome) {
            post(new ExpressLoadInvalidStateTask(this));
            return;
        }
        // The config's name is used as the SDK code id.
        AdSlot.Builder slot = new AdSlot.Builder().setCodeId(config.name).setSupportDeepLink(true);
        if (config.size != null) {
            // The accepted express size is set only when the config gives one, with its width and
            // height passed as floats.
            slot.setExpressViewAcceptedSize(config.size.width.floatValue(), config.size.height.floatValue());
        }
        adNative.loadNativeExpressAd(slot.build(), new ExpressListener(this));
    }

    @Override
    public void loadSplash(@NonNull ViewGroup adContainer, StubAdLoadCallback listener) {
        super.loadSplash(adContainer, listener);
        // The SDK has no splash fill here: the splash listener is told at once.
        post(new SplashErrorTask(this, TTAdNative.NO_FILL, TTAdNative.NO_FILL_MSG));
    }

    @Override
    public void loadSplash(@NonNull ViewGroup adContainer, @NonNull View allowSkip, StubAdLoadCallback listener) {
        super.loadSplash(adContainer, allowSkip, listener);
        // As in the other overload, the skip view goes to the base class and the answer is a
        // no-fill error.
        post(new SplashErrorTask(this, TTAdNative.NO_FILL, TTAdNative.NO_FILL_MSG));
    }

    /** Loads a reward video of codeId and shows it in activity when it comes. */
    public void loadRewardAd(@NonNull Activity activity, String codeId) {
        // Unlike load, only the loader is checked here, not checkState or the config type.
        if (adNative == null) {
            post(new ExpressLoadInvalidStateTask(this));
            return;
        }
        // The listener carries the activity so the show task can use it once the video arrives.
        adNative.loadRewardVideoAd(new AdSlot.Builder().setCodeId(codeId).build(), new ExpressRewardListener(this, activity));
    }

    /** Express feed ads of a load, wrapped in holders. */
    public static final class ExpressListener implements TTAdNative.NativeExpressAdListener {
        /**
         * The provider whose post and config the callbacks use.
         */
        public final TTExpressAdProvider provider;

        public ExpressListener(TTExpressAdProvider provider) {
            this.provider = provider;
        }

        @Override
        public void onError(int code, String message) {
            // An SDK error goes back as an error task carrying its code and message unchanged.
            provider.post(new ExpressLoadErrorTask(provider, code, message));
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            List<TTNativeExpressAdHolder> holders = new ArrayList<>();
            // A null ad list still posts a list task, with no holders, rather than an error.
            if (ads != null) {
                for (TTNativeExpressAd ad : ads) {
                    // Each holder records the request's type and name along with the SDK ad.
                    holders.add(new TTNativeExpressAdHolder(provider.config.type, provider.config.name, ad));
                }
            }
            provider.post(new ExpressLoadListTask(provider, holders));
        }
    }

    /** A reward video of a load: shown as soon as it comes. */
    public static final class ExpressRewardListener implements TTAdNative.RewardVideoAdListener {
        public final TTExpressAdProvider provider;
        public final Activity activity;

        public ExpressRewardListener(TTExpressAdProvider provider, Activity activity) {
            this.provider = provider;
            this.activity = activity;
        }

        @Override
        public void onError(int code, String message) {
            // A failed reward load reports through the same error task as a feed load.
            provider.post(new ExpressLoadErrorTask(provider, code, message));
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            // The task gets this listener rather than the provider, along with the ad and the
            // activity the video was requested for.
            provider.post(new ShowRewardVideoTask(this, ad, activity));
        }

        @Override
        public void onRewardVideoCached() {
        }
    }
}
