/*
 * Decides how the WebView handles each navigation URL and leaves the blank-page reaction to
 * subclasses. newtab:, weixin: and alipays: URLs are sent out as a VIEW intent. about:blank posts
 * onBlankPage to the UI thread. http and https load in the WebView, and any other scheme is handed
 * to the common API's forwardUri.
 */
package app.webview.bridge2;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.webview.R;
import com.selvinor.SelneLio.service.CommonService;

import app.log2.Logger;
import app.util.strings.MessageFormatter;
import app.webview.bridge.WebViewEvents;

/**
 * 抽象类，继承重写shouldOverrideUrl分离拦截逻辑
 */
public abstract class BaseUrlHandler extends WebViewEvents {

    public final ViewComponent viewComponent;

    @AutoWired
    public transient CommonAPI commonApi = CommonService.INSTANCE;

    public Logger logger = new Logger(BaseUrlHandler.class.getSimpleName(), null);

    public BaseUrlHandler(ViewComponent viewComponent) {
        this.viewComponent = viewComponent;
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        logger.log(LoggerLevel.ERROR, MessageFormatter.concat("shouldOverrideUrlLoading: ", url, logger));
        if (url.startsWith("newtab:") || url.startsWith("weixin:") || url.startsWith("alipays:")) {
            // If dispatching throws, the stack trace is printed and a string-resource toast is
            // shown, but the URL still counts as handled.
            try {
                viewComponent.dispatchActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), null);
            } catch (Exception e) {
                e.printStackTrace();
                viewComponent.showToast(viewComponent.getAppString(R.string.webview_erro_nowebviewapp));
            }
            return true;
        } else if (url.equals("about:blank")) {
            viewComponent.postUI(this::onBlankPage);
            return true;
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        } else {
            commonApi.forwardUri(viewComponent, url);
            return true;
        }
    }

    public abstract void onBlankPage();
}
