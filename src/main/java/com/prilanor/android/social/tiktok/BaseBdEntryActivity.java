package com.prilanor.android.social.tiktok;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.prilanor.android.system.Platform;
import com.prilanor.android.utils.ViewUtils;
import com.selvinor.SelneLio.common.social.SocialKits.ShareListener;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;

public class BaseBdEntryActivity extends AppCompatActivity implements IApiEventHandler {
    
    
    public static ShareListener shareListener;
    public TikTokOpenApi api;
    
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the API the intent is not handled, api stays null and no listener is called.
        if (ViewUtils.isTiktokApiAvailable()) {
            api = ViewUtils.createTiktokApi(this);
            api.handleIntent(getIntent(), this);
        }
    }
    
    // Hook for subclasses: true after a successful share, false after a failed one or an error intent.
    @CallSuper
    public void setLoading(boolean loading) {
    
    }
    
    @Override
    public void onResp(BaseResp resp) {
        // Every result of type 4 reaches setLoading, so BdEntryActivity returns to the app; only a
        // successful one counts as success, and anything else gives no callback.
        if (4 == resp.getType()) {
            setLoading(resp.isSuccess());
            if (shareListener != null && resp.isSuccess()) {
                shareListener.onShareComplete(Platform.TIKTOK);
            }
        }
    }
    
    @Override
    public void onErrorIntent(@Nullable Intent intent) {
        // Every error intent reports a null ShareError. shareListener is never cleared in this
        // class.
        setLoading(false);
        if (shareListener != null) {
            shareListener.onShareError(Platform.TIKTOK, null);
        }
    }
    
    @Override
    public void onReq(BaseReq req) {
    
    }
}
