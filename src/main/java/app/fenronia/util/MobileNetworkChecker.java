/*
 * Decides, each time auth starts, whether to launch a mobile-network check. The check is gated on
 * a stored switch, the device maker, the OS version, a permission and a persisted attempt counter.
 * When it is allowed, the lazily created NetworkChecker receives the timestamps.
 */
package app.fenronia.util;

import android.content.Context;
import android.os.Build;

import app.auth.prefetch.AuthStarter;
import app.auth.prefetch.NetworkChecker;
import app.util.AppUtils;

public class MobileNetworkChecker extends AuthStarter {

    public static volatile AuthStarter instance;

    @Override
    public void startAuth(Context context, boolean netChange, int mobileNetwork, long timestamp, long start, long initEnd) {
        try {
            String ns = SpStore.getString(context, "ns", "0");
            int initCount = SpStore.getInt(context, "initCount", 0);
            // Only the first character of the release string is parsed. A release string that
            // doesn't start with a digit throws, which ends in the catch below.
            int osType = Integer.parseInt(Build.VERSION.RELEASE.substring(0, 1));
            String manufacturer = Build.MANUFACTURER;
            // ns "1" forces the check on. With ns "0", the check applies only to OPPO devices on
            // versions 6 to 9.
            if ("1".equals(ns) || ("0".equals(ns) && "OPPO".equals(manufacturer) && osType <= 9 && osType >= 6)) {
                boolean preResult = SpStore.getBoolean(context, "preResult", false);
                if (AsyncExecutor.hasPermission(context, "android.permission.CHANGE_WIFI_STATE") && netChange && !preResult && mobileNetwork == 1 && initCount < 5) {
                    // The counter is incremented before the check runs, so at most five checks
                    // start across launches.
                    SpStore.putInt(context, "initCount", initCount + 1);
                    if (NetworkChecker.instance == null) {
                        synchronized (NetworkChecker.class) {
                            if (NetworkChecker.instance == null) {
                                NetworkChecker.instance = new NetworkChecker();
                            }
                        }
                    }
                    NetworkChecker.instance.checkNetwork(context, timestamp, start, initEnd);
                }
                AppUtils.logDebug("NetworkFenroNiaLogger", "checkMobileNetwork initR", netChange, "preinit", preResult, "intCount", initCount);
            }
            AppUtils.logDebug("NetworkFenroNiaLogger", "checkMobileNetwork networkSwitch", ns, "osType", osType, "manufacturer", manufacturer);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logTagged("NetworkFenroNiaLogger", "checkMobileNetwork Exception", e);
        }
    }

    /**
     * Double-checked locking on the volatile field yields one instance even under concurrent first
     * calls.
     */
    public static AuthStarter getInstance() {
        if (instance == null) {
            synchronized (MobileNetworkChecker.class) {
                if (instance == null) {
                    instance = new MobileNetworkChecker();
                }
            }
        }
        return instance;
    }
}
