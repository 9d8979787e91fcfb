/*
 * Entry activity for Douyin open-API callbacks: onCreate builds the API client and feeds it the
 * launching intent, and the SDK then calls onReq, onResp or onErrorIntent on this activity. The
 * base handlers do nothing except on an error intent, where returnToApp brings the host app back
 * to the front and closes this activity.
 */
package com.prilanor.android.social.douyin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.prilanor.android.app.core.ActivityBase;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import app.dialog.ActivityKit;

/**
 * Hands the incoming intent to openApi with this activity as the listener. Subclasses override onResp
 * and onErrorIntent to react.
 */
public class BaseBdEntryActivity extends AppCompatActivity implements IApiEventHandler {

    public DouYinOpenApi openApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client must be created before handleIntent; the intent is handled only once, in
        // onCreate.
        openApi = DouYinOpenApiFactory.create(this);
        Intent intent = getIntent();
        openApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {}

    @Override
    public void onResp(BaseResp baseResp) {}

    @Override
    public void onErrorIntent(@Nullable Intent intent) {
        // A malformed or unhandled intent sends the user straight back to the app.
        returnToApp();
    }

    @CallSuper
    public void returnToApp() {
        // The package's launch intent is the fallback when no app activity is on record.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        final ActivityBase lastActivity = ActivityKit.getTopActivity();
        if (lastActivity != null) {
            Log.e("backToApp", "lastActivity");
            // Relaunches the recorded top activity's class; with SINGLE_TOP and CLEAR_TOP the
            // existing instance is reused and anything stacked above it is destroyed.
            Intent lauchIntent = new Intent(this, lastActivity.getClass());
            lauchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); // 如果重复，就不创建新的Activity
            lauchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 弹到最底层，销毁其他Activity
            startActivity(lauchIntent);
        } else if (intent != null) {
            Log.e("backToApp", "launchIntentForPackage");
            // Clearing the package restriction before starting the launch intent.
            intent.setPackage(null);
            startActivity(intent);
        }
        // Always finishes, so this entry screen never stays in the back stack whichever branch
        // ran.
        finish();
    }
}
