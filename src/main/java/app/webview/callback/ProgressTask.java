/*
 * Shows the fragment's progress bar at the given value and hides it again at 100. At 100, if the
 * wrapped WebView has not flagged a load error, it also reveals the web view and hides the state
 * view and the loading indicator.
 */
package app.webview.callback;

import android.view.View;

import com.prilanor.android.module.webview.ui.CommonWebViewFragment;
import com.prilanor.android.webview.WebViewWrapper;

public final class ProgressTask implements Runnable {
    public final CommonWebViewFragment.WebViewCallback host;

    public final int progress;

    @Override
    public final void run() {
        final CommonWebViewFragment.WebViewCallback webViewCallback = this.host;
        final int newProgress = this.progress;
        webViewCallback.fragment.progressBar.setVisibility(View.VISIBLE);
        webViewCallback.fragment.progressBar.setProgress(newProgress);
        // Only an exact 100 finishes the load; at 99 the bar stays visible and the page stays
        // hidden.
        if (newProgress == 100) {
            webViewCallback.fragment.progressBar.setVisibility(View.GONE);
            if (!((WebViewWrapper) webViewCallback.fragment.webView.getOriginView()).loadError) {
                webViewCallback.fragment.webView.show();
                webViewCallback.fragment.states.setVisibility(View.GONE);
                webViewCallback.fragment.hideLoading();
            }
        }
    }

    public ProgressTask(final CommonWebViewFragment.WebViewCallback host, final int progress) {
        super();
        this.host = host;
        this.progress = progress;
    }
}
