/* Stand-in for the WeBank face SDK's login listener (see WbCloudFaceVerifySdk in stubs). */
package com.webank.facelight.api.listeners;

import com.webank.facelight.api.result.WbFaceError;

public interface WbCloudFaceVerifyLoginListener {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
