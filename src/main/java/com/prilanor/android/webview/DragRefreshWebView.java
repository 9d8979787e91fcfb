package com.prilanor.android.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.prilanor.android.view.draglib.DragToRefreshBase;

/**
 * The in-app browser's page with pull-to-refresh: a WebViewWrapper that can be pulled down while
 * the page is scrolled to its top.
 */
public class DragRefreshWebView extends DragToRefreshBase<WebViewWrapper> {

    public DragRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WebViewWrapper createOriginView(Context context, AttributeSet attrs) {
        return new WebViewWrapper(context);
    }

    /** Shows the page once it has loaded. */
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public boolean isTriggerable() {
        WebViewWrapper view = getOriginView();
        return view != null && view.getScrollY() <= 0;
    }
}
