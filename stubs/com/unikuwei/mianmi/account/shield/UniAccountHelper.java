/* Stand-in for the China Unicom account-shield SDK: the carrier cannot be reached from here: every request answers failure. */
package com.unikuwei.mianmi.account.shield;

import android.content.Context;

public class UniAccountHelper {
    private static final UniAccountHelper INSTANCE = new UniAccountHelper();

    public static UniAccountHelper getInstance() {
        return INSTANCE;
    }

    public void setLogEnable(boolean enable) {
    }

    public boolean init(Context context, String clientId, String clientSecret) {
        return false;
    }

    public void mobileAuth(int timeoutMillis, ResultListener listener) {
        if (listener != null) listener.onResult("{\"resultCode\":1,\"resultMsg\":\"carrier not reachable\"}");
    }
}
