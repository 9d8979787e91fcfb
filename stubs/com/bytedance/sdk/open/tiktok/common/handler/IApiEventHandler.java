/* Stand-in for the TikTok open SDK (com.bytedance.sdk.open.tiktok): the real SDK needs the TikTok app; here it is never installed and hands every intent back as an error intent. */
package com.bytedance.sdk.open.tiktok.common.handler;

import android.content.Intent;

import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;

public interface IApiEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);

    void onErrorIntent(Intent intent);
}
