/*
 * Shows a loaded page's details. The host of the fragment's URL goes into the meta text view and
 * the title goes into the title bar. The same title is stored in the session as both the share
 * title and the share text.
 */
package app.webview.callback;

import android.net.Uri;

import com.prilanor.android.module.webview.ui.CommonWebViewFragment;

public final class ShowPageInfoTask implements Runnable {
    public final CommonWebViewFragment.WebViewCallback host;

    public final String title;

    @Override
    public final void run() {
        CommonWebViewFragment.WebViewCallback host = this.host;
        String title = this.title;
        CommonWebViewFragment fragment = host.fragment;
        // Uri.getHost returns null for a URL without an authority, and the text view then shows
        // empty text.
        fragment.tvMeta.setText(Uri.parse(fragment.url).getHost());
        host.fragment.titleBar.setTitle(title);
        host.fragment.session.setShareTitle(title);
        host.fragment.session.setShareText(title);
    }

    public ShowPageInfoTask(final CommonWebViewFragment.WebViewCallback host, final String title) {
        super();
        this.host = host;
        this.title = title;
    }
}
