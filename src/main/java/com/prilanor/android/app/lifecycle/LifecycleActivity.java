/*
 * A transparent host activity that lets a LifecycleDelegate start activities for results from any
 * context. launch stores the delegate in a static slot and starts this activity. onCreate takes
 * the delegate from the slot and either attaches it or, after recreation, restores its activity
 * and request code. Results are forwarded only for the request code last sent through
 * startActivityForResult. onDestroy frees the slot unless the activity is only being recreated.
 */
package com.prilanor.android.app.lifecycle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import h.d.a.d.lifecycle.LifecycleDelegate;
import app.log2.Logger;

import java.util.Arrays;

public final class LifecycleActivity extends FragmentActivity {

    /**
     * A single hand-off slot between launch and onCreate. Because it is static, only one flow can
     * be pending or running at a time.
     */
    public static LifecycleDelegate pendingCallback = null;

    public Logger logger = Logger.ofClass(this);
    public LifecycleDelegate resultCallback;
    /**
     * Starts in the range 0 to 999; for example, a clock reading ending in 4321 gives 321. It is
     * replaced by the code passed to startActivityForResult.
     */
    public int requestCode = (int) (System.currentTimeMillis() % 1000);

    public static boolean launch(@NonNull Context context, @NonNull LifecycleDelegate callback) {
        if (pendingCallback == null) {
            pendingCallback = callback;
            Intent it = new Intent(context, LifecycleActivity.class);
            // NEW_TASK allows the start from a non-activity context such as a service or the
            // application.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return true;
        }
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other code go only to super; the delegate sees just the last code sent
        // through startActivityForResult.
        if (requestCode == this.requestCode) {
            LifecycleDelegate callback = this.resultCallback;
            if (callback != null) {
                callback.dispatchActivityResult(requestCode, resultCode, data);
            }
        }
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The slot is read but not cleared, so it stays occupied for this activity's life and
        // blocks further launches until onDestroy.
        this.resultCallback = pendingCallback;
        if (this.resultCallback != null){
            if (savedInstanceState == null) {
                this.resultCallback.attachActivity(this);
            } else {
                // Recreated while the flow it started is open: its result comes back under the saved code.
                this.resultCallback.activity = this;
                this.requestCode = savedInstanceState.getInt("requestCode", this.requestCode);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a recreated instance would start with a fresh clock-based code, and
        // onActivityResult would drop the pending result.
        outState.putInt("requestCode", this.requestCode);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        LifecycleDelegate callback = this.resultCallback;
        if (callback != null) {
            callback.logger.debug("onDestroy");
        }
        this.resultCallback = null;
        // Clearing the slot allows the next launch; without it launch would keep returning false.
        // A configuration change keeps it for the recreated instance, which takes the delegate.
        if (!isChangingConfigurations()) {
            pendingCallback = null;
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are only logged; nothing is forwarded to the delegate.
        if (requestCode == this.requestCode) {
            LifecycleDelegate callback = this.resultCallback;
            if (callback != null) {
                callback.logger.debug("onRequestPermissionsResult--->" + requestCode + ", " + Arrays.toString(permissions));
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        LifecycleDelegate callback = this.resultCallback;
        if (callback != null) {
            callback.logger.debug("onResume");
        }
    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // Recorded after super returns, so a second call overwrites the first, and only the latest
        // code is matched.
        this.requestCode = requestCode;
        logger.debug("startActivityForResult--->"+requestCode);
    }
    
}
