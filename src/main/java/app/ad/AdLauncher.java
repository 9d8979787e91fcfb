/*
 * Requests and shows ads for four placements. Three methods read a placement's AdSource from the
 * config service, map GDT or TT to an id key, and pass an AdRequest to AdLoader: a search banner
 * and an album banner attached into a caller's ViewGroup, and a full-screen welcome ad loaded into
 * a container. setListener loads a reward video through TTAdProvider whatever the configured
 * sources are. Every method stops early when AppUtils.isConfigTrue() holds. The activity and
 * handler come once from the ViewComponent given to the constructor.
 */
package app.ad;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.prilanor.android.ad.common.ADType;
import com.prilanor.android.ad.common.AdProvider;
import com.prilanor.android.ad.common.AdSource;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.module.ad.ThirdAdPageName;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.config.ConfigService;

import ad.core.AdHostStub;
import ad.core.AdListCallback;
import ad.core.AdLoader;
import ad.core.AdParamsHolder;
import ad.core.AdRequest;
import ad.core.AdView;
import ad.core.EmptyAdLoadCallback;
import ad.core.SizeRatio;
import ad.core.StubAdLoadCallback;

import app.ad.tt.task.TTAdProvider;
import app.ad.AdIdResolver;
import app.media.api.AdHost;
import app.handler.SystemInfo;
import com.prilanor.android.utils.DisplayUtils;
import app.list.index.RewardDialogCallback;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@Deprecated
public class AdLauncher implements AdHost {

    /**
     * Its service's noAD value of 1 turns off the search and album banners; getUser().id goes with
     * reward requests.
     */
    @AutoWired
    public transient AccountAPI accountAPI = AccountService.INSTANCE;

    /**
     * Supplies the AdSource for each placement, the debug flag that picks the test reward key, and
     * reward settings.
     */
    @AutoWired
    public transient ConfigAPI configAPI = ConfigService.INSTANCE;

    /**
     * Serves as the provider context, the screen-size source and the liveness check before a
     * loaded banner is attached.
     */
    public AppCompatActivity activity;

    public Handler handler;

    /**
     * Every provider made by the banner and splash methods is added here, and this class never
     * removes or releases them.
     */
    public List<AdProvider> providers;

    /**
     * A new instance replaces this one on each setListener call.
     */
    public TTAdProvider ttAdProvider;

    public AdLauncher(@NonNull ViewComponent viewComponent) {
        this.activity = viewComponent.getTheActivity();
        this.handler = viewComponent.getHandler();
        this.providers = new ArrayList();
    }

    /**
     * Loads one search-page banner into viewGroup and returns whether a load was started. It
     * returns false when isConfigTrue holds, when noAD is 1, or when the search source is neither
     * GDT nor TT. runnable runs only after an ad has been attached, not when loading fails or
     * returns nothing.
     */
    @Override
    public boolean dispatchBack(@NotNull final ViewGroup viewGroup, @Nullable final Runnable runnable) {
        String adKey;
        if (AppUtils.isConfigTrue()) {
            return false;
        }
        AdSource searchAdSource = this.configAPI.getConfig().ad.getSearchAdSource();
        // With noAD set to 1, adKey stays empty, so no provider is made and false is returned
        // whatever the source.
        if (1 == this.accountAPI.getService().noAD) {
            adKey = "";
        } else if (AdSource.GDT == searchAdSource) {
            adKey = "gdtPosSearch";
        } else {
            adKey = AdSource.TT == searchAdSource ? "ttPosSearch" : "";
        }
        if (!TextUtils.isEmpty(adKey)) {
            AppCompatActivity appCompatActivity = this.activity;
            // Banner width in dp is the screen width less 32 dp of margin: a 1080 px screen at
            // density 3 gives 1080 − 96 = 984 px, which is 328 dp.
            final int pxToDp = (int) DisplayUtils.pxToDp(appCompatActivity, SystemInfo.getScreenSize(appCompatActivity).getWidth() - DisplayUtils.dpToPx(this.activity, 32.0f));
            final String adId = AdIdResolver.resolve(adKey);
            // Height keeps a 600:150 ratio to the width, so 328 dp wide gives (int)(328 × 150 /
            // 600) = 82 dp.
            AdProvider createProvider = AdLoader.createProvider(this.activity, this.handler, searchAdSource, new AdRequest(ADType.Loop, adId, new SizeRatio(Integer.valueOf(pxToDp), Integer.valueOf((int) (((pxToDp * 1.0f) * 150.0f) / 600.0f)))), new EmptyAdLoadCallback<AdView>() {
                @Override
                public void onAdsLoaded(@NonNull final List<AdView> list) {
                    AppCompatActivity appCompatActivity2 = AdLauncher.this.activity;
                    boolean activityGone = true;
                    // Results that arrive after the activity is null or finishing are dropped, as
                    // are empty lists; only the first AdView is used.
                    if (!(appCompatActivity2 == null || appCompatActivity2.isFinishing())) {
                        activityGone = false;
                    }
                    if (activityGone || list.isEmpty()) {
                        return;
                    }
                    // On a render error the container is cleared and the ad detached, so the
                    // failed ad's view is not left in place.
                    list.get(0).listener = new AdHostStub() {
                        @Override
                        public void onError(int code, String message) {
                            ViewGroup viewGroup2 = viewGroup;
                            if (viewGroup2 != null) {
                                viewGroup2.removeAllViews();
                            }
                            list.get(0).detach();
                        }
                    };
                    list.get(0).attach(viewGroup, null);
                    Runnable runnable2 = runnable;
                    if (runnable2 != null) {
                        runnable2.run();
                    }
                    // Exposure is reported only after the attach, with the ad's getTitle2() value.
                    AdStatistics.reportAdExposure(adId, list.get(0).getTitle2(), ThirdAdPageName.SEARCH);
                }

                // Click reporting is tied to onLoadSuccess, and its message is ignored.
                @Override
                public void onLoadSuccess(String message) {
                    AdStatistics.reportAdClick(adId, ThirdAdPageName.SEARCH);
                }
            });
            // Requests a single ad, then keeps the provider in providers.
            createProvider.load(1);
            this.providers.add(createProvider);
        }
        // A non-empty key can only come from GDT or TT, so this is true exactly when a load was
        // started above.
        return (searchAdSource == AdSource.None || TextUtils.isEmpty(adKey)) ? false : true;
    }

    /**
     * Works like dispatchBack for the album placement. Here the banner uses the full screen width,
     * is attached with MATCH_PARENT in both directions, and nothing runs after the attach.
     */
    @Override
    public boolean isAttached(@NotNull final ViewGroup viewGroup) {
        String adKey;
        if (AppUtils.isConfigTrue()) {
            return false;
        }
        AdSource albumAdSource = this.configAPI.getConfig().ad.getAlbumAdSource();
        if (1 == this.accountAPI.getService().noAD) {
            adKey = "";
        } else if (AdSource.GDT == albumAdSource) {
            adKey = "gdtPosAlbum";
        } else {
            adKey = AdSource.TT == albumAdSource ? "ttPosAlbum" : "";
        }
        if (!TextUtils.isEmpty(adKey)) {
            AppCompatActivity appCompatActivity = this.activity;
            // Height follows a 640:100 ratio, so a 360 dp width gives (int)(360 × 100 / 640) = 56
            // dp.
            final int pxToDp = (int) DisplayUtils.pxToDp(appCompatActivity, SystemInfo.getScreenSize(appCompatActivity).getWidth());
            final String adId = AdIdResolver.resolve(adKey);
            AdProvider createProvider = AdLoader.createProvider(this.activity, this.handler, albumAdSource, new AdRequest(ADType.Loop, adId, new SizeRatio(Integer.valueOf(pxToDp), Integer.valueOf((int) (((pxToDp * 1.0f) * 100.0f) / 640.0f)))), new EmptyAdLoadCallback<AdView>() {
                @Override
                public void onAdsLoaded(@NonNull final List<AdView> list) {
                    AppCompatActivity appCompatActivity2 = AdLauncher.this.activity;
                    boolean activityGone = true;
                    if (!(appCompatActivity2 == null || appCompatActivity2.isFinishing())) {
                        activityGone = false;
                    }
                    if (activityGone || list.isEmpty()) {
                        return;
                    }
                    list.get(0).listener = new AdHostStub() {
                        @Override
                        public void onError(int code, String message) {
                            ViewGroup viewGroup2 = viewGroup;
                            if (viewGroup2 != null) {
                                viewGroup2.removeAllViews();
                            }
                            list.get(0).detach();
                        }
                    };
                    list.get(0).attach(viewGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    AdStatistics.reportAdExposure(adId, list.get(0).getTitle2(), ThirdAdPageName.ALBUM);
                }

                @Override
                public void onLoadSuccess(String message) {
                    AdStatistics.reportAdClick(adId, ThirdAdPageName.ALBUM);
                }
            });
            createProvider.load(1);
            this.providers.add(createProvider);
        }
        return (albumAdSource == AdSource.None || TextUtils.isEmpty(adKey)) ? false : true;
    }

    /**
     * Starts a welcome ad in viewGroup and returns whether one was started. Unlike the banner
     * methods it never checks noAD; only isConfigTrue and the start source decide.
     * stubAdLoadCallback is passed both to the request and to loadSplash.
     */
    @Override
    public boolean handleClick(final ViewGroup viewGroup, @NonNull final View view, final StubAdLoadCallback stubAdLoadCallback) {
        String adKey;
        if (AppUtils.isConfigTrue()) {
            return false;
        }
        AdSource startAdSource = this.configAPI.getConfig().ad.getStartAdSource();
        if (AdSource.GDT == startAdSource) {
            adKey = "gdtPosSplash";
        } else {
            adKey = AdSource.TT == startAdSource ? "ttPosSplash" : "";
        }
        if (!TextUtils.isEmpty(adKey)) {
            int width = SystemInfo.getScreenSize(this.activity).getWidth();
            // The ad area takes about 83% of the screen height: 2340 px tall gives (int)(2340 ×
            // 0.83358324) = 1950 px.
            int height = (int) (SystemInfo.getScreenSize(this.activity).getHeight() * 0.83358324f);
            // The request carries the size twice, first in dp as Floats and then in pixels as
            // Integers.
            AdProvider createProvider = AdLoader.createProvider(this.activity, this.handler, startAdSource, new AdRequest(ADType.Welcome, AdIdResolver.resolve(adKey), new SizeRatio(Float.valueOf(DisplayUtils.pxToDp(this.activity, width)), Float.valueOf(DisplayUtils.pxToDp(this.activity, height))), new SizeRatio(Integer.valueOf(width), Integer.valueOf(height))), stubAdLoadCallback);
            AdSource adSource = AdSource.GDT;
            // The read timeout is 2000 for GDT and 3000 for TT, the only other source that reaches
            // this line.
            createProvider.setReadTimeout(adSource == startAdSource ? 2000 : 3000);
            createProvider.loadSplash(viewGroup, view, stubAdLoadCallback);
            this.providers.add(createProvider);
        }
        return (startAdSource == AdSource.None || TextUtils.isEmpty(adKey)) ? false : true;
    }

    /**
     * When isConfigTrue holds, the callback must be a RewardDialogCallback because of the cast. It
     * is then told the load failed with code -1 and a message that this edition has no ads.
     */
    @Override
    public void setListener(AdListCallback<AdParamsHolder> adListCallback) {
        if (AppUtils.isConfigTrue()) {
            ((RewardDialogCallback) adListCallback).onLoadFailed(-1, "国际版暂不支持广告");
            return;
        }
        // Debug configurations use the test video key instead of the normal one.
        String adId = AdIdResolver.resolve(this.configAPI.isDebug() ? "ttPosTestVideo" : "ttPosVideo");
        // Built on the application context with the id resolved from "ttId".
        this.ttAdProvider = new TTAdProvider(this.activity.getApplicationContext(), AdIdResolver.resolve("ttId"), true);
        Size2D screenSize = SystemInfo.getScreenSize(this.activity);
        // Screen width and height are converted to whole dp before they go to the reward request.
        int pxToDp = (int) DisplayUtils.pxToDp(this.activity, screenSize.getWidth());
        int pxToDp2 = (int) DisplayUtils.pxToDp(this.activity, screenSize.getHeight());
        TTAdProvider tTAdProvider = this.ttAdProvider;
        AppCompatActivity appCompatActivity = this.activity;
        String rewardName = this.configAPI.getConfig().ad.reward_name;
        this.configAPI.getConfig().ad.getRewardAmount();
        // The user id from the account service goes along with the request, and adListCallback
        // receives the outcome.
        tTAdProvider.loadRewardAd(appCompatActivity, adId, this.accountAPI.getUser().id, pxToDp, pxToDp2, adListCallback);
    }
}
