/*
 * Fragment that shows a pull-to-refresh WebView with a title bar, an options dialog and a share
 * dialog. onPreload reads the URL, title and WebSession arguments and builds a default session
 * when none is given. onLazyLoad then sets up the title bar, file choosers, lifecycle callback,
 * WebView settings, page monitor and JavaScript bridge, and finally loads the page. Every load
 * goes through WebOptionsListener.reloadPage, which also runs after a login change and after a
 * pull-to-refresh release. WebViewCallback keeps url and title in step with the page and handles
 * full-screen custom views. createJsBridge and createWebViewMonitor let subclasses supply their
 * own bridge and monitor.
 */
package com.prilanor.android.module.webview.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.base.LocalFragmentBase;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.config.ConfigService;
import com.prilanor.android.module.file.AppFileProvider;
import com.prilanor.android.module.webview.R;
import com.prilanor.android.module.webview.helper.WebSession;
import com.prilanor.android.module.webview.widget.DialogWebOptions;
import com.prilanor.android.module.webview.widget.DialogWebShare;
import com.prilanor.android.module.widget.ActionTitleBar;
import com.prilanor.android.module.widget.CommonTitleBar;
import com.prilanor.android.progressive.loading.LoadingView;
import com.prilanor.android.social.ShareEntity;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.webview.DragRefreshWebView;
import com.prilanor.android.webview.WebViewOption;
import com.prilanor.android.webview.WebViewWrapper;

import app.webview.bridge2.BaseUrlHandler;
import app.webview.bridge2.CommonWebBridge;
import app.webview.callback.RequestLayoutTask;
import app.webview.callback.ProgressTask;
import app.webview.callback.ReceivedErrorTask;
import app.webview.callback.ShowPageInfoTask;
import app.util.PackageUtils;
import app.view.drag.ReleaseListener;
import app.ui.effect.ViewUtils2;
import app.webview.bridge.SingleFileChooser;
import app.webview.bridge.UriArrayFileChooser;
import app.webview.bridge.WebResourceError2;
import app.webview.bridge.WebViewEvents;
import app.webview.bridge.WebViewLifecycle;

import java.util.Set;

public class CommonWebViewFragment extends LocalFragmentBase implements ReleaseListener {
    @BindView
    public ViewGroup mFullScreenView;
    @BindView
    public TextView tvMeta;
    @BindView
    public Button btnAction;
    @BindView
    public View states;
    @BindView
    public LoadingView loadingView;
    @BindView
    public DragRefreshWebView webView;
    @BindView
    public ProgressBar progressBar;
    @BindView
    public ActionTitleBar titleBar;
    /**
     * Set in onLazyLoad from createJsBridge; showShareDialog reads the share data from this
     * bridge's session, not from the fragment's own field.
     */
    public CommonWebBridge jsBridge;

    /**
     * Non-null only while a full-screen custom view is shown in mFullScreenView;
     * customViewCallback belongs to that view.
     */
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;

    @AutoWired
    public transient AccountAPI accountApi = AccountService.INSTANCE;

    @AutoWired
    public transient ConfigAPI configApi = ConfigService.INSTANCE;

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        titleBar.setTitle(title);
        titleBar.showDriverLine();
        titleBar.showRightOption();
        CommonTitleBar optionBar = titleBar;
        int optionIcon = R.mipmap.view_options_dark;
        ViewUtils2.setCompoundDrawableResources(optionBar.rightOptionView, optionIcon, 0, 0, 0);
        optionBar.rightOptionView.setText("");
        // A non-positive icon id hides the option button, and any real resource id keeps it shown.
        if (optionIcon <= 0) {
            optionBar.hideRightOption();
        } else {
            optionBar.showRightOption();
        }

        // Defaults to true when the argument is absent; a false value also hides the back arrow.
        boolean backable = getArgument("key_back_able", true);
        session.setBackable(backable);
        if (!session.isBackable()) {
            titleBar.hideLeftBack();
        }
        optionsListener = new WebOptionsListener();
        webOptions = new DialogWebOptions(this, optionsListener);

        // If a supplied session has no share URL, it falls back to the page URL so that sharing
        // has a link.
        if (TextUtils.isEmpty(session.getShareUrl())) {
            session.setShareUrl(url);
        }

        WebViewWrapper originView = (WebViewWrapper) webView.getOriginView();
        originView.fileChooser = new UriArrayFileChooser(this, originView);
        new SingleFileChooser(this, originView);
        WebViewLifecycle lifecycle = new WebViewLifecycle(originView);
        addCallback(lifecycle, lifecycle);
        ((WebViewWrapper) webView.getOriginView()).setDebugMode(true);
        ((WebViewWrapper) webView.getOriginView()).setStrictMode(false);
        ((WebViewWrapper) webView.getOriginView()).pageOptions.put(WebViewOption.CacheDir, AppFileProvider.get("web"));
        ((WebViewWrapper) webView.getOriginView()).getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        ((WebViewWrapper) webView.getOriginView()).getSettings().setTextZoom(100);

        webView.setOnRefreshListener(this);
        ((WebViewWrapper) webView.getOriginView()).setWebViewMonitor(createWebViewMonitor());
        ((WebViewWrapper) webView.getOriginView()).addJavascriptInterface(jsBridge = createJsBridge(), "selnelio");
        // Runs after the monitor and bridge are installed, because addJavascriptInterface only
        // takes effect for pages loaded after it is called.
        optionsListener.reloadPage();
    }

    @Override
    public void onLoginChanged(boolean isLogin, boolean booted) {
        super.onLoginChanged(isLogin, booted);
        // optionsListener is created in onLazyLoad, so this depends on onLazyLoad having run. The
        // reload rebuilds the user agent and token header for the new account.
        optionsListener.reloadPage();
    }

    public String title = "";
    /**
     * Replaced in onPreload by the key_url argument, then kept current by WebViewCallback as pages
     * finish loading and links are followed.
     */
    public String url = "http://www.webapp.example";
    public WebSession session;

    @Override
    public int bindLayout() {
        return R.layout.frag_web_view;
    }

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle bundle) {
        super.onPreload(context, bundle);
        url = getArgument("key_url");
        title = getArgument("key_title");
        session = getArgument("key_config");

        // 如果是 webSession 空，弄一个默认的
        if (session == null) {
            // Default share data uses the title as both share title and share text, the page URL
            // as the link, and the app icon URL from config as the image.
            session = new WebSession(title, title, url, configApi.getConfig().app_icon_url);
        }
    }

    public WebOptionsListener optionsListener;
    public DialogWebOptions webOptions;

    /**
     * Hook for subclasses. It is called once per onLazyLoad, and the result is both registered as
     * the selnelio interface and stored in jsBridge.
     */
    public CommonWebBridge createJsBridge() {
        return new CommonWebBridge(this, session);
    }

    public WebViewEvents createWebViewMonitor() {
        return new WebViewCallback(this);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, boolean isResumeControl) {
        super.onVisibilityChanged(isVisible, isResumeControl);
        // Pauses the WebView while the fragment is hidden and resumes it when the fragment is
        // shown again.
        if (isVisible) {
            ((WebViewWrapper) webView.getOriginView()).onResume();
        } else {
            ((WebViewWrapper) webView.getOriginView()).onPause();
        }
    }

    @Override
    public void onDragReleased(View view, Mode mode) {
        handleRefreshMode(mode);
    }

    public void handleRefreshMode(Mode mode) {
        // Only a release in Mode.Start reloads the page; any other drag mode is ignored.
        if (mode == Mode.Start) {
            optionsListener.reloadPage();
        }
    }

    public class WebViewCallback extends BaseUrlHandler {
        public final CommonWebViewFragment fragment = CommonWebViewFragment.this;

        public WebViewCallback(ViewComponent component) {
            super(component);
        }

        @Override
        public void onLoadStart() {
            // Leaves full-screen mode if a custom view is showing, and onHideCustomView reuses
            // this path. The 100 ms delayed layout request runs after the WebView is visible
            // again.
            if (customView == null) {
                return;
            }
            customView.setVisibility(View.GONE);
            mFullScreenView.removeView(customView);
            customView = null;
            mFullScreenView.setVisibility(View.GONE);
            customViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
            ViewUtils2.setNavigationBarStyle(getWindow(), false, false);
            postDelay(new RequestLayoutTask(this), 100);
        }

        @Override
        public void onPageStarted(WebView view, String url) {
            hideLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            CommonWebViewFragment.this.url = url;
            hideLoading();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            postUI(new ProgressTask(this, newProgress));
        }

        @Override
        public void onResourceError(@NonNull WebResourceError2 error) {
            hideLoading();
            postUI(new ReceivedErrorTask(this, error));
        }

        @Override
        public boolean shouldOverrideUrl(WebView view, String url) {
            boolean result = super.shouldOverrideUrl(view, url);
            // The URL is recorded only when the base handler returns false, which means the
            // WebView loads that URL itself.
            if (!result) {
                CommonWebViewFragment.this.url = url;
            }
            return result;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!TextUtils.isEmpty(title.trim()) && !title.trim().startsWith("http")) {
                CommonWebViewFragment.this.title = title;
                postUI(new ShowPageInfoTask(this, title));
            }
        }

        @Override
        public void onBlankPage() {
            hideLoading();
            // A blank page ends any refresh in progress and shows the state view with its action
            // button in place of the loader.
            webView.finishRefresh();
            states.setVisibility(View.VISIBLE);
            btnAction.setVisibility(View.VISIBLE);
            loadingView.hide();
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            webView.setVisibility(View.INVISIBLE);
            // Only one custom view is kept at a time; a second request is dismissed at once
            // through its own callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            ViewUtils2.setNavigationBarStyle(getWindow(), true, false);
            mFullScreenView.addView(view);
            customView = view;
            customViewCallback = callback;
            mFullScreenView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            onLoadStart();
        }
    }

    public class WebOptionsListener implements DialogWebOptions.OptionsCallback {
        @Override
        public void reloadPage() {
            // Example: version name 3.2.0 and an empty user id give Webapp/3.2.0/null. The string
            // is stored as a page option and appended to the user agent in the loop below.
            String userAgent = new StringBuilder("Webapp/")
                    .append(PackageUtils.getVersionName(getAppContext()))
                    .append("/")
                    .append(TextUtils.isEmpty(accountApi.getUser().id) ? "null" : accountApi.getUser().id)
                    .toString();

            ((WebViewWrapper) webView.getOriginView()).pageOptions.put(WebViewOption.UserAgentAppend, userAgent);
            // With no URL there is nothing to load, so a toast is shown and the host screen is
            // finished.
            if (TextUtils.isEmpty(url)) {
                showToast("\u8bbf\u95ee\u8d44\u6e90\u4e0d\u5b58\u5728");
                performFinish();
                return;
            }

            Uri uriRoot = Uri.parse(url);
            String authorization = "X-SESSION-TOKEN";
            // The token header is added only for webapp.example or a host ending in
            // .webapp.example: m.webapp.example gets it, while otherwebapp.example does not.
            String host = uriRoot.getHost();
            // only send the session token to our own host and its subdomains
            if (!TextUtils.isEmpty(host) && (host.equals("webapp.example") || host.endsWith(".webapp.example"))) {
                ((WebViewWrapper) webView.getOriginView()).setHeaders(new KeyValuePair<>(authorization, accountApi.getUser().sessionToken));
            }

            WebViewWrapper webWrapper = (WebViewWrapper) webView.getOriginView();
            // These settings are applied again on every reload, so each load starts with
            // JavaScript, wide viewport and overview mode turned on.
            webWrapper.webSettings.setDefaultTextEncodingName("utf-8");
            webWrapper.webSettings.setJavaScriptEnabled(true);
            webWrapper.webSettings.setUseWideViewPort(true);
            webWrapper.webSettings.setLoadWithOverviewMode(true);
            // setSafeBrowsingEnabled exists only from API 26.
            if (Build.VERSION.SDK_INT >= 26) {
                webWrapper.webSettings.setSafeBrowsingEnabled(true);
            }
            Set<WebViewOption> options = webWrapper.pageOptions.keySet();

            // The cases match on each option's ordinal, so they depend on the declaration order of
            // WebViewOption, and options with any other ordinal are skipped.
            for (WebViewOption option : options) {
                String value = webWrapper.pageOptions.get(option);
                switch (option.ordinal()) {
                    case 5: {
                        // value is the app cache directory; WebView has no app cache since API 33,
                        // so only DOM storage and file access are turned on.
                        WebSettings settings = webWrapper.webSettings;
                        settings.setDomStorageEnabled(true);
                        settings.setAllowFileAccess(true);
                    }
                    break;
                    case 6: {
                        // value is a WebSettings cache mode
                        webWrapper.webSettings.setCacheMode(Integer.parseInt(value));
                    }
                    break;
                    // Setting null first restores the default user agent, so repeated reloads
                    // append the suffix once instead of stacking it, giving for example the
                    // default string plus " Webapp/3.2.0/42".
                    case 1: {
                        // value is appended to the user agent
                        webWrapper.webSettings.setUserAgentString(null);
                        webWrapper.webSettings.setUserAgentString(webWrapper.webSettings.getUserAgentString() + " " + value);
                    }
                    break;
                }
            }
            webWrapper.setOverScrollMode(View.OVER_SCROLL_NEVER);
            webWrapper.setSaveEnabled(true);

            ((WebViewWrapper) webView.getOriginView()).loadUrl(url);
            // force the page to reload from the server
            ((WebViewWrapper) webView.getOriginView()).loadUrl("javascript:window.location.reload(true)");
        }

        @Override
        public void showShareDialog() {
            // Reads the share data from the bridge's session and does nothing when the bridge
            // holds none.
            WebSession session = jsBridge.session;
            if (session == null) return;
            DialogWebShare webShare = new DialogWebShare(CommonWebViewFragment.this);
            webShare.setShareEntity(ShareEntity.create(session.getShareTitle(), session.getShareText(), session.getShareUrl(), session.getShareImageUrl(), "", session.getShareUrl()));
            webShare.show();
        }
    }
}
