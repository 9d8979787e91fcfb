/* Stand-in for the Umeng crash SDK (native crash capture, Umeng's servers): custom logs go to logcat only. */
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {
    public static void setAppVersion(String version, String subVersion, String buildId) {
    }

    public static void generateCustomLog(Throwable e, String type) {
        Log.w("UMCrash", type, e);
    }

    public static void generateCustomLog(String log, String type) {
        Log.w("UMCrash", type + ": " + log);
    }
}
