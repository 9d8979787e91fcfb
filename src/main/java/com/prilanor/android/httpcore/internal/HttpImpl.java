package com.prilanor.android.httpcore.internal;

/**
 * Transport used for a request: OkHttp, or the platform HttpURLConnection.
 */
public enum HttpImpl {
    OkHttp,
    UrlConnection
}
