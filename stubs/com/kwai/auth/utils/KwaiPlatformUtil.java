/* Stand-in for the Kwai (Kuaishou) open SDK: the real SDK needs the Kuaishou app; here it is never installed, so login reports a failure and share requests send nothing. */
package com.kwai.auth.utils;

import android.content.Context;

public class KwaiPlatformUtil {
    public static boolean isAppInstalled(Context context, String platform) {
        return false;
    }
}
