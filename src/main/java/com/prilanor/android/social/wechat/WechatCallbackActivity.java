/*
 * Shared base for WeChat callback activities: onCreate and onNewIntent pass each intent to the
 * WeChat API, which calls onReq or onResp on this handler. onResp routes login results to
 * authCallback and share results to shareCallback, both static and set by the caller before
 * launching WeChat. After any response the activity finishes and both callbacks are cleared, so
 * each launch needs them set again.
 */
package com.prilanor.android.social.wechat;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import h.d.a.social.AuthInfo2;
import h.d.a.social.SocialActionListener;
import h.d.a.social.SocialException;
import h.d.a.social.SocialLoginListener;
import h.d.a.social.wechat.WeChatSdk;

public abstract class WechatCallbackActivity extends AppCompatActivity implements IWXAPIEventHandler {
    /**
     * Static, so it outlives the activity; it is nulled after every response.
     */
    public static SocialLoginListener authCallback;
    public static SocialActionListener shareCallback;
    public IWXAPI api;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = new WeChatSdk().createApi(this);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent consistent with the intent just handed to
        // the API.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        baseReq.checkArgs();
    }

    @Override
    public void onResp(BaseResp resp) {
        SendAuth.Resp authResp = null;
        SendMessageToWX.Resp shareResp = null;
        // A response is routed only when the matching callback is set; a login response is tried
        // first, so a login result never reaches shareCallback.
        if (authCallback != null && resp instanceof SendAuth.Resp) {
            authResp = (SendAuth.Resp) resp;
        } else if (shareCallback != null && resp instanceof SendMessageToWX.Resp) {
            shareResp = (SendMessageToWX.Resp) resp;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (authResp != null) { // 授权
                    // Only openId and the authorization code are filled in; the other fields are
                    // left empty or zero.
                    AuthInfo2 info = new AuthInfo2("", authResp.openId, "", 0, "", "", "");
                    info.code = authResp.code;
                    authCallback.onSuccess(info);
                } else if (shareResp != null) { // 分享
                    shareCallback.onStart();
                }
                break;
            // All five failure codes are handled the same way, becoming a SocialException with
            // WeChat's code and message.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_COMM:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            case BaseResp.ErrCode.ERR_BAN:
                if (authResp != null) {
                    authCallback.onFailed(new SocialException(authResp.errCode, authResp.errStr));
                } else if (shareResp != null) {
                    shareCallback.onError(new SocialException(shareResp.errCode,  shareResp.errStr));
                }
                break;
            // A user cancel maps to onCanceled for login and onFinish for share.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (authResp != null) {
                    authCallback.onCanceled();
                } else if (shareResp != null) {
                    shareCallback.onFinish();
                }
                break;
        }
        // Runs for every error code, including any not listed in the switch, which reach no
        // callback at all.
        finish();
        // Clearing both callbacks stops a later response from reaching a stale listener.
        authCallback = null;
        shareCallback = null;
    }
}
