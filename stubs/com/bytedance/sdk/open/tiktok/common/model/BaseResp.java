/* Stand-in for the TikTok open SDK (com.bytedance.sdk.open.tiktok): the real SDK needs the TikTok app; here it is never installed and hands every intent back as an error intent. */
package com.bytedance.sdk.open.tiktok.common.model;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;

    public abstract int getType();

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
