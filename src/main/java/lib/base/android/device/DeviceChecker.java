package lib.base.android.device;

import android.content.Context;
import android.os.Build;

/** Whether the device is below what the app's editor supports (Android 5.0). */
public final class DeviceChecker {

    private DeviceChecker() {
    }

    public static boolean needsWarning(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
