/*
 * Base class for page bridges that adds common page calls on top of WebBridge: alerts, copying
 * text, opening WeChat, login, tokens, back and forward navigation, and saving or sharing files.
 * Most interface methods log the call and post a task to the UI thread, because interface methods
 * run off it. The token and status-bar-height getters answer on the calling thread instead. Cond
 * is the login check that LoginCheckTask drives, and downloadToTemp, checkLoginState and
 * saveToAlbum are helpers available to subclasses and tasks.
 */
package app.webview.bridge2;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.file.AppFileProvider;
import com.prilanor.android.module.webview.R;
import com.prilanor.android.module.webview.ui.ActInternalBrowser;
import com.prilanor.android.webview.WebViewWrapper;

import app.webview.bridge.WebBridge;
import app.webview.bridge.ShowToastRunnable;
import app.download.DownloadManager;
import download.listener.ForwardingListener;
import app.util.strings.MessageFormatter;
import app.file.util.FileUtils;
import app.media.MediaUtils;
import app.ui.effect.ViewUtils2;
import app.handler.SystemInfo;
import app.ui.helper.ActivityClassList;
import app.login.state.ConditionCheck;

public abstract class JsBridgeBase<Component extends ViewComponent, Cond extends ConditionCheck> extends WebBridge<Component> {
    /**
     * Login check object on which LoginCheckTask calls checkLoggedIn.
     */
    public final Cond condition;

    @AutoWired
    public transient AccountAPI accountApi = AccountService.INSTANCE;

    public JsBridgeBase(@NonNull Component component, @NonNull Cond condition, @NonNull WebViewWrapper webView) {
        super(component, webView);
        this.condition = condition;
    }

    @JavascriptInterface
    public void appAlert(String title, String message, String button) {
        logToClient("invoke appAlert(); args: ", title, message, button);
        postToUi(new AlertDialogTask(this, message, title, button));
    }

    @JavascriptInterface
    public void appCopyStr(String content) {
        logToClient("invoke appCopyStr(); args: ", content);
        postToUi(new CopyTextTask(this, content));
    }

    @JavascriptInterface
    public void appOpenWeixin() {
        logToClient("invoke appOpenWeixin()");
        postToUi(new WechatInstallTask(this));
    }

    @JavascriptInterface
    public void appShowHud(String content) {
        logToClient("invoke appShowHud()");
        postToUi(new ShowToastRunnable(this, content));
    }

    @JavascriptInterface
    public void copyAndOpenWechat(String content, String url, String needWxPayStr) {
        logToClient("invoke copyAndOpenWechat(); args: ", content, url, needWxPayStr);
        postToUi(new WechatShareTask(this, content, url, needWxPayStr));
    }

    @JavascriptInterface
    public String invokeAuthToken() {
        logToClient("invoke method invokeAuthToken");
        // Read on the calling JS thread; a null or empty token comes back as "", so the page gets
        // a string rather than null.
        String token = accountApi.getUser().authToken;
        return TextUtils.isEmpty(token) ? "" : token;
    }

    @JavascriptInterface
    public void invokeGoback() {
        postToUi(new GoBackTask(this));
    }

    @JavascriptInterface
    public void invokeGoforward() {
        postToUi(new GoForwardTask(this));
    }

    @JavascriptInterface
    public void invokeLogin() {
        logToClient("invoke invokeLogin()");
        postToUi(new LoginCheckTask2(this));
    }

    @JavascriptInterface
    public void invokeLogin(String scene) {
        logToClient("invoke invokeLogin(String scene)");
        postToUi(new LoginCheckTask(this, scene));
    }

    @JavascriptInterface
    public String invokeSessionToken() {
        logToClient("invoke method invokeSessionToken");


        String token = accountApi.getUser().sessionToken;
        return TextUtils.isEmpty(token) ? "" : token;
    }

    @JavascriptInterface
    public int invokeStatusBarHeight() {
        // The status bar height is converted from pixels to dp and rounded to the nearest int; for
        // example, 24.4 dp becomes 24 and 24.5 becomes 25.
        return Math.round(ViewUtils2.pxToDp(getComponent().getAppContext(), SystemInfo.getStatusBarHeight(getComponent().getAppContext())));
    }

    @JavascriptInterface
    public void pushView() {
        logToClient("invoke pushView()");
        postToUi(new FinishActivityTask(this));
    }

    public final void downloadToTemp(@NonNull String url, @NonNull ValueCallback<String> callback) {
        // The file name is "js_" with the current time appended, so successive calls get new names
        // in the temp directory.
        String saveName = MessageFormatter.appendCurrentTime(MessageFormatter.newBuilderWith("js_"));
        DownloadManager.create(getComponent().getAppContext()).enqueueWithOverwrite(AppFileProvider.get("temp"), saveName, new ForwardingListener() {

            @Override
            public void onStart(@NonNull CacheState state) {
                super.onStart(state);
                getComponent().showLoading(null);
            }

            @Override
            public void onEnd(@NonNull CacheState state) {
                super.onEnd(state);
                getComponent().hideLoading();
                // 256: 下载完成；64: 下载失败
                switch (state.getState()) {
                    case 256:
                        callback.onComplete(state.getFullAbsolutePath());
                        break;
                    case 64:
                        // For example, a failure with code 404 shows the network prompt followed
                        // by "(code-404)".
                        postToUi(new ShowToastRunnable(JsBridgeBase.this, appContext.getString(R.string.prompt_state_network) + "(code-" + state.getCode() + ")"));
                        break;
                }
            }
        }, url, true);
    }

    public final void checkLoginState() {
        // Only a user who is not logged in and is inside ActInternalBrowser is affected: the
        // activity is recorded in ActivityClassList and marked to clear its task when it finishes.
        if (!accountApi.isLogin()) {
            if (getComponent().getTheActivity() instanceof ActInternalBrowser) {
                ActInternalBrowser activity = ((ActInternalBrowser) getComponent().getTheActivity());
                ActivityClassList.SingletonHolder.instance.recordActivity(activity);
                activity.clearTaskOnFinish = true;
            }
        }
    }

    public final void saveToAlbum(@NonNull String filePath) {
        // A missing path skips the insert; otherwise MediaUtils.isVideo chooses between the video
        // insert and the photo insert.
        if (FileUtils.pathExists(filePath)) {
            if (MediaUtils.isVideo(filePath)) {
                MediaUtils.doInsertVideo2DCIM(appContext, "selnelio", filePath, "", false);
            } else {
                MediaUtils.doInsertPhoto2DCIM(appContext, "selnelio", filePath, "", false);
            }
        }
        postToUi(new ShowToastRunnable(JsBridgeBase.this, "已成功保存到相册"));
    }

    @JavascriptInterface
    public void saveFile(String imgInfo) {
        logToClient("invoke saveFile() saveJson: " + imgInfo);
        postToUi(new SaveFileTask(this, imgInfo));
    }

    @JavascriptInterface
    public void shareToWechat(String shareInfo) {
        logToClient("invoke shareToWechat() shareJson: " + shareInfo);
        postToUi(new WebFileShareTask(this, shareInfo));
    }

    public static final class Placeholder {
    }

    /** A file the page hands over (JSON {"url": ...}). */
    public static final class WebFile implements java.io.Serializable {
        public String url;
    }
}
