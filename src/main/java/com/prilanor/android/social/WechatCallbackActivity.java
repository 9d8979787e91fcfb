/*
 * Receives WeChat OpenSDK callbacks and forwards each login or share result to the static listener
 * registered for it. onCreate builds an IWXAPI through WeChatSdk and hands it the launching
 * intent, and onNewIntent does the same for a later intent, so the SDK calls onReq or onResp on
 * this activity. The two static listeners are shared by every instance, so a caller must set the
 * matching one before starting the WeChat request, because onResp finishes the activity and clears
 * both after any response.
 */
package com.prilanor.android.social;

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

import com.prilanor.android.system.Platform;
import com.selvinor.SelneLio.common.social.SocialKits.AuthListener;
import h.d.a.social.AuthInfo2;
import h.d.a.social.SocialException;
import com.selvinor.SelneLio.common.social.SocialKits.ShareListener;
import h.d.a.social.wechat.WeChatSdk;

/**
 * Wechat callback activity.
 */
public abstract class WechatCallbackActivity extends AppCompatActivity implements IWXAPIEventHandler {
    public static AuthListener authListener;
    public static ShareListener shareListener;
    
    public IWXAPI wxApi;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = new WeChatSdk().createApi(this);
        wxApi.handleIntent(getIntent(), this);
    }
    
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent below returns the new intent rather than
        // the one that first created the activity.
        setIntent(intent);
        wxApi.handleIntent(getIntent(), this);
    }
    
    @Override
    public void onReq(BaseReq baseReq) {
        baseReq.checkArgs();
    }
    
    @Override
    public void onResp(BaseResp resp) {
        //得到相应
        SendAuth.Resp _resp = null;
        SendMessageToWX.Resp shareResp = null;
        // A SendAuth response is routed only when authListener is set, and a share response only
        // when shareListener is set; otherwise both stay null and no listener is called.
        if (authListener != null && resp instanceof SendAuth.Resp) {
            _resp = (SendAuth.Resp) resp;
        } else if (shareListener != null && resp instanceof SendMessageToWX.Resp) {
            shareResp = (SendMessageToWX.Resp) resp;
        }
        
        // Code 0 reports completion, -2 cancellation and the five listed negatives an error; any
        // other code calls no listener but still reaches finish below.
        switch (resp.errCode) {
            
            case 0:
                if (_resp != null) {
                    AuthInfo2 authInfo = new AuthInfo2("", _resp.openId, "", 0, "", "", "");
                    authInfo.code = _resp.code;
                    authListener.onAuthComplete(Platform.Wechat, authInfo);
                } else if (shareResp != null) {
                    shareListener.onShareComplete(Platform.Wechat);
                }
                break;
            
            case -4:
            case -1:
            case -3:
            case -6:
            case -5:
                if (_resp != null) {
                    authListener.onAuthError(Platform.Wechat, new SocialException(_resp.errCode, _resp.errStr));
                } else if (shareResp != null) {
                    shareListener.onShareError(Platform.Wechat, new SocialException(shareResp.errCode, shareResp.errStr));
                }
                break;
            
            case -2:
                if (_resp != null) {
                    authListener.onAuthCancel(Platform.Wechat);
                } else if (shareResp != null) {
                    shareListener.onShareCancel(Platform.Wechat);
                }
                break;
            
        }
        
        finish();
        authListener = null;
        shareListener = null;
    }
}
