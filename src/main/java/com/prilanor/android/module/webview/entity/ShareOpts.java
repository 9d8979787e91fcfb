package com.prilanor.android.module.webview.entity;

import java.io.Serializable;

/**
 * What a page asks the share dialog to share (invokeShowShareView).
 */
public class ShareOpts implements Serializable {
    private static final long serialVersionUID = 1L;

    public String shareTitle;
    public String shareText;
    public String shareUrl;
    public String shareImageUrl;
}
