package com.prilanor.android.social.tiktok;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import common.app.util.ViewUtils;
import modules.app.core.social.ShareListener;
import z.e.b.c.a.c.a.a;
import z.e.b.c.b.f.b;

public class BaseBdEntryActivity extends AppCompatActivity implements a {
    
    
    public static ShareListener shareListener;
    public b api;
    
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the API the intent is not handled, api stays null and no listener is called.
        if (ViewUtils.isTiktokApiAvailable()) {
            api = ViewUtils.createTiktokApi(this);
            api.a(getIntent(), this);
        }
    }
    
    // Hook for subclasses: true after a successful share, false on an error intent.
    @CallSuper
    public void setLoading(boolean loading) {
    
    }
    
    @Override
    public void g(z.e.b.c.a.c.b.b resp) {
        // Only a result of 4 counts as success; any other value gives no callback.
        if (4 == resp.a()) {
            setLoading(true);
            if (shareListener != null) {
                shareListener.onShareSuccess();
            }
        }
    }
    
    @Override
    public void i(@Nullable Intent intent) {
        // Every error intent reports a null ShareError. shareListener is never cleared in this
        // class.
        setLoading(false);
        if (shareListener != null) {
            shareListener.onShareError(null);
        }
    }
    
    @Override
    public void r(z.e.b.c.a.c.b.a req) {
    
    }
}
