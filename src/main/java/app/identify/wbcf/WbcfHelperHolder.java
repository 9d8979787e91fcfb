/*
 * Login listener for the face-verification SDK that links a WBCFHelper to the verify step. Login
 * success starts verification with the helper's context, and login failure is logged and reported
 * to the helper's listener with code 0.
 */
package app.identify.wbcf;

import com.prilanor.android.module.identification.wbcf.WBCFHelper;
import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.result.WbFaceError;

public class WbcfHelperHolder implements WbCloudFaceVerifyLoginListener {
    public final WBCFHelper helper;

    public WbcfHelperHolder(WBCFHelper wbcfHelper) {
        this.helper = wbcfHelper;
    }

    /** Logged in: the live-face check starts, its result goes to WbcfResultCallback. */
    @Override
    public void onLoginSuccess() {
        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(helper.context, new WbcfResultCallback(this));
    }

    @Override
    public void onLoginFailed(WbFaceError error) {
        // A null error still produces a log line and a fixed message, so the listener is notified
        // either way.
        helper.logger.log(com.prilanor.android.logcat.core.LoggerLevel.ERROR, "登录失败: " + (error == null ? "" : error.getCode() + " " + error.getDesc()));
        helper.listener.onFailure(0, error == null ? "登录失败" : error.getDesc());
    }
}
