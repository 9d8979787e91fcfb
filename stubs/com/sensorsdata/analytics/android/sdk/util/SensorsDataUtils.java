/* Stand-in for the Sensors Analytics Android SDK (reports to a Sensors server): events are checked by the track callback and kept in memory only; nothing leaves the device. */
package com.sensorsdata.analytics.android.sdk.util;

import android.app.Activity;
import android.content.Intent;

public final class SensorsDataUtils {
    private SensorsDataUtils() {
    }

    /**
     * The SDK's debug/visualisation scheme links are not served by the stand-in.
     */
    public static void handleSchemeUrl(Activity activity, Intent intent) {
    }
}
