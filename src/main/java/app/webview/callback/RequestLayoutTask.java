/*
 * Requests a fresh layout pass for the fragment's web view; only the callback is held, so each run
 * reaches the fragment's web view at that moment.
 */
package app.webview.callback;

import com.prilanor.android.module.webview.ui.CommonWebViewFragment;

public final class RequestLayoutTask implements Runnable {
    public final CommonWebViewFragment.WebViewCallback callback;

    @Override
    public final void run() {
        this.callback.fragment.webView.requestLayout();
    }

    public RequestLayoutTask(final CommonWebViewFragment.WebViewCallback callback) {
        super();
        this.callback = callback;
    }
}
