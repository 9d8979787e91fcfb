/* Stand-in for the Umeng vendor push channel (org.android.agoo.oppo): the vendor push service is not on this machine; registering does nothing. */
package org.android.agoo.oppo;

import android.app.Application;

public class OppoRegister {
    public static void register(Application application, String appKey, String appSecret) {
    }
}
