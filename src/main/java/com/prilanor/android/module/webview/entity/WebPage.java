package com.prilanor.android.module.webview.entity;

import java.io.Serializable;

/**
 * One page of the in-app browser's history (WebSession).
 */
public class WebPage implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
    public String title;

    public WebPage(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
