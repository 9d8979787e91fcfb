/*
 * Connects the com.qq.e ad SDK to AdProvider for native express list ads, banners and splash ads.
 * The constructor starts the SDK. For every type except Welcome it also builds a NativeExpressAD,
 * whose listener wraps loaded views as GdtNativeAdView and posts notifier runnables through the
 * provider's handler. Each splash load creates a new SplashAD with a SplashListener, and each
 * banner load replaces any earlier UnifiedBannerView. Listeners hold the provider and views only
 * through weak references and drop events once those are collected. A Welcome provider can only
 * show splashes: its load always ends in GdtInvalidStateNotifier.
 */
package com.prilanor.android.ad.gdt;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.prilanor.android.ad.common.ADType;
import com.prilanor.android.ad.common.AdProvider;
import com.prilanor.android.ad.common.AdSource;
import ad.core.AdLoadCallback;
import ad.core.AdRequest;
import ad.core.AdView;
import ad.core.SizeRatio;
import ad.core.StubAdLoadCallback;
import ad.gdt.GdtBannerAttachRunnable;
import ad.gdt.GdtEmptyNotifier;
import ad.gdt.GdtErrorNotifier;
import ad.gdt.GdtInvalidStateNotifier;
import ad.gdt.GdtListNotifier;
import ad.gdt.GdtNativeAdView;
import ad.gdt.GdtSplashDismissNotifier;
import ad.gdt.GdtSplashEmptyNotifier;
import ad.gdt.GdtSplashEndNotifier;
import ad.gdt.GdtSplashErrorNotifier;
import ad.gdt.GdtSplashListenerCheck;
import ad.gdt.GdtSplashTickNotifier;
import ad.gdt.GdtUnknownErrorNotifier;
import com.prilanor.android.annotation.DoNotStrip;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@DoNotStrip
public class GdtExpressAdProvider extends AdProvider<GdtNativeAdView> {

    /**
     * Null exactly when config.type is Welcome; assigned once in the constructor.
     */
    private final NativeExpressAD mAdManager;
    /**
     * At most one banner at a time; loadBannerAd destroys the earlier one before building another.
     */
    private UnifiedBannerView bannerView;
    private SplashAD mSplashAD;

    public GdtExpressAdProvider(final Context context, final Handler handler, String appId, AdRequest config) {
        super(context, handler, appId, config);
        // 初始化广告管理者
        GDTAdSdk.init(context, appId);
        // A global SDK setting, applied before any ad object is built.
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        this.source = AdSource.GDT;
        // Welcome configs are splash-only, so no NativeExpressAD exists; checkState and load both
        // branch on this null.
        if (config.type == ADType.Welcome) {
            mAdManager = null;
        } else {
            // Full width, content height; the listener holds this provider only weakly, so the SDK
            // does not keep it alive.
            mAdManager = new NativeExpressAD(context, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                    config.name, new NativeExpressListener<GdtNativeAdView>(this));
        }
    }

    /**
     * Uses config.name as the placement and passes readTimeout as an int, for example 3000 stays
     * 3000. It shows the container before fetchAndShowIn, and outcomes arrive through
     * SplashListener.
     */
    private void loadSplashAd(@NotNull ViewGroup container, @Nullable View allowSkip) {
        Log.e(TAG, "loadSplash");

        mSplashAD = new SplashAD(container.getContext(), config.name, new SplashListener(this), (int) readTimeout);
        container.setVisibility(View.VISIBLE);
        mSplashAD.fetchAndShowIn(container);
    }

    private void interstitialAd() {

    }

    @Override
    public boolean checkState() {
        // A Welcome config passes the first test with a null manager, and any other type passes
        // because the constructor always built one; appId and config.name must still be non-empty.
        return (mAdManager != null || config.type == ADType.Welcome) && super.checkState();
    }

    @Override
    public void load(int count) {
        super.load(count);
        // The extra null check routes Welcome providers to the invalid-state path even when
        // checkState is true; otherwise count is the number of ads requested from the SDK.
        if (checkState() && mAdManager != null) {
            mAdManager.loadAD(count);
        } else {
            Log.e(TAG, "invalid state");
            post(new GdtInvalidStateNotifier(this));
        }
    }

    /**
     * The container's context must be an AppCompatActivity or the cast throws; callback may be
     * null because BannerListener checks it.
     */
    public void loadBannerAd(@NonNull ViewGroup container, @Nullable AdLoadCallback callback) {
        if (null != bannerView) {
            bannerView.destroy();
            bannerView = null;
        }

        BannerListener listener = new BannerListener(container, config.size, callback);

        bannerView = new UnifiedBannerView((AppCompatActivity) container.getContext(), config.name, listener);
        // Set after the view exists, because the view needs the listener first, and before loadAD,
        // so onADReceive can read it.
        listener.bannerRef = new WeakReference<>(bannerView);

        bannerView.loadAD();
        Log.e("GdtExpressAdProvider", "loadBannerAd");
    }

    @Override
    public void loadSplash(@NonNull ViewGroup adContainer, StubAdLoadCallback listener) {
        super.loadSplash(adContainer, listener);
        // This overload has no skip view, so null is passed on.
        loadSplashAd(adContainer, null);
    }

    @Override
    public void setReadTimeout(int readTimeout) {
        super.setReadTimeout(readTimeout);
    }

    @Override
    public void loadSplash(@NonNull ViewGroup adContainer, @NonNull View allowSkip, StubAdLoadCallback listener) {
        super.loadSplash(adContainer, allowSkip, listener);
        loadSplashAd(adContainer, allowSkip);
    }

    /**
     * Each handler returns early once the provider is collected; otherwise it posts a notifier so
     * follow-up work runs on the provider's handler.
     */
    public static final class NativeExpressListener<T extends AdView> implements NativeExpressAD.NativeExpressADListener {

        public WeakReference<GdtExpressAdProvider> providerRef;

        public NativeExpressListener(GdtExpressAdProvider provider) {
            this.providerRef = new WeakReference<>(provider);
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            Log.e("GdtExpressAdProvider", new StringBuilder("onADLoaded: ").append(list.size()).toString());
            GdtExpressAdProvider provider = providerRef.get();
            if (provider == null) return;
            // Keeps the SDK's order and size, so three views give three GdtNativeAdView items,
            // each tagged with the provider's type and name.
            List<GdtNativeAdView> adList = new ArrayList<>(list.size());
            for (NativeExpressADView view : list) {
                adList.add(new GdtNativeAdView(provider.config.type, provider.config.name, view));
            }
            provider.post(new GdtListNotifier(provider, adList));
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            Log.e("GdtExpressAdProvider", new StringBuilder("onRenderFail").append(nativeExpressADView.getBoundData()).toString());
            GdtExpressAdProvider provider = providerRef.get();
            if (provider == null) return;
            // A render failure of any single view is reported as GdtUnknownErrorNotifier.
            provider.post(new GdtUnknownErrorNotifier(provider));
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            GdtExpressAdProvider provider = providerRef.get();
            if (provider == null) return;
            // Clicks are posted as GdtEmptyNotifier.
            provider.post(new GdtEmptyNotifier(provider));
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.e("GdtExpressAdProvider", new StringBuilder("onNoAD: code: ").append(adError.getErrorCode()).append("; msg: ").append(adError.getErrorMsg()).append("}").toString());
            GdtExpressAdProvider provider = providerRef.get();
            if (provider == null) return;
            // The SDK's AdError is passed on unchanged, so its code and message reach the
            // notifier.
            provider.post(new GdtErrorNotifier(provider, adError));

        }
    }

    /**
     * Holds the container and banner weakly and forwards only clicks and failures to the optional
     * callback; attaching the banner is left to GdtBannerAttachRunnable.
     */
    public static class BannerListener implements UnifiedBannerADListener {

        public WeakReference<ViewGroup> containerRef;
        public WeakReference<UnifiedBannerView> bannerRef;
        public SizeRatio config;
        public AdLoadCallback callback;

        public BannerListener(ViewGroup container, SizeRatio config, AdLoadCallback callback) {
            this.containerRef = new WeakReference<>(container);
            this.config = config;
            this.callback = callback;
        }

        @Override
        public void onADReceive() {
            Log.e("GdtAdProvider", "onADReceive");
            ViewGroup container = containerRef.get();
            UnifiedBannerView bannerView = bannerRef.get();
            if (container != null && bannerView != null) {
                // Deferred onto the container's message queue, and skipped if either the container
                // or the banner has been collected.
                container.post(new GdtBannerAttachRunnable(this, bannerView, container));
            }
        }

        @Override
        public void onADExposure() {
            Log.e("GdtAdProvider", "onADExposure");
        }

        @Override
        public void onADClicked() {
            if (callback != null) {
                // A click is reported as onLoadSuccess with an empty extra string.
                callback.onLoadSuccess("");
            }
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADClosed() {
            Log.e("GdtAdProvider", "onADClosed");
            ViewGroup container = containerRef.get();
            UnifiedBannerView bannerView = bannerRef.get();
            if (container != null) {
                // Clears every child of the container, not only the banner.
                container.removeAllViews();
            }
            if (bannerView != null) {
                bannerView.destroy();
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.e("GdtAdProvider", "onNoAD");
            if (callback != null) {
                // The code is always 0; the SDK's error code is not passed on.
                callback.onError(0, adError.getErrorMsg());
            }
        }
    }

    /**
     * Each splash event is logged, then posted as its own notifier when the provider is still
     * reachable.
     */
    public static class SplashListener implements SplashADListener  {

        public WeakReference<GdtExpressAdProvider> providerRef;
        public SplashListener(GdtExpressAdProvider provider) {
            this.providerRef = new WeakReference<>(provider);
        }

        @Override
        public void onADDismissed() {
            Log.e("GdtExpressAdProvider", "onADDismissed");
            GdtExpressAdProvider provider = providerRef.get();
            if (provider == null) return;
            provider.post(new GdtSplashDismissNotifier(provider));
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.e("GdtExpressAdProvider", new StringBuilder("onADError: ").append(adError.getErrorCode()).append(", ").append(adError.getErrorMsg()).toString());
            GdtExpressAdProvider provider = providerRef.get();
            if (provider == null) return;
            provider.post(new GdtSplashErrorNotifier(provider, adError));
        }

        @Override
        public void onADPresent() {
            Log.e("GdtExpressAdProvider", "onADPresent");
            GdtExpressAdProvider provider = providerRef.get();
            if (provider == null) return;
            // Presentation of the splash is posted as GdtSplashEndNotifier.
            provider.post(new GdtSplashEndNotifier(provider));
        }

        @Override
        public void onADClicked() {
            Log.e("GdtExpressAdProvider", "onADClicked");
            GdtExpressAdProvider provider = providerRef.get();
            if (provider == null) return;
            provider.post(new GdtSplashEmptyNotifier(provider));
        }

        @Override
        public void onADTick(long l) {
            Log.e("GdtExpressAdProvider", "onADTick: " + l);
            GdtExpressAdProvider provider = providerRef.get();
            if (provider == null) return;
            // The SDK's tick value l is passed through unchanged.
            provider.post(new GdtSplashTickNotifier(provider, l));
        }

        @Override
        public void onADExposure() {
            Log.e("GdtExpressAdProvider", "onADExposure");
            GdtExpressAdProvider provider = providerRef.get();
            if (provider == null) return;
            provider.post(new GdtSplashListenerCheck(provider));
        }

        @Override
        public void onADLoaded(long l) {

        }
    }

}
