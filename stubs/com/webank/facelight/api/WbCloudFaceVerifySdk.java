/*
 * Stand-in for the WeBank cloud face verification SDK (WbCloudFaceVerifySdk). The real SDK logs in
 * to WeBank's servers and checks a live face with the YouTu/turingcam native libraries; none of
 * that exists here. Login answers at once; a verification always ends unpassed, as cancelled by
 * the user, so no caller's check ever sees a pass.
 */
package com.webank.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.api.result.WbFaceVerifyResult;

public class WbCloudFaceVerifySdk {
    public static final String INPUT_DATA = "inputData";
    public static final String COLOR_MODE = "colorMode";

    private static WbCloudFaceVerifySdk instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loggedIn;

    public static synchronized WbCloudFaceVerifySdk getInstance() {
        if (instance == null) {
            instance = new WbCloudFaceVerifySdk();
        }
        return instance;
    }

    /** Logs in with the app's sign data; the stand-in answers success on the main thread. */
    public void initSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        loggedIn = true;
        if (listener != null) {
            handler.post(listener::onLoginSuccess);
        }
    }

    /** Runs the live-face check; the stand-in has no camera check and answers "cancelled". */
    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        if (listener == null) {
            return;
        }
        WbFaceVerifyResult result = new WbFaceVerifyResult();
        result.setSuccess(false);
        if (loggedIn) {
            result.setError(new WbFaceError(WbFaceError.WBFaceErrorDomainNativeProcess, "41000", "用户取消", "用户取消刷脸"));
        } else {
            result.setError(new WbFaceError(WbFaceError.WBFaceErrorDomainParams, "11000", "未登录", "initSdk 未成功"));
        }
        handler.post(() -> listener.onFinish(result));
    }

    public void release() {
        loggedIn = false;
    }
}
