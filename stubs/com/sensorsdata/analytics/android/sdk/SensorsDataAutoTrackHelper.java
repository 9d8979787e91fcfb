/* Stand-in for the Sensors Analytics Android SDK (reports to a Sensors server): events are checked by the track callback and kept in memory only; nothing leaves the device. */
package com.sensorsdata.analytics.android.sdk;

import android.view.View;
import android.widget.RadioGroup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The calls the SDK's build plugin puts into click handlers: each becomes an $AppClick event.
 */
public final class SensorsDataAutoTrackHelper {
    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
        click(view == null ? "" : view.getClass().getSimpleName(), view == null ? -1 : view.getId());
    }

    public static void trackRadioGroup(RadioGroup group, int checkedId) {
        click("RadioGroup", checkedId);
    }

    public static void trackTabLayoutSelected(Object tabLayout, Object tab) {
        click(tabLayout == null ? "" : tabLayout.getClass().getSimpleName(), -1);
    }

    private static void click(String elementType, int id) {
        SensorsDataAPI api = SensorsDataAPI.sharedInstance();
        if ((api.autoTrackEventType() & SensorsAnalyticsAutoTrackEventType.APP_CLICK) == 0) return;
        JSONObject properties = new JSONObject();
        try {
            properties.put("$element_type", elementType);
            properties.put("$element_id", id);
        } catch (JSONException ignored) {
            // keys and values are plain
        }
        api.track("$AppClick", properties);
    }
}
