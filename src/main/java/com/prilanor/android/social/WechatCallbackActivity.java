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

import com.sina.weibo.sdk.auth.AuthInfo;
import com.selvinor.SelneLio.common.social.SocialKits.AuthListener;
import modules.app.core.social.ShareError;
import com.selvinor.SelneLio.common.social.SocialKits.ShareListener;
import com.prilanor.android.social.share.ShareManager;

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
        // The activity is created by the WeChat SDK, so the API object must exist before the
        // launching intent is handed over.
        wxApi = new ShareManager().createApi(this);
        wxApi.handleIntent(getIntent(), this);
    }
    
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so getIntent returns the new intent when this activity is
        // reused.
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
        // At most one of the two casts is made. A response of another type, or one whose listener
        // is null, leaves both null and only finishes the activity.
        if (authListener != null && resp instanceof SendAuth.Resp) {
            _resp = (SendAuth.Resp) resp;
        } else if (shareListener != null && resp instanceof SendMessageToWX.Resp) {
            shareResp = (SendMessageToWX.Resp) resp;
        }
        
        // -2 goes to the cancel callbacks. Codes not listed here give no callback, but the
        // activity still finishes and the listeners are still cleared.
        switch (resp.errCode) {
            
            case 0:
                if (_resp != null) {
                    // Only openId and code are filled; every other field is empty or 0.
                    AuthInfo.Builder authInfo = new AuthInfo.Builder("", _resp.openId, "", 0, "", "");
                    authInfo.code = _resp.code;
                    authListener.onAuthSuccess(authInfo);
                } else if (shareResp != null) {
                    shareListener.onShareSuccess();
                }
                break;
            
            case -4:
            case -1:
            case -3:
            case -6:
            case -5:
                if (_resp != null) {
                    authListener.onAuthError(new ShareError(_resp.errCode, _resp.errStr));
                } else if (shareResp != null) {
                    shareListener.onShareError(new ShareError(shareResp.errCode, shareResp.errStr));
                }
                break;
            
            case -2:
                if (_resp != null) {
                    authListener.onAuthCancel();
                } else if (shareResp != null) {
                    shareListener.onShareCancel();
                }
                break;
            
        }
        
        // Listeners are static and cleared after every response, so each request must set its
        // listener again before it starts.
        finish();
        authListener = null;
        shareListener = null;
    }
}
