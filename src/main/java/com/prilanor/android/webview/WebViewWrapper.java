package com.prilanor.android.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilanor.android.data.KeyValuePair;

import java.util.LinkedHashMap;
import java.util.Map;

import app.webview.bridge.FileChooserCallback;
import app.webview.bridge.WebResourceError2;
import app.webview.bridge.WebViewEvents;

/**
 * The in-app browser's WebView: extra headers sent with every loadUrl, page options, and one
 * WebViewEvents monitor that hears the page and chrome events.
 */
public class WebViewWrapper extends WebView {

    /** False once destroyed: bridges check it before calling into the page. */
    public boolean alive = true;
    /** True when the current page failed to load. */
    public boolean loadError;
    /** Answers the page's file inputs (set by the screen that hosts this view). */
    public FileChooserCallback<Uri[], WebChromeClient.FileChooserParams> fileChooser;
    /** Set once a back key has been turned into a step back in the page history. */
    public boolean backKeyHandled;
    public final WebSettings webSettings;
    public final Map<WebViewOption, String> pageOptions = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private boolean strictMode = true;
    private WebViewEvents monitor;

    public WebViewWrapper(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        setWebViewClient(new Client());
        setWebChromeClient(new Chrome());
    }

    public void setDebugMode(boolean debug) {
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    /** In strict mode only http(s) pages are loaded; other schemes go to shouldOverrideUrl. */
    public void setStrictMode(boolean strict) {
        this.strictMode = strict;
    }

    @SafeVarargs
    public final void setHeaders(KeyValuePair<String, String>... pairs) {
        for (KeyValuePair<String, String> pair : pairs) {
            if (pair != null && pair.key != null) headers.put(pair.key, pair.value);
        }
    }

    public void setWebViewMonitor(WebViewEvents monitor) {
        this.monitor = monitor;
    }

    @Override
    public void loadUrl(String url) {
        if (url != null && !url.startsWith("javascript:") && !headers.isEmpty()) {
            super.loadUrl(url, new LinkedHashMap<>(headers));
        } else {
            super.loadUrl(url);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back-key release steps back in the page history while there is one.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && canGoBack()) {
            goBack();
            backKeyHandled = true;
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void destroy() {
        alive = false;
        super.destroy();
    }

    private class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (monitor != null && monitor.shouldOverrideUrl(view, url)) return true;
            return strictMode && !url.startsWith("http");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadError = false;
            if (monitor != null) monitor.onPageStarted(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (monitor != null) monitor.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) loadError = true;
            if (monitor != null) {
                monitor.onResourceError(new WebResourceError2(view, request, request.getUrl().toString(), request.getMethod(),
                        error.getErrorCode(), String.valueOf(error.getDescription())));
            }
        }
    }

    private class Chrome extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (monitor != null) monitor.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (monitor != null) monitor.onReceivedTitle(view, title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (monitor != null) monitor.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            if (monitor != null) monitor.onHideCustomView();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
            FileChooserCallback<Uri[], WebChromeClient.FileChooserParams> chooser = fileChooser;
            if (chooser == null) return false;
            // The chooser answers the result whose request code is its own hashCode.
            chooser.fileCallback = filePathCallback;
            chooser.dispatcher.pickFromGallery(chooser.hashCode());
            return true;
        }
    }
}
