/* Stand-in for the carrier one-tap login SDK (shanyan, built into the app as app.fenronia.sdk): the carriers (CMCC, CUCC, CTCC) cannot be reached from here, so initialisation, phone-number prefetch and one-tap login all answer failure and the app falls back to SMS login. */
package app.fenronia.sdk.util;

import android.content.Context;

public class CheckUtils {
    /** A request of the given type may start once there is a context. */
    public static boolean check(int type, Context context) {
        return context != null;
    }
}
