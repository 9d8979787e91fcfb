/* Stand-in for the Weibo SDK (com.sina.weibo.sdk): the real SDK needs the Weibo app; here authorizing answers cancelled and sharing sends nothing. */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static boolean isWbInstall(Context context) {
        return false;
    }
}
