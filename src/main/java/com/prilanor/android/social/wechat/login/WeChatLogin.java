/*
 * Starts a WeChat authorization request through the WeChat open SDK and routes the outcome to a
 * SocialLoginListener. Both login methods rebuild and register the shared static api in WeChatSdk
 * from WeChatSdk.appId. They then check that the WeChat app is installed and new enough, store a
 * wrapping listener in the static WechatCallbackActivity.authCallback, and send a SendAuth request
 * with scope snsapi_userinfo. Failures found here are reported at once through notifyFailure, all
 * with code -1 and told apart only by their message.
 */
package com.prilanor.android.social.wechat.login;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.social.wechat.WechatCallbackActivity;
import com.prilanor.android.third.common.Config;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import h.d.a.social.SocialLoginListener;
import h.d.a.social.platform.SocialPlatform;
import h.d.a.social.SocialException;
import h.d.a.social.wechat.DelegatingSocialListener;
import h.d.a.social.wechat.WeChatLoginListener;
import h.d.a.social.wechat.WeChatSdk;

@DoNotStrip
public class WeChatLogin implements SocialPlatform {

    @Override
    public void init(@NonNull Config config) {
        WeChatSdk.applyConfig(config);
    }
    @Override
    public void login(@NonNull final FragmentActivity fragmentActivity, final SocialLoginListener socialLoginListener) {
        WeChatSdk.LOGGER.log(LoggerLevel.DEBUG, "loginWithWechat");
        // Each call replaces the shared WeChatSdk.api, so other code reading that field sees the
        // instance made by the latest login.
        WeChatSdk.api = WXAPIFactory.createWXAPI(fragmentActivity.getApplicationContext(), WeChatSdk.appId, true);
        WeChatSdk.api.registerApp(WeChatSdk.appId);
        IWXAPI api = WeChatSdk.api;
        // Both checks must pass; otherwise the else-if chain below reports whichever one failed,
        // checking the install first.
        if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 553713665) {
            // One static slot holds the listener, so a second login before the first one returns
            // replaces the first caller's listener.
            WechatCallbackActivity.authCallback = new WeChatLoginListener(socialLoginListener);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            // Only a refused send is reported here; an accepted request calls no listener in this
            // method.
            if (!api.sendReq(req)) {
                notifyFailure(-1, "无效授权请求", socialLoginListener);
            }
        } else if (!api.isWXAppInstalled()) {
            notifyFailure(-1, "未安装客户端", socialLoginListener);
        } else if (api.getWXAppSupportAPI() < 553713665) {
            notifyFailure(-1, "不支持api", socialLoginListener);
        }
    }

    public void loginWeChatWithoutAppSecret(@NonNull final FragmentActivity fragmentActivity, final SocialLoginListener socialLoginListener) {
        WeChatSdk.LOGGER.log(LoggerLevel.DEBUG, "loginWithWechat");
        WeChatSdk.api = WXAPIFactory.createWXAPI(fragmentActivity.getApplicationContext(), WeChatSdk.appId, true);
        WeChatSdk.api.registerApp(WeChatSdk.appId);
        IWXAPI api = WeChatSdk.api;
        if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 553713665) {
            // Same flow as login, but the code is passed on as is (no token exchange).
            WechatCallbackActivity.authCallback = new DelegatingSocialListener(socialLoginListener);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            if (!api.sendReq(req)) {
                notifyFailure(-1, "无效授权请求", socialLoginListener);
            }
        } else if (!api.isWXAppInstalled()) {
            notifyFailure(-1, "未安装客户端", socialLoginListener);
        } else if (api.getWXAppSupportAPI() < 553713665) {
            notifyFailure(-1, "不支持api", socialLoginListener);
        }
    }

    // A null listener is allowed; the failure is then dropped.
    private static void notifyFailure(int code, String message, SocialLoginListener listener) {
        if (listener != null) {
            listener.onFailed(new SocialException(code, message));
        }
    }

    public void signOut(@NonNull final Context ctx) {

    }
}
