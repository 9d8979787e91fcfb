/*
 * Static WeChat settings shared by the login classes: applyConfig copies appId and appSecret from
 * a PlatformConfig, and createApi builds and registers the IWXAPI with appId, so applyConfig must
 * run first.
 */
package h.d.a.social.wechat;

import android.content.Context;

import androidx.annotation.NonNull;

import app.log2.Logger;

import com.prilanor.android.third.common.Config;
import com.prilanor.android.third.common.PlatformConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 平台微信Sdk
 */
public class WeChatSdk {

    public static String appId;

    @Deprecated
    public static String appSecret;

    public static IWXAPI api;

    public static final Logger LOGGER = new Logger(WeChatSdk.class.getSimpleName(), null);

    public static void applyConfig(@NonNull Config config) {
        // The cast throws ClassCastException for any Config that is not a PlatformConfig.
        PlatformConfig pc = (PlatformConfig) config;
        appId = pc.getAppId();
        appSecret = pc.getAppSecret();
    }

    public IWXAPI createApi(@NonNull Context context) {
        // Uses the application context so the static api does not hold an activity.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);

        // 将该app注册到微信
        api.registerApp(appId);
        return api;
    }
}
