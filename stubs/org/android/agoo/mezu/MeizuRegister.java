/* Stand-in for the Umeng vendor push channel (org.android.agoo.mezu): the vendor push service is not on this machine; registering does nothing. */
package org.android.agoo.mezu;

import android.app.Application;

public class MeizuRegister {
    public static void register(Application application, String appId, String appKey) {
    }
}
