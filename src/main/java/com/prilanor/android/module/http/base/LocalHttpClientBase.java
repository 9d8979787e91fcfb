/*
 * Configures the app's HTTP stack and decorates every request through one shared error handler.
 * The first constructor call stores the Application and installs process-wide defaults for HTTP
 * requests, Glide image headers and the video player; every call then passes the static
 * errorHandler and hostSwitcher to HttpClientBase.init. HttpErrorHandler adds signing, device,
 * locale and tracking headers before each request, maps error codes to upgrade, maintenance or
 * re-login flows, and reads A/B-test headers from each response. Because the handler reads the
 * static application and channel, a client must be constructed before requests run.
 */
package com.prilanor.android.module.http.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.prilanor.android.analysis.common.Analysis;
import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.file.WorkspaceManager;
import com.prilanor.android.httpcommon.BHBHostSwitcher;
import com.prilanor.android.httpcommon.DebugConfig;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcommon.HttpClientHandler;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.httpcore.internal.CacheStrategy;
import com.prilanor.android.module.account.LoginService;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.api.InitializerAPI;
import com.prilanor.android.module.api.LoginAPI;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.common.R;
import com.prilanor.android.module.common.helper.AppLanguageKits;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.config.ConfigService;
import com.prilanor.android.module.file.AppFileProvider;
import com.prilanor.android.module.statistics.StatisticsService;
import com.selvinor.SelneLio.AppInitializer;
import com.selvinor.SelneLio.service.CommonService;

import h.d.a.callback.TrackerAdapter;
import app.dialog.ActivityKit;
import app.dialog.BundleStore;
import app.dialog.ComponentCallback2;
import app.dialog.PreferenceStore;
import app.hash.HashUtils;
import app.handler.AppConfig;
import app.handler.KeyboardUtils;
import app.handler.SystemInfo;
import app.file.util.FileWorkspace;
import app.glide.target.GlideHeaders;
import app.glide.target.ImageRequestBuilder;
import app.log2.Logger;
import app.exo.cache.CorePlayer;
import app.exo.cache.UrlState;
import app.exo.cache.PreloadHelper;
import app.http.core.CacheConfig;
import app.http.core.HttpDefaults;
import app.http.core.HttpDispatch;
import app.http.core.HttpRequest;
import app.http.core.HttpResponse;
import app.sensor.abtest.SensorAbTestManager;
import app.bridedex.ApkHashTask;
import app.bridedex.ApiHostSwitcher;
import app.player.task.ThreadPools;
import app.toast.ToastManager;
import app.album.matte.DeviceIdHelper;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Interceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalHttpClientBase extends HttpClientBase {
    /**
     * These service fields are bound to their singletons in the static initializer below, so they
     * are set as soon as the class loads.
     */
    @AutoWired
    public static transient ConfigAPI configApi;

    @AutoWired
    public static transient AccountAPI accountApi;

    @AutoWired
    public static transient StatisticsAPI statisticsApi;

    @AutoWired
    public static transient CommonAPI commonApi;

    @AutoWired
    public static transient InitializerAPI initializerApi;

    public static final Handler mainHandler;
    /**
     * One handler and one host switcher are shared by every client, since each constructor passes
     * them to HttpClientBase.init.
     */
    public static final HttpErrorHandler errorHandler;
    public static final BHBHostSwitcher hostSwitcher;

    static {
        configApi = ConfigService.INSTANCE;
        accountApi = AccountService.INSTANCE;
        statisticsApi = StatisticsService.INSTANCE;
        commonApi = CommonService.INSTANCE;
        initializerApi = AppInitializer.INSTANCE;

        // Runnables posted here run on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        errorHandler = new HttpErrorHandler();
        hostSwitcher = new ApiHostSwitcher();
    }

    @DoNotStrip
    public static class HttpErrorHandler implements HttpClientHandler {
        private static final Logger LOGCAT = new Logger(HttpErrorHandler.class.getSimpleName(), null);
        @AutoWired
        private transient LoginAPI loginAPI;
        @AutoWired
        private transient CommonAPI commonAPI;

        private final FileWorkspace fileWorkspace;

        private HttpErrorHandler() {
            loginAPI = LoginService.INSTANCE;
            commonAPI = CommonService.INSTANCE;
            // May be null, in which case onPreRequest switches request caching off instead of
            // failing.
            fileWorkspace = WorkspaceManager.get(AppFileProvider.class);
        }

        @Override
        public void onHandleError(@NonNull ClientError e) {
            // Only the last four digits pick the branch, e.g. code 25004 gives 5004 and opens the
            // maintenance page, while 401 stays 401.
            switch (e.getCode() % 10000) {
                case 5000:
                    commonAPI.forwardUri(ActivityKit.getVisibleTop(), configApi.getConfig().beta_version_upgrade_url);
                    break;
                case 5004:
                    commonAPI.forwardUri(ActivityKit.getVisibleTop(), configApi.getConfig().server_maintenance_url);
                    break;
                case 1060:
                    // Unlike 401 and 403, this runs even if the error was already handled.
                    loginAPI.alertLogout(e);
                    break;
                case 401:
                case 403:
                    // Skipped when a caller already handled the error; otherwise an event is
                    // posted, a toast is shown, stored account data is cleared and login opens on
                    // the top activity.
                    if (!e.isHandled()) {
                        statisticsApi.postEvent("my_logout_other");
                        ToastManager.showDefault(application, Gravity.CENTER, application.getString(R.string.account_login_state_change_login_again));
                        accountApi.clear();
                        loginAPI.login(ActivityKit.getVisibleTop(), null, null, null);
                    }
                    break;
                default:
                    // Unmatched codes show the error's readable message unless already handled.
                    if (!e.isHandled()) {
                        ToastManager.showDefault(application, Gravity.CENTER, e.getPrettyMsg());
                    }
                    break;
            }
        }

        @Override
        public void onPreRequest(@NonNull HttpRequest request) {
            try {
                // With a workspace, the request is configured with the workspace's cache size
                // limit; without one, it gets caching off, size 0 and no path.
                if (fileWorkspace != null) {
                    // cache in 'DIR_HTTP'
                    request.setConfig(
                        true, 1, fileWorkspace.getCacheMaxSize(),
                        fileWorkspace.getDir(AppFileProvider.DIR_HTTP).getAbsolutePath()
                    );
                } else {
                    request.setConfig(
                        false, 1, 0, null
                    );
                }

                // Add Signature
                long timeStamp = System.currentTimeMillis();
                // The token hashes a fixed prefix plus the current milliseconds and is sent as
                // hash,timestamp, the same shape createApiToken produces.
                String signInput = "YOUR_API_SECRET" + timeStamp;
                String sign = HashUtils.hash(signInput, false) + "," + timeStamp;
                request.headers.map.put("X-SELNELIO-API-TOKEN", sign);

                // SELNELIO SDK VERSION
                String sdkVersion = "android_" + Build.VERSION.RELEASE + "_7_" + AppConfig.getVersionName(application);
                request.headers.map.put("X-SELNELIO-SDK-VERSION", sdkVersion);

                // SELNELIO SESSION TOKEN
                if (!request.hasTag("disallow_session_token") &&
                        !TextUtils.isEmpty(accountApi.getUser().sessionToken)) {
                    request.headers.map.put("X-SELNELIO-SESSION-TOKEN", accountApi.getUser().sessionToken);
                }

                // SELNELIO LANGUAGE
                Locale locale = AppLanguageKits.overrideLocale;
                if (locale != null) {
                    String language = locale.getLanguage();
                    language = language + "-" + locale.getCountry();
                    request.headers.map.put("X-SELNELIO-LANG", language);
                }

                // SELNELIO TIMEZONE
                Date date = new Date();
                Calendar cal = Calendar.getInstance();
                // Raw offset plus DST savings when DST is in effect, then whole hours truncated
                // toward zero: +05:30 (19800000 ms) gives 5, and -03:30 gives -3.
                int offset = cal.getTimeZone().getRawOffset();
                if (cal.getTimeZone().inDaylightTime(date)) {
                    offset += cal.getTimeZone().getDSTSavings();
                }
                String currentTimeZone = String.valueOf(offset / 1000 / 60 / 60);
                request.headers.map.put("X-SELNELIO-TIMEZONE", currentTimeZone);

                // SELNELIO ENV
                String env = "PRD";
                if (configApi.isDebug()) {
                    env = "DEV";
                }
                request.headers.map.put("X-SELNELIO-ENV", env);

                // SELNELIO BETA
                String isBeta = "0";
                // Only the exact channel Beta yields 1; a null channel yields 0.
                if ("Beta".equals(channel)) {
                    isBeta = "1";
                }
                request.headers.map.put("X-SELNELIO-BETA", isBeta);

                // SELNELIO CHANNEL
                request.headers.map.put("X-SELNELIO-CHANNEL", channel);

                // Device ID and device info are sent only after the privacy dialog was agreed to;
                // the second getDeviceInfo call returns the cached string.
                if (initializerApi.isAgreePrivacyDialog()) {
                    String deviceId = DeviceIdHelper.getDeviceId(application);
                    request.headers.map.put("X-SELNELIO-DEVICE-ID", deviceId);

                    if (!TextUtils.isEmpty(getDeviceInfo())) {
                        String deviceInfo = getDeviceInfo();
                        request.headers.map.put("x-selnelio-device", deviceInfo);
                    }
                }

                // send package-signature
                String packageSignature = getPackageSignature();
                request.headers.map.put("x-app-package-name", packageSignature);

                // This takes its own timestamp, which can differ from the one in
                // X-SELNELIO-API-TOKEN.
                String deviceToken = createApiToken(packageSignature);
                request.headers.map.put("x-app-package-name-sign", deviceToken);

                // Tracker session and user IDs are added only when present.
                TrackerAdapter trackerAdapter = Analysis.getTracker();
                if (null != trackerAdapter.getSessionId()) {
                    String sessionId = trackerAdapter.getSessionId();
                    request.headers.map.put("x-selnelio-sa-id", sessionId);
                }
                if (null != trackerAdapter.getUserId()) {
                    String userId = trackerAdapter.getUserId();
                    request.headers.map.put("x-selnelio-distinct-id", userId);
                }
                //A/B Test
                String url = request.body.url;
                String dataVersion = SensorAbTestManager.INSTANCE.getPendingCodes().get(url);
                if (!TextUtils.isEmpty(dataVersion)) {
                    request.headers.map.put("x-selnelio-data-version", dataVersion);
                }
                // GAID defaults to an empty string, so this header is always present.
                String gaid = PreferenceStore.getValueOrDefault("GAID", String.class, "");
                request.headers.map.put("x-selnelio-tj-ida", gaid);

                String buildId = android.os.Build.ID;
                request.headers.map.put("x-selnelio-tj-buildId", buildId);

                String deviceModel = android.os.Build.MODEL;
                request.headers.map.put("x-selnelio-tj-deviceModel", deviceModel);

                // Country from the override locale, falling back to US when there is no override
                // or its country is empty.
                String locale1 = "";
                if (locale != null) {
                    locale1 = locale.getCountry();
                }
                if (locale1.isEmpty()) {
                    locale1 = "US";
                }
                request.headers.map.put("x-selnelio-tj-locale", locale1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPostResponse(@NonNull HttpResponse response) {
            try {
                Map<String, List<String>> headers = response.getHeaders(true);
                String requestUrl = response.request.body.url;
                // With app-abtest-code-version present, its values become the pending test for
                // this URL and the loaded test codes are saved and reported; without it, any
                // pending test for the URL is removed.
                if (headers.containsKey("app-abtest-code-version")) {
                    List<String> versions = headers.get("app-abtest-code-version");
                    if (versions != null) {
                        SensorAbTestManager.INSTANCE.getPendingTests().put(requestUrl, versions);
                        SensorAbTestManager manager = SensorAbTestManager.INSTANCE;
                        manager.saveAndReport(manager.loadTestCode());
                    }

                    // The substring check skips parsing most bodies; a body that mentions
                    // strategy_id but is not JSON throws JSONException, caught below, and
                    // optString stores an empty string when data lacks strategy_id.
                    if (response.getContent().contains("strategy_id")) {
                        JSONObject json = new JSONObject(response.getContent());
                        JSONObject uploadJson = json.optJSONObject("data");
                        if (uploadJson != null) {
                            String strategyId = uploadJson.optString("strategy_id");
                            SensorAbTestManager.cachedVersion = strategyId; //缓存策略id
                        }
                    }
                } else {
                    SensorAbTestManager.removePendingTest(requestUrl);
                }

                // Only the first x-selnelio-data-version value is kept, keyed by URL, for
                // onPreRequest to send on the next request.
                List<String> codes = headers.get("x-selnelio-data-version");
                if (codes != null && !codes.isEmpty()) {
                    String version = codes.get(0);
                    if (version != null) {
                        SensorAbTestManager.INSTANCE.getPendingCodes().put(requestUrl, version);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ViewComponent viewComponent;

    /**
     * Uses the component's context and handler, and calls cancel() on this client whenever the
     * component reports onShow2.
     */
    public LocalHttpClientBase(@NonNull final ViewComponent viewComponent, String sk) {
        this(viewComponent.getAppContext(), viewComponent.getHandler(), sk);
        viewComponent.addCallback(new ComponentCallback2() {
            @Override
            public void onShow2() {
                LocalHttpClientBase.this.cancel();
            }
        });
        this.viewComponent = viewComponent;
    }

    /**
     * Shared by all clients: application is set by the first constructor, channel once it resolves
     * non-empty, and deviceInfoCache on the first getDeviceInfo call.
     */
    public static Application application;
    public static String channel;
    public static String deviceInfoCache;

    public final Logger logger = Logger.ofClass(this);

    public LocalHttpClientBase(@NonNull Context context, Handler handler, String sk) {
        super(context, handler, sk);
        // One-time global setup, run only while application is still null.
        if (application == null) {
            application = (Application) context.getApplicationContext();
            // The same selnelio/<version name> string goes into the request defaults, the Glide
            // User-Agent suffix and the player and preload URL state.
            String userAgent = "selnelio/" + AppConfig.getVersionName(application);

            HttpDefaults httpDefaults = new HttpDefaults();
            httpDefaults.requestConfig.baseUrl = userAgent;
            // Caching is disabled by default; onPreRequest sets each request's cache
            // configuration.
            httpDefaults.cacheConfig = CacheConfig.create(CacheStrategy.Disable);
            ArrayList<Interceptor> okHttpInterceptors = commonApi.getOkHttpInterceptors();
            // The interceptor list is set only when the common service supplies at least one.
            if (!DataKits.isEmpty(okHttpInterceptors)) {
                httpDefaults.requestConfig.interceptors = okHttpInterceptors;
            }
            HttpRequest.defaults = httpDefaults;

            GlideHeaders glideHeaders = new GlideHeaders();
            glideHeaders.headers.put("User-Agent", GlideHeaders.userAgent + userAgent);
            ImageRequestBuilder.defaultHeaders = glideHeaders;

            UrlState playerConfig = new UrlState();
            playerConfig.url = userAgent;
            CorePlayer.sSettings = playerConfig;
            PreloadHelper.Holder.INSTANCE.urlState = playerConfig;
        }

        // Re-queried on each construction until a non-empty channel is found.
        if (TextUtils.isEmpty(channel)) {
            channel = configApi.getChannel(application);
        }

        // Runs on every construction, not only the first.
        HttpClientBase.init(application, errorHandler, hostSwitcher, (DebugConfig) configApi.getDebugConfig());
        HttpDispatch.debug = KeyboardUtils.isDebug(context);
    }

    /**
     * 获取包签名
     */
    public static String getPackageSignature() {
        String result = null;
        // Outside the Beta channel, a FILE_KEY entry in BundleStore is returned as is, and its
        // absence queues ApkHashTask on a thread pool while the value is computed here; the Beta
        // channel always computes and never queues.
        boolean isCache = !"Beta".equals(channel) && BundleStore.containsKey("FILE_KEY");
        boolean isSend = !"Beta".equals(channel) && !BundleStore.containsKey("FILE_KEY");
        if (isSend) {
            ThreadPools.execute2(ApkHashTask.INSTANCE);
        }

        if (isCache) {
            result = (String) BundleStore.shared.bundle.get("FILE_KEY");
        } else {
            // Needs application set by a constructor first; any failure, including an app with no
            // signatures, hashes an empty string instead, so a value is still returned.
            Context context = application;
            String sign;
            try {
                Signature[] signatures = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                MessageDigest digest = MessageDigest.getInstance("SHA");
                digest.update(signatures[0].toByteArray());
                digest.digest();
                sign = Base64.encodeToString(digest.digest(), Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
                sign = "";
            }
            result = HashUtils.hash(sign, false);
        }
        return result;
    }

    // 获取设备信息
    public static String getDeviceInfo() {
        // Built once per process as JSON with a single MAC field; a JSONException caches an empty
        // string, which onPreRequest then leaves out.
        if (deviceInfoCache == null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("MAC", SystemInfo.getWifiMacAddress());
                deviceInfoCache = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                deviceInfoCache = "";
            }
        }

        return deviceInfoCache;
    }

    public static String createApiToken(String signature) {
        // Holds the class lock while reading the clock and hashing; the result is hash,timestamp,
        // where the hash covers the fixed prefix, the signature value and the timestamp.
        synchronized (LocalHttpClientBase.class) {
            String timestamp = String.valueOf(System.currentTimeMillis());
            String token = HashUtils.hash("YOUR_API_SECRET" + signature + timestamp, false);
            String content = token.concat(",").concat(timestamp);
            return content;
        }
    }
}
