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
import app.social.wechat.WeChatAuthHandler;
import app.social.wechat.WeChatCodeAuthHandler;
import h.d.a.social.wechat.WeChatSdk;
import app.support.Callbacks;

/**
 * Implements SocialPlatform for WeChat; login and loginWeChatWithoutAppSecret differ only in the
 * response handler they install.
 */
@DoNotStrip
public class WeChatLogin implements SocialPlatform {

    @Override
    public void init(@NonNull Config config) {
        WeChatSdk.applyConfig(config);
    }
    @Override
    public void login(@NonNull final FragmentActivity fragmentActivity, final SocialLoginListener socialLoginListener) {
        WeChatSdk.logger.log(LoggerLevel.DEBUG, "loginWithWechat");
        // A new API object is created and registered on every login and replaces WeChatSdk.api. It
        // is built from the application context so it does not hold on to the activity.
        WeChatSdk.api = WXAPIFactory.createWXAPI(fragmentActivity.getApplicationContext(), WeChatSdk.appId, true);
        WeChatSdk.api.registerApp(WeChatSdk.appId);
        IWXAPI api = WeChatSdk.api;
        // The client must be installed and report a support level of at least 553713665; otherwise
        // no request is sent.
        if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 553713665) {
            // The handler is set before sendReq so WechatCallbackActivity has it when the response
            // arrives.
            WechatCallbackActivity.responseHandler = new WeChatAuthHandler(socialLoginListener);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            // Only a rejected send is reported here; every other outcome reaches the listener
            // through the handler.
            if (!api.sendReq(req)) {
                Callbacks.notifyFailure(-1, "无效授权请求", socialLoginListener);
            }
        } else if (!api.isWXAppInstalled()) {
            Callbacks.notifyFailure(-1, "未安装客户端", socialLoginListener);
        } else if (api.getWXAppSupportAPI() < 553713665) {
            Callbacks.notifyFailure(-1, "不支持api", socialLoginListener);
        }
    }

    public void loginWeChatWithoutAppSecret(@NonNull final FragmentActivity fragmentActivity, final SocialLoginListener socialLoginListener) {
        WeChatSdk.logger.log(LoggerLevel.DEBUG, "loginWithWechat");
        WeChatSdk.api = WXAPIFactory.createWXAPI(fragmentActivity.getApplicationContext(), WeChatSdk.appId, true);
        WeChatSdk.api.registerApp(WeChatSdk.appId);
        IWXAPI api = WeChatSdk.api;
        if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 553713665) {
            // Same flow as login, but the response goes to WeChatCodeAuthHandler.
            WechatCallbackActivity.responseHandler = new WeChatCodeAuthHandler(socialLoginListener);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            if (!api.sendReq(req)) {
                Callbacks.notifyFailure(-1, "无效授权请求", socialLoginListener);
            }
        } else if (!api.isWXAppInstalled()) {
            Callbacks.notifyFailure(-1, "未安装客户端", socialLoginListener);
        } else if (api.getWXAppSupportAPI() < 553713665) {
            Callbacks.notifyFailure(-1, "不支持api", socialLoginListener);
        }
    }

    public void signOut(@NonNull final Context ctx) {

    }
}
