package com.prilanor.android.webview;

/**
 * Page options of a WebViewWrapper (WebViewWrapper.pageOptions), applied when a page starts loading:
 * the value of UserAgentAppend is appended to the user agent, CacheDir is the page cache folder,
 * CacheMode a WebSettings cache mode.
 */
public enum WebViewOption {
    JavaScript,
    UserAgentAppend,
    TextZoom,
    DomStorage,
    FileAccess,
    CacheDir,
    CacheMode
}
