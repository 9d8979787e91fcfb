package com.prilanor.android.module.webview.entity;

import java.io.Serializable;

/**
 * Title and right-menu text a page sets on the title bar.
 */
public class WatchWebViewEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title = "";
    public String menuName;
}
