/* Stand-in for the Umeng vendor push channel (org.android.agoo.xiaomi): the vendor push service is not on this machine; registering does nothing. */
package org.android.agoo.xiaomi;

import android.app.Application;

public class MiPushRegistar {
    public static void register(Application application, String appId, String appKey) {
    }
}
