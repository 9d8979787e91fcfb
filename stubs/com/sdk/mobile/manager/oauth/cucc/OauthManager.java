/* Stand-in for the China Unicom (CUCC) one-tap SDK: the carrier cannot be reached from here: every request answers failure. */
package com.sdk.mobile.manager.oauth.cucc;

import android.content.Context;

import com.sdk.base.api.CallBack;

public class OauthManager {
    private static final OauthManager INSTANCE = new OauthManager();

    public static OauthManager getInstance(Context context) {
        return INSTANCE;
    }

    public <T> void getAuthoriseCode(int timeout, CallBack<T> callBack) {
        if (callBack != null) callBack.onFailed(1, -1, "carrier not reachable", "");
    }
}
