/*
 * Splash screen that prepares logging, identity and deep links, may show a startup ad or internal
 * image with a skip label, and then opens MainFrameActivity. performSetupView either calls
 * startLaunchFlow at once or waits for the privacy dialog's result. startLaunchFlow fires stage 0
 * of stageTrigger, schedules openMainTask as a timed fallback and starts background init.
 * loadStartupAd either shows an ad or fires stage 3, and skip taps and ad callbacks also fire
 * stage 3 or post tasks. openMainTask is both registered with stageTrigger and posted with a
 * delay, and it clears both holds on itself before it launches the main screen.
 */
package com.selvinor.SelneLio.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import butterknife.BindView;

import com.prilanor.android.ad.common.AdSource;
import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.annotation.WindowAnimator;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.ConditionTrigger;
import com.prilanor.android.file.WorkspaceManager;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.logcat.printer.file.LogFileWriteHelper;
import com.prilanor.android.module.account.LoginService;
import com.prilanor.android.module.ad.ADService;
import com.prilanor.android.module.api.ADAPI;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.ApplicationAPI;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.api.InitializerAPI;
import com.prilanor.android.module.api.LoginAPI;
import com.prilanor.android.module.api.MobLinkAPI;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.api.identify.IdentifyAPI;
import com.prilanor.android.module.base.LocalActivityBase;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.config.ConfigService;
import com.prilanor.android.module.file.AppFileProvider;
import com.prilanor.android.module.identification.service.IdentifyService;
import com.prilanor.android.module.statistics.StatisticsService;
import com.prilanor.android.module.youzan.api.MobLinkService;
import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.prilanor.android.third.common.deeplink.Platform;
import com.selvinor.SelneLio.AppInitializer;
import com.selvinor.SelneLio.CoreApplication;
import com.selvinor.SelneLio.FontSizeLib;
import com.selvinor.SelneLio.model.config.MConfig;
import com.selvinor.SelneLio.module.mainframe.helper.PrivacyHelper;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.mainframe.widget.PrivacyDialog;
import com.selvinor.SelneLio.service.CommonService;
import com.selvinor.SelneLio.track.SplashAdType;
import com.pingplusplus.android.R;

import app.dialog.ActivityKit;
import app.dialog.CallbackFuture;
import app.dialog.PreferenceStore;
import app.player.task.RampTask;
import app.player.task.ThreadPools;
import lib.base.android.device.DeviceChecker;
import app.handler.SystemInfo;
import app.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkRegistry;
import base.sdk.core.third.common.push.CallbackRegistry;
import base.sdk.core.third.common.push.PushChannel;
import app.glide.target.BitmapLoadTarget;
import app.glide.target.GlideRequestFactory;
import app.glide.target.ImageRequestBuilder;
import app.glide.target.RequestParams;
import app.logcat.service.ServiceDeathListener;
import logcat.util.ProcessUtils;
import app.media.api.AdHost;
import com.prilanor.android.utils.DisplayUtils;
import ad.core.StubAdLoadCallback;
import app.util.AppUtils;
import app.util.strings.MessageFormatter;
import app.splash.task.AdStartTrackTask;
import app.splash.task.AdTriggerTask;
import app.splash.task.ForwardUriAltAction;
import app.splash.task.InitStagesTask;
import app.splash.task.InitMediaTask;
import app.splash.task.ConfigCallback;
import app.splash.task.FlagCallback;
import app.splash.task.ProgressListener;
import app.splash.task.SkipAdTask;
import app.splash.task.SkipTouchListener;
import app.splash.task.SplashLauncher;
import app.splash.task.StartupClickListener;
import app.splash.task.StickerServiceStarter;
import app.splash.task.TabTextScaler;
import app.splash.task.TriggerTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@WindowAnimator
public class SplashActivity extends LocalActivityBase {
    /**
     * Every API field below gets a default implementation when the activity is constructed;
     * transient keeps them out of Java serialization.
     */
    @AutoWired
    public transient MobLinkAPI mobLinkAPI = new MobLinkService();
    @AutoWired
    public transient LoginAPI loginAPI = LoginService.INSTANCE;

    @AutoWired
    public transient CommonAPI commonAPI = CommonService.INSTANCE;
    @AutoWired
    public transient StatisticsAPI statisticsAPI = StatisticsService.INSTANCE;
    @AutoWired
    public transient AccountAPI accountAPI = AccountService.INSTANCE;
    @AutoWired
    public transient ConfigAPI configAPI = ConfigService.INSTANCE;
    @AutoWired
    public transient ADAPI adAPI = ADService.INSTANCE;
    @AutoWired
    public transient IdentifyAPI identifyAPI = new IdentifyService();
    @AutoWired
    public transient InitializerAPI initializerAPI = AppInitializer.INSTANCE;
    @AutoWired
    public transient ApplicationAPI applicationAPI = CoreApplication.getInstance();

    /**
     * All nine view fields below are assigned in the SplashActivity_ViewBinding constructor, which
     * also attaches the skip listener.
     */
    @BindView
    public FrameLayout adContainer;
    @BindView
    public FrameLayout appContainer;
    @BindView
    public ImageView ivMajorImage;

    @BindView
    public TextView tvCopyright;

    @BindView
    public TextView tvSkip;

    @BindView
    public ImageView ivGlobalizationLogo;

    @BindView
    public RelativeLayout rlContainer;

    @BindView
    public RelativeLayout layoutADDetail;

    @BindView
    public View viewClickFilter;

    public static final int NO_STAGE = 0;


    /**
     * Pausing the shared handler also pauses the skip countdown, which is created on this handler
     * in onDismissed.
     */
    @Override
    public void performPause() {
        super.performPause();
        handler.pause();
    }

    @Override
    public void performResume() {
        super.performResume();
        handler.resume();
    }

    /**
     * Stays null until the third-party ad's onDismissed starts the countdown, so SkipClickTask and
     * onLoadSuccess check for null before cancelling it.
     */
    public RampTask skipCountDown;


    /**
     * Fills the ad_skip_ad string with the seconds value; onDismissed calls it with 5 before the
     * countdown starts.
     */
    public static void showSkipText(SplashActivity splashActivity, int i) {
        splashActivity.tvSkip.setText(splashActivity.getAppString(R.string.ad_skip_ad,i));
    }

    /**
     * Picks the tracking key from the configured start ad source: GDT gives "gdtPosSplash", TT
     * gives "ttPosSplash", and any other source leaves the key empty. Exposure events are posted
     * after 1000 ms, while click events and all other types are posted at once.
     */
    public static void postAdEvent(SplashActivity splashActivity, SplashAdType splashAdType) {
        String adKey = "";
        AdSource startAdSource = splashActivity.configAPI.getConfig().ad.getStartAdSource();
        if (AdSource.GDT == startAdSource) {
            adKey = "gdtPosSplash";
        } else if (AdSource.TT == startAdSource) {
            adKey = "ttPosSplash";
        }
        AdStartTrackTask adStartTrackTask = new AdStartTrackTask(adKey,splashAdType);
        if (SplashAdType.EXPOSURE == splashAdType) {
            splashActivity.postDelay(adStartTrackTask, 1000);
        } else {
            splashActivity.post(adStartTrackTask);
        }
    }


    /**
     * appContainer is the container handed to adManager.handleClick, so clearing it drops the
     * third-party ad views with the activity.
     */
    @Override
    public void performDestroy() {
        super.performDestroy();
        if (appContainer != null) {
            appContainer.removeAllViews();
        }
    }

    /**
     * setIntent makes later getIntent calls return the new intent, and only then is it passed to
     * mobLinkAPI.
     */
    @Override
    public void performNewIntent(Intent intent) {
        super.performNewIntent(intent);
        setIntent(intent);
        mobLinkAPI.updateIntent(this, intent);
    }

    /**
     * Field initializers run in declaration order, so adAPI above is already set here. A null
     * manager makes loadStartupAd fire stage 3 instead of requesting a third-party ad.
     */
    @Nullable
    public AdHost adManager = adAPI.getManager(this);

    @Override
    public void performPreLoad(Bundle bundle) {
        super.performPreLoad(bundle);
        applyFlags(0, 0, 1048576, 512, 65536);
    }



    @Override
    public void performSetupView(@NonNull View view, @Nullable Bundle bundle) {
        super.performSetupView(view, bundle);

        // This branch runs only when AppUtils.isConfigTrue. It switches to a white background with
        // the globalization logo, hands the intent to the Firebase deep link handler, checks a
        // push token and forwards any goUrl argument.
        if (AppUtils.isConfigTrue()) {
            rlContainer.setBackgroundResource(R.color.white);
            ivGlobalizationLogo.setVisibility(View.VISIBLE);

            // Look up (and cache) the deep link handler registered for Firebase
            Platform platform = Platform.FIRE_BASE;
            Intent intent = getIntent();
            SplashLauncher launcher = new SplashLauncher(this,this);
            HashMap<Platform, String> handlerClasses = DeepLinkRegistry.INSTANCE.getClassNames();
            if (handlerClasses.containsKey(platform)) {
                HashMap handlers = DeepLinkRegistry.INSTANCE.getHandlers();
                Object instance = handlers.get(platform);
                // If reflection throws, instance stays null, nothing is cached, and the null check
                // below skips handling; a later setup tries to create the handler again.
                if (instance == null) {
                    try {
                        instance = Class.forName(handlerClasses.get(platform)).asSubclass(DeepLinkHandler.class).newInstance();
                        handlers.put(platform, instance);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                DeepLinkHandler deepLinkHandler = (DeepLinkHandler) instance;
                if (deepLinkHandler != null) {
                    deepLinkHandler.handle(intent, launcher);
                }
            }

            try {
                Iterator<Map.Entry<String, PushChannel>> iterator = CallbackRegistry.channels.entrySet().iterator();
                // Only the first channel in the map's iteration order is asked to check its device
                // token. An empty map does nothing, and any exception is printed without stopping
                // setup.
                if (iterator.hasNext()) {
                    iterator.next().getValue().checkDeviceToken();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String goUrl = getArgument("goUrl","");
            if (!goUrl.isEmpty()) {
                // With a live activity of the splash class the URI is forwarded now; otherwise
                // ForwardUriAltAction is registered with ActivityKit for that class and does the
                // forwarding later.
                if (ActivityKit.hasAliveActivity(ActivityKit.getSplashClass())) {
                    commonAPI.forwardUri(this,goUrl);
                } else {
                    ActivityKit.registerCallback(ActivityKit.getSplashClass(),
                            new ForwardUriAltAction(this,goUrl),3);
                }
            }
        }


        // The timer started here is stopped under "initAd" at the end of loadStartupAd.
        logger.startTimer();
        handler.setEnabled(true);

        // openMainTask is registered before the early return, so the trigger holds it on both
        // paths.
        stageTrigger.register(openMainTask);

        // When an activity of the splash class is already alive, logging, identity, privacy and ad
        // setup are all skipped and openMainTask is posted through postVisible.
        if (ActivityKit.hasAliveActivity(ActivityKit.getSplashClass())) {
            postVisible(openMainTask);
            return;
        }

        String logDirPath = AppFileProvider.get("log");
        // The log-file service is set up only in the main process. The death listener is static
        // and created only while null, so it is made at most once per process, and an unknown
        // process name becomes "app".
        if (ProcessUtils.isMainProcess(this)) {
            LogFileWriteHelper logFileWriteHelper = LogFileWriteHelper.INSTANCE;
            logFileWriteHelper.setLogFileDirPath(logDirPath);
            LogFileWriteHelper.fileConfig.dirPath = logDirPath;
            Context applicationContext = getApplicationContext();
            if (LogFileWriteHelper.serviceDeathListener == null) {
                String processName = ProcessUtils.getProcessName(applicationContext);
                LogFileWriteHelper.processName = processName == null ? "app" : processName;
                String dirPath = logFileWriteHelper.getLogFileDirPath();
                // openLogFileService below builds the connection around this listener.
                LogFileWriteHelper.serviceDeathListener = new ServiceDeathListener(applicationContext, dirPath);
            }
            logFileWriteHelper.openLogFileService(applicationContext, logFileWriteHelper.getLogFileDirPath());
        }

        // Identify init runs only for a logged-in account. A failure is logged and setup goes on,
        // and the finally block writes "init identify" whether or not init succeeded.
        if (accountAPI.isLogin()) {
            try {
                identifyAPI.init();
            } catch (Exception e) {
                logger.log(LoggerLevel.ERROR, e);
            } finally {
                logger.log(LoggerLevel.ERROR, "init identify");
            }
        }

        // Without prior privacy consent the PrivacyDialog is shown and its result future is
        // chained to FlagCallback instead of calling startLaunchFlow directly.
        if (PrivacyHelper.isAgreePrivacy()) {
            startLaunchFlow();
        } else {
            CallbackFuture.SimpleCallbackFuture<java.io.Serializable> privacyFuture =
                    new CallbackFuture.SimpleCallbackFuture<>();
            privacyFuture.watch(showDialog(PrivacyDialog.class, null));
            if (this == null) {
                privacyFuture.cancel();
            }
            privacyFuture.future().then(new FlagCallback(this));
        }
    }

    @UiThread
    @SuppressLint("MissingPermission")
    public final void loadStartupAd() {
        logger.log(LoggerLevel.ERROR, "STAGE_AD");
        // The workspace is initialized only once, with an AppFileProvider built on the
        // application.
        if (!WorkspaceManager.hasInit(AppFileProvider.class)) {
            WorkspaceManager.init(new AppFileProvider[]{new AppFileProvider(applicationAPI.getApplication())});
        }

        // The config request completes through ConfigCallback, while the rest of this method reads
        // the config that is already available.
        configAPI.getConfig(this.getAppContext(), new ConfigCallback(this));

        // When isConfigTrue holds, no ad is shown and no stage is fired from this method.
        if (!AppUtils.isConfigTrue()) {
            // An ad is shown only when PreferenceStore is initialized and the network is up;
            // otherwise stage 3 is fired at once below.
            if (PreferenceStore.instance.initialized && AppUtils.isNetworkAvailable(this.getAppContext())) {
                viewClickFilter.setOnTouchListener(new SkipTouchListener(this));

                // Places the skip label below the status bar: with a 24 px status bar and 14 dp at
                // density 3 (42 px), topMargin becomes 66 px.
                FrameLayout.LayoutParams pl = (FrameLayout.LayoutParams) tvSkip.getLayoutParams();
                pl.topMargin = SystemInfo.getStatusBarHeight(this.getAppContext()) + DisplayUtils.dpToPx(this.getAppContext(),14f);
                tvSkip.setLayoutParams(pl);

                String imageUrl = configAPI.getConfig().startup_image_url;
                MConfig.ADConfig ad = configAPI.getConfig().ad;

                MessageFormatter.newBuilderWith("ad source: ")
                        .append(ad.getStartAdSource())
                        .toString();

                // Four cases, checked in order: ad start "close" fires stage 3; an internal ad
                // with a non-empty image URL shows that image; noAD equal to 1 or a missing
                // adManager fires stage 3; anything else requests a third-party ad.
                if ("close".equals(ad.start)) {
                    stageTrigger.trigger(3);
                } else if (ad.isStartInternalAd() && !TextUtils.isEmpty(imageUrl)) {
                    ImageRequestBuilder request = GlideRequestFactory.from(this)
                            .loadWithUrl(ivMajorImage,imageUrl);
                    RequestParams params = request.params;
                    params.prepare();
                    // Set after prepare(), so a bitmap kept in memory from an earlier load is not
                    // reused.
                    params.skipMemoryCache = true;
                    request.listener = new BitmapLoadTarget(){
                        @Override
                        public void onBitmap(@Nullable Bitmap bitmap) {
                            tvSkip.setVisibility(View.VISIBLE);
                            tvSkip.setText(R.string.ad_skip_ing);
                            layoutADDetail.setVisibility(View.VISIBLE);

                            rlContainer.setBackgroundResource(R.drawable.bg_ad_gradient);
                        }
                    };
                    // TriggerTask is scheduled at once for 3000 ms later, whether or not the
                    // bitmap ever arrives.
                    postDelay(new TriggerTask(this), 3000);

                    layoutADDetail.setOnClickListener(new StartupClickListener(this));
                } else if (1 == accountAPI.getService().noAD || adManager == null){
                    stageTrigger.trigger(3);
                } else {
                    tvSkip.setVisibility(View.VISIBLE);
                    // The label stays unclickable until onDismissed has created the countdown that
                    // a skip tap cancels.
                    tvSkip.setClickable(false);

                    adManager.handleClick(appContainer, tvSkip, new TencentADClickListener());
                }
            } else {
                stageTrigger.trigger(3);
            }
        }

        logger.stopTimer("initAd");
    }

    /**
     * Receives the third-party ad callbacks. clicked is set in onLoadSuccess and cleared in
     * onDismissed, and skipCountDown is started in onDismissed and cancelled in onLoadSuccess.
     */
    public class TencentADClickListener extends StubAdLoadCallback {
        public boolean clicked = false;
        public final SplashActivity owner = SplashActivity.this;

        @Override
        public void onAdsLoaded(@NonNull List list) {
            throw new UnsupportedOperationException("");
        }

        @Override
        public void onError(int i, @NonNull String message) {
            logger.log(LoggerLevel.DEBUG, "onAdError: code="+i+", error="+message);
            postUI(new AdTriggerTask(this));
        }

        @Override
        public void onLoadSuccess(String responseJson) {
            logger.log(LoggerLevel.DEBUG, "onAdClick: "+responseJson);
            this.clicked = true;
            tvSkip.setText(R.string.ad_skip_ing);
            if (skipCountDown != null) {
                skipCountDown.cancel(false);
            }
            postAdEvent(SplashActivity.this, SplashAdType.CLICK);
        }

        @Override
        public void onShown() {
            postUI(new SkipAdTask(this));
        }

        @Override
        public void onDismissed() {
            logger.log(LoggerLevel.DEBUG, "onADPresent: ");
            layoutADDetail.setVisibility(View.VISIBLE);
            showSkipText(SplashActivity.this,5);
            RampTask countDown = RampTask.create(
                    handler,
                    5, 0, -1, 1000,
                    new ProgressListener(SplashActivity.this)
            );
            countDown.advance();
            // The countdown is stored only after advance(), which is the reference that
            // SkipClickTask and onLoadSuccess cancel.
            skipCountDown = countDown;
            tvSkip.setClickable(true);
            clicked = false;

            if (!AppUtils.isConfigTrue()) {
                rlContainer.setBackgroundResource(R.drawable.bg_ad_gradient);
            }

            postAdEvent(SplashActivity.this, SplashAdType.EXPOSURE);
        }
    }

    @AnyThread
    public final void startLaunchFlow() {
        // Registers TabTextScaler in FontSizeLib's map under PagerSlidingTabStrip.
        TabTextScaler fontSize = TabTextScaler.INSTANCE;
        FontSizeLib.Companion.getFontSizeViewMaps().put(PagerSlidingTabStrip.class,fontSize);


        // The try guards only the posting of InitMediaTask, not its run. The finally block logs
        // "initMedia" in either case.
        try {
            postUI(new InitMediaTask(this));
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
        } finally {
            logger.log(LoggerLevel.ERROR, "initMedia");
        }
        postUI(new StickerServiceStarter(this));
        // A repeat call stops here once stage 0 is prepared, but only after posting the media and
        // sticker tasks again.
        if (stageTrigger.isPrepared(0)) return;

        stageTrigger.trigger(0);

        if (DeviceChecker.needsWarning(this)) {
            showToast(getAppString(R.string.device_model_warning));
        }

        // This is the fallback for opening the main screen: 3000 ms when isConfigTrue holds, and
        // 8000 ms otherwise, which is the case where loadStartupAd may show an ad.
        if (AppUtils.isConfigTrue()) {
            postDelay(openMainTask, 3000);
        } else {
            postDelay(openMainTask, 8000);
        }

        logger.log(LoggerLevel.ERROR, "STAGE_PERMISSION");
        // Remaining init runs in InitStagesTask on a background pool, not on the calling thread.
        ThreadPools.executeAsync(new InitStagesTask(this));
    }

    /**
     * Stages 0 to 3. startLaunchFlow fires stage 0, the skip and no-ad paths fire stage 3, and
     * openMainTask is the registered target.
     */
    public final ConditionTrigger<Integer> stageTrigger = new ConditionTrigger<>(
            0,
            1,
            2,
            3
    );

    public final Runnable openMainTask = new Runnable() {
        @Override
        public void run() {
            // Drops the pending timeout copy of this task and the trigger's hold on it, so that a
            // run through either one is not followed by a second run through the other.
            handler.removeCallbacks(this);
            stageTrigger.register(null);

            // The extra is read with getSerializable and cast, so a stored value that is not a
            // String throws ClassCastException here.
            Intent intent = new Intent(getAppContext(), MainFrameActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra(

                    "dispatch_url_after_open",
                    (String) arguments.bundle.getSerializable("dispatch_url_after_open")
            );
            ActivityKit.launchIntent(SplashActivity.this, intent, null);

            // If MainFrameActivity is already alive the splash finishes now; otherwise
            // MainFrameActivity.class is handed to appendFinish instead of finishing at once.
            if (ActivityKit.hasAliveActivity(MainFrameActivity.class)) {
                performFinish();
            } else {
                appendFinish(MainFrameActivity.class);
            }
        }
    };



    /** The skip tap is being handled. */
    public void preClick() {
        logger.log(LoggerLevel.DEBUG, "skip tapped");
    }

    /** The skip tap ran its action. */
    public void postClick() {
        logger.log(LoggerLevel.DEBUG, "skip done");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.base_module_page_splash;
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        // Returns the application context rather than the activity, so config and network calls do
        // not receive the activity.
        return getApplicationContext();
    }
}
