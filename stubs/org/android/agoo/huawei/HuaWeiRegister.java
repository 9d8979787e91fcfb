/* Stand-in for the Umeng vendor push channel (org.android.agoo.huawei): the vendor push service is not on this machine; registering does nothing. */
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
