/* Stand-in for the TikTok open SDK (com.bytedance.sdk.open.tiktok): the real SDK needs the TikTok app; here it is never installed and hands every intent back as an error intent. */
package com.bytedance.sdk.open.tiktok.api;

import android.content.Intent;

import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;

public interface TikTokOpenApi {
    boolean handleIntent(Intent intent, IApiEventHandler handler);

    boolean isAppInstalled();
}
