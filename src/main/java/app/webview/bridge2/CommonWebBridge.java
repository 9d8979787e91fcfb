/*
 * Exposes native features to the page of a CommonWebViewFragment. Each @JavascriptInterface method
 * either answers at once (push status, showShareView) or wraps its arguments in a task and posts
 * it to the UI thread. Results travel back to the page through invokeJs calls to named page
 * functions such as shareCallback, orderPayCallback and getPickedImageCallback. The bridge also
 * receives order results as an OrderCallback and picked-image paths from its JsDelegate. The two
 * storage-permission actions reach their private methods through the static proxy methods, which
 * hand them to PermissionAspect.
 */
package app.webview.bridge2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSON;
import com.ixralio.lib.bytecodeutil.api.aspect.CallingPoint;
import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.ad.ADService;
import com.prilanor.android.module.api.ADAPI;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.config.ConfigService;
import com.prilanor.android.module.pay.VipPosterHelperKt;
import com.prilanor.android.module.statistics.StatisticsService;
import com.prilanor.android.module.webview.entity.ShareOpts;
import com.prilanor.android.module.webview.entity.WebShareToWxEntity;
import com.prilanor.android.module.webview.helper.WebSession;
import com.prilanor.android.module.webview.ui.CommonWebViewFragment;
import com.prilanor.android.social.ShareEntity;
import com.prilanor.android.social.share.ShareManager;
import com.prilanor.android.system.Platform;
import com.prilanor.android.webview.WebViewWrapper;
import com.selvinor.SelneLio.common.social.SocialKits;
import com.selvinor.SelneLio.model.MOrder;
import com.selvinor.SelneLio.service.CommonService;

import app.media.api.AdDisplay;
import app.player.task.ThreadPools;
import app.webview.bridge.WebBridge;
import h.d.a.social.SocialActionListener;
import h.d.a.social.SocialException;
import permission.annotation.PermissionCheck;
import permission.aspect.PermissionAspect;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonWebBridge extends JsBridgeBase<CommonWebViewFragment, CommonWebViewFragment> implements OrderCallback {
    @AutoWired
    public transient ADAPI adApi = ADService.INSTANCE;
    @AutoWired
    public transient CommonAPI commonApi = CommonService.INSTANCE;
    @AutoWired
    public transient AccountAPI accountApi2 = AccountService.INSTANCE;
    @AutoWired
    public transient StatisticsAPI statisticsApi = StatisticsService.INSTANCE;
    @AutoWired
    public transient ConfigAPI configApi = ConfigService.INSTANCE;

    /**
     * Helper that handles the picker, crop and screenshot work; it keeps a reference back to this
     * bridge, which tasks such as Base64DecodeTask cast back to CommonWebBridge.
     */
    public final JsDelegate webBridge;
    public final WebSession session;
    /**
     * Ad controller that adApi returns for this bridge's fragment in the constructor.
     */
    public AdDisplay pageController;

    public CommonWebBridge(@NonNull CommonWebViewFragment host, WebSession session) {
        // The fragment serves as both the view component and the login condition, and the raw
        // WebView is unwrapped from its wrapper.
        super(host, host, (WebViewWrapper) host.webView.getOriginView());
        this.session = session;
        this.webBridge = new JsDelegate(this);
        // Field initializers such as adApi run after super() returns and before this body, so
        // adApi is already set here; it would not yet be set inside the superclass constructor.
        this.pageController = adApi.getController(getComponent());
    }

    @JavascriptInterface
    public void invokeSendPoster() {
        // A forced loading indicator is shown before the user is requested, and MuserCallback
        // receives the user.
        getComponent().showForceLoading(null);
        accountApi2.getUser(getComponent(), new MuserCallback(this));
    }

    @PermissionCheck(permissions = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    @SuppressLint("MissingPermission")
    private void _invokeSendPoster() {
        // The poster is built with the application context, and ShareImageCallback receives the
        // result.
        VipPosterHelperKt.createVipPoster(appContext, new ShareImageCallback(this));
    }

    @JavascriptInterface
    public void invokeShareLinkToWx(String shareJson){
        // JavascriptInterface calls arrive on a WebView background thread, so the share is handed
        // to the UI thread inside ShareLinkTask.
        postToUi(new ShareLinkTask(this, shareJson));
    }

    @PermissionCheck(permissions = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    @SuppressLint("MissingPermission")
    private void _invokeShareLinkToWx(String shareJson) {
        // fastjson maps the page's JSON onto the entity, whose title, text, URL and image feed the
        // link share.
        WebShareToWxEntity shareEntity = JSON.parseObject(shareJson, WebShareToWxEntity.class);
        ShareEntity shareLink = ShareEntity.createLink(shareEntity.shareTitle, shareEntity.shareText, shareEntity.shareUrl, shareEntity.shareImageUrl);

        // isShareToFriend selects Platform.Wechat, otherwise WechatCircle. Every listener callback
        // is empty, so this path sends no share result back to the page.
        ShareManager.share(shareEntity.isShareToFriend() ?
                        Platform.Wechat : Platform.WechatCircle, getComponent().getTheActivity(),
                shareLink, new SocialActionListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(SocialException throwable) {

                    }

                    @Override
                    public void onLoadingChanged(boolean loading) {

                    }
                });
    }

    // The two @PermissionCheck methods above, called through the permission aspect (MuserCallback,
    // ShareLinkTask).
    public static void bcu_proxy_0356035ef4a3a28ad67c0346e51525d3(CommonWebBridge bridge, JoinPoint point) {
        // The private method is looked up by its name and parameter types, so renaming
        // _invokeSendPoster or changing its signature breaks this lookup at run time.
        CallingPoint callingPoint = CallingPoint.newInstance(bridge, false, "_invokeSendPoster",
                new Class[]{}, new Object[]{});
        PermissionAspect.INSTANCE.around(point, callingPoint);
        callingPoint.release();
    }

    public static void shareLinkToWxProxy(CommonWebBridge bridge, String shareJson, JoinPoint point) {
        // This is the same lookup with one String parameter, so the Class array and the argument
        // array must stay in step with _invokeShareLinkToWx's signature.
        CallingPoint callingPoint = CallingPoint.newInstance(bridge, false, "_invokeShareLinkToWx",
                new Class[]{String.class}, new Object[]{shareJson});
        PermissionAspect.INSTANCE.around(point, callingPoint);
        callingPoint.release();
    }

    @JavascriptInterface
    public void watchWebviewOptions(String json) {
        // The options JSON goes to TitleUpdateTask on the UI thread without being parsed here.
        postToUi(new TitleUpdateTask(this, json));
    }

    public void onPickedImage(String filePath, int requestCode) {
        // TextUtils.isEmpty covers both null and "", so an empty path, such as the one
        // Base64DecodeTask sends on failure, produces no call to getPickedImageCallback.
        if (!TextUtils.isEmpty(filePath)) {
            invokeJs(new WebBridge.JsCall("getPickedImageCallback", filePath, requestCode));
        }
    }

    public void onShareResult(String result) {
        // The page must define shareCallback; the result is the JSON built by the listener in
        // invokeShowShareView, for example {"platform": ..., "status": 1}.
        invokeJs(new JsCall("shareCallback", result));
    }

    public void onWatchAdResult(String result) {
        // watchAdCallback receives the result string unchanged.
        invokeJs(new JsCall("watchAdCallback", result));
    }

    @JavascriptInterface
    public void invokeImagePicker(int maxSelect, int requestCode) {
        postToUi(new CameraOpenRunnable(this, maxSelect, requestCode));
    }

    @JavascriptInterface
    public void invokeShowShareView() {
        // The no-argument form passes null, which leaves shareOpts null below.
        invokeShowShareView(null);
    }

    @JavascriptInterface
    public void invokeInterpectMotionEvent() {
        // Defaults crossState to 0.
        invokeInterpectMotionEvent(0);
    }

    @JavascriptInterface
    public boolean showShareView() {
        // Returns true at once, before the posted ViewRefreshTask has run.
        postToUi(new ViewRefreshTask(this));
        return true;
    }

    @JavascriptInterface
    public void invokeInterpectMotionEvent(int crossState) {
        postToUi(new DisallowInterceptTask(this, crossState));
    }

    @JavascriptInterface
    public void invokeShowShareView(String shareJson) {
        // Null or empty JSON skips parsing and leaves shareOpts null.
        ShareOpts shareOpts = !TextUtils.isEmpty(shareJson) ? JSON.parseObject(shareJson, ShareOpts.class) : null;
        SocialKits.ShareListener shareListener = new SocialKits.ShareListener() {

            @Override
            public void onShareCancel(Platform platform) {
                try {
                    // 通知h5分享状态取消
                    logToClient("notify h5 share cancel by android");
                    final JSONObject jsonObj = new JSONObject();
                    jsonObj.put("platform", platform.getShareName());
                    jsonObj.put("status", 0);//取消
                    onShareResult(jsonObj.toString());
                } catch (JSONException e) {
                    // A JSONException is only printed, so the page gets no shareCallback for that
                    // event.
                    e.printStackTrace();
                }
            }

            @Override
            public void onShareComplete(Platform platform) {

                try {
                    // 通知h5分享状态成功
                    logToClient("notify h5 share success by android");
                    final JSONObject jsonObj = new JSONObject();
                    jsonObj.put("platform", platform.getShareName());
                    jsonObj.put("status", 1);//成功
                    onShareResult(jsonObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onShareError(Platform platform, SocialException throwable) {

                try {
                    // 通知h5分享状态失败
                    logToClient("notify h5 share fail by android");
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("platform", platform.getShareName());
                    // Errors report status 0, the same value as a cancel, so the page cannot tell
                    // the two apart from the status alone.
                    jsonObj.put("status", 0);//失败
                    onShareResult(jsonObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // The parsed options and the listener travel together to the UI thread in
        // ShowShareDialogTask.
        postToUi(new ShowShareDialogTask(this, shareOpts, shareListener));
    }

    @JavascriptInterface
    public void invokeTopNavigationBar() {
        // Defaults enableNav to 0.
        invokeTopNavigationBar(0);
    }

    @JavascriptInterface
    public void invokeTopNavigationBar(int enableNav) {
        postToUi(new FullscreenTask(this, enableNav));
    }

    @JavascriptInterface
    public void invokeOrderPay(String orderId) {
        logToClient("invokeOrderPay: " + orderId);
        // Order payment reuses buyGoods, which posts again, so PayOrderTask runs one UI-thread
        // turn after this lambda runs.
        postToUi(() -> buyGoods(orderId));
    }

    @JavascriptInterface
    public void buyGoods(String goodInfo) {
        postToUi(new PayOrderTask(this, goodInfo));
    }

    //支付结果
    @Override
    public void onOrderResult(boolean success, MOrder order) {
        // Both calls go out whatever the outcome: first checkoutComplete, then orderPayCallback
        // with 1 for success and 0 for failure. The order object itself is not passed to the page.
        invokeJs(new JsCall("checkoutComplete"));
        invokeJs(new JsCall("orderPayCallback", success ? 1 : 0));
    }

    @JavascriptInterface
    public boolean invokeGetPushStatus() {
        // Answered on the calling thread: it reports whether notifications are enabled for this
        // app.
        return NotificationManagerCompat.from(appContext).areNotificationsEnabled();
    }

    @JavascriptInterface
    public void invokeStatusTheme(String themeMode) {
        postToUi(new DarkStatusBarTask(this, themeMode));
    }

    @JavascriptInterface
    public void invokeUrlScheme(String camposUrl) {
        // The result of forwardUri is followed by BindWechatCallback, which also receives the
        // original URL.
        commonApi.forwardUri(getComponent(), camposUrl)
            .then(new BindWechatCallback(this, camposUrl));
    }

    @JavascriptInterface
    public void invokePickQrcodeFromImage(String imgPath) {
        logToClient("invokePickQrcodeFromImage: ");
        postToUi(new ShowLoadingTask(this, imgPath));
    }

    @JavascriptInterface
    public void invokePopWebview() {
        postToUi(new CloseActivityTask(this));
    }

    @JavascriptInterface
    public void invokeSaveBase64(String base64str) {
        logToClient("invokeSaveBase64: " + base64str);
        // Unlike most calls here, this one runs SaveImageTask on a ThreadPools worker instead of
        // the UI thread, so that task must post any view work itself.
        ThreadPools.execute(new SaveImageTask(this, base64str));
    }

    @JavascriptInterface
    public void invokeSaveFile(String filePath) {
        postToUi(new StoragePermissionRunnable(this, filePath));
    }

    @JavascriptInterface
    public void invokeRegionPicker() {
        // The region and date pickers are given the JsDelegate rather than this bridge.
        postToUi(new ShowDialogTask(webBridge));
    }

    @JavascriptInterface
    public void invokeDatePicker() {
        postToUi(new DialogShowRunnable(webBridge));
    }

    @JavascriptInterface
    public void invokeScreenShot(String cropPaddingJson) {
        logToClient("invokeScreenShot: " + cropPaddingJson);
        postToUi(new CaptureScreenshotTask(this, cropPaddingJson));
    }

    @JavascriptInterface
    public void invokeShowNavCustomButton(String navOptions) {
        logToClient("invokeShowNavCustomButton: " + navOptions);
        postToUi(new ApplyNavOptsTask(this, navOptions));
    }

    @JavascriptInterface
    public void invokeWatchAd() {
        bridgeHelper.log(LoggerLevel.ERROR, "invokeWatchAd");
        // Posted through the component's own postUI rather than postToUi.
        getComponent().postUI(new CallbackNotifyTask(this));
    }
}
