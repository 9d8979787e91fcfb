/*
 * Handles a WebView load error by hiding the progress bar. The five codes listed below are treated
 * as network failures and get a network-unavailable toast with the code appended. If such an error
 * belongs to the main-frame request, it also logs the failing and current URLs and calls
 * onBlankPage. Subresource errors only produce the toast, and any other code changes nothing
 * beyond the progress bar.
 */
package app.webview.callback;

import android.view.View;
import android.webkit.WebResourceRequest;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.webview.R;
import com.prilanor.android.module.webview.ui.CommonWebViewFragment;
import com.prilanor.android.webview.WebViewWrapper;

import app.util.strings.MessageFormatter;
import app.webview.bridge.WebResourceError2;

public final class ReceivedErrorTask implements Runnable {
    public final CommonWebViewFragment.WebViewCallback host;

    public final WebResourceError2 error;

    @Override
    public final void run() {
        final CommonWebViewFragment.WebViewCallback webViewCallback = this.host;
        final WebResourceError2 resourceError = this.error;
        webViewCallback.fragment.progressBar.setVisibility(View.GONE);
        int code = resourceError.code;
        boolean networkError;
        if (-2 == code || -6 == code || -11 == code || -7 == code || -8 == code) {
            networkError = true;
        } else {
            networkError = false;
        }
        if (networkError) {
            // The code is appended after the literal prefix, so code -2 gives toast text ending in
            // C--2.
            webViewCallback.fragment.showToast(webViewCallback.fragment.getString(R.string.prompt_network_unavailable) + "C-" + resourceError.code);
            final WebResourceRequest request = resourceError.request;
            // A null request skips both the logging and the blank-page call.
            if (request != null && request.isForMainFrame()) {
                webViewCallback.logger
                        .log(LoggerLevel.ERROR, MessageFormatter.newBuilderWith("onReceivedError..M..")
                                .append(resourceError.url).append("\n")
                                .append(((WebViewWrapper) webViewCallback.fragment.webView.getOriginView()).getUrl()).toString());
                webViewCallback.onBlankPage();
            }
        }
    }

    public ReceivedErrorTask(final CommonWebViewFragment.WebViewCallback host, final WebResourceError2 error) {
        super();
        this.host = host;
        this.error = error;
    }
}
