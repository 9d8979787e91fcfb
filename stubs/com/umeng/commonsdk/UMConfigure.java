/* Stand-in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure): remembers the app key; nothing is sent. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;
    private static String appKey;
    private static boolean logEnabled;

    public static void preInit(Context context, String key, String channel) {
        appKey = key;
    }

    /**
     * deviceType and pushSecret are ignored, and only the key is stored.
     */
    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
        appKey = key;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean getInitStatus() {
        return appKey != null;
    }
}
