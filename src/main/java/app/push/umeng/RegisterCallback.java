/*
 * Forwards the SDK's registration result to the app's PushCallback, but only in the main process;
 * success passes the device token, and failure passes the error code and drops the message text.
 */
package app.push.umeng;

import android.content.Context;

import androidx.annotation.NonNull;

import com.umeng.message.IUmengRegisterCallback;

import app.util.AppUtils;
import base.sdk.core.third.common.push.PushCallback;

public final class RegisterCallback implements IUmengRegisterCallback {

    public final Context context;

    public final PushCallback callback;

    public RegisterCallback(@NonNull Context context, @NonNull PushCallback callback) {
        // Keeps the application context, so this long-lived callback holds no activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    public void onFailure(String code, String message) {
        if (AppUtils.isMainProcess(this.context)) {
            this.callback.onPushRegister(false, code);
        }
    }

    @Override
    public void onSuccess(String token) {
        if (AppUtils.isMainProcess(this.context)) {
            this.callback.onPushRegister(true, token);
        }
    }
}
