package com.prilanor.android.module.webview.entity;

import java.io.Serializable;

/**
 * A link a page shares straight to WeChat (invokeShareLinkToWx): to a friend, or else to Moments.
 */
public class WebShareToWxEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String shareTitle;
    public String shareText;
    public String shareUrl;
    public String shareImageUrl;
    public boolean shareToFriend;

    public boolean isShareToFriend() {
        return shareToFriend;
    }

    public void setShareToFriend(boolean shareToFriend) {
        this.shareToFriend = shareToFriend;
    }
}
