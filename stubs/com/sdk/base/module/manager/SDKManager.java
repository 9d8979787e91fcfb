/* Stand-in for the China Unicom (CUCC) one-tap SDK: the carrier cannot be reached from here: every request answers failure. */
package com.sdk.base.module.manager;

import android.content.Context;

public class SDKManager {
    private static boolean debug;

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static void init(Context context, String appKey, String appId) {
    }
}
