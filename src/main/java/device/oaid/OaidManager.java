/*
 * Selects a vendor-specific OAID source once, when constructed, from the device manufacturer
 * string. fetchOaid then runs that source through a fixed order: isSupported, then bind only if
 * supported, then getOaid only if bound. The results of the first two steps are kept on the
 * manager. The application context is cached on the manager so that later calls reuse it.
 */
package device.oaid;

import android.content.Context;
import android.os.Build;

import app.util.AppUtils;

public class OaidManager {
    public static OaidManager instance;

    public Context appContext;
    public OaidSource source;
    public boolean supported;
    public boolean bindOk;

    public OaidManager() {
        // Upper-casing makes the comparisons case-insensitive, so "Honor" and "HONOR" select the
        // same code.
        String manufacturer = Build.MANUFACTURER.toUpperCase();
        OaidSource oaidSource = null;
        // Map the device manufacturer to a vendor code that selects the OAID source
        if (manufacturer.equals("SAMSUNG")) {
            AppUtils.counter = 10;
        }
        if (manufacturer.equals("XIAOMI")) {
            AppUtils.counter = 5;
        }

        if (manufacturer.equals("BLACKSHARK")) {
            AppUtils.counter = 4;
        }

        if (manufacturer.equals("IQOO")) {
            AppUtils.counter = 1;
        }

        if (manufacturer.equals("OPPO")) {
            AppUtils.counter = 0;
        }

        if (manufacturer.equals("VIVO")) {
            AppUtils.counter = 2;
        }

        if (manufacturer.equals("HONOR")) {
            AppUtils.counter = 6;
        }

        if (manufacturer.equals("MEIZU")) {
            AppUtils.counter = 9;
        }


        if (manufacturer.equals("REDMI")) {
            AppUtils.counter = 3;
        }

        if (manufacturer.equals("HUA_WEI")) {
            AppUtils.counter = 7;
        }
        if (manufacturer.equals("HUAWEI")) {
            AppUtils.counter = 8;
        }

        // Several codes share a source class, such as 3, 4 and 5. A manufacturer matching none of
        // the strings leaves AppUtils.counter at whatever value it already held, so the choice
        // depends on that shared static. A value outside 0–10 leaves the source null.
        switch (AppUtils.counter) {
            case 0:
                oaidSource = new OppoOaidSource();
                break;
            case 1:
            case 2:
                oaidSource = new VivoOaidSource();
                break;
            case 3:
            case 4:
            case 5:
                oaidSource = new XiaomiOaidSource();
                break;
            case 6:
            case 7:
            case 8:
                oaidSource = new HuaweiOaidSource();
                break;
            case 9:
                oaidSource = new MeizuOaidSource();
                break;
            case 10:
                oaidSource = new SamsungOaidSource();

        }
        this.source = oaidSource;
        this.supported = false;
        this.bindOk = false;

    }

    /**
     * Returns null when there is no source or context, when the source reports no support, or when
     * binding fails.
     */
    public static String fetchOaid(OaidManager manager, Context context) {
        if (manager.source != null && context != null) {
            manager.appContext = context.getApplicationContext();
        }

        boolean supported = false;
        try {
            if (manager.appContext != null) {
                if (manager.source != null) {
                    supported = manager.source.isSupported(manager.appContext);
                }
            }
        } catch (Throwable e) {
            ;
        }

        // bind is not inside a try, so an exception it throws reaches the caller; OaidFetchTask
        // catches it.
        manager.supported = supported;
        if (manager.supported) {
            manager.bindOk = manager.source.bind(manager.appContext);
        }

        String oaid = null;

        // bindOk is reassigned only when supported is true, so a true value from an earlier call
        // remains in effect if a later support check fails.
        if (manager.bindOk) {
            try {
                if (manager.appContext != null) {
                    if (manager.source != null) {
                        oaid = manager.source.getOaid(manager.appContext);
                    }
                }
            } catch (Throwable e) {
                ;
            }
        }
        return oaid;
    }
}
