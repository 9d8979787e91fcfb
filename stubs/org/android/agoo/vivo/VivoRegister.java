/* Stand-in for the Umeng vendor push channel (org.android.agoo.vivo): the vendor push service is not on this machine; registering does nothing. */
package org.android.agoo.vivo;

import android.app.Application;

public class VivoRegister {
    public static void register(Application application) {
    }
}
