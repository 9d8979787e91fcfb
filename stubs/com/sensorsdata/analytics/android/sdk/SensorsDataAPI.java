/* Stand-in for the Sensors Analytics Android SDK (reports to a Sensors server): events are checked by the track callback and kept in memory only; nothing leaves the device. */
package com.sensorsdata.analytics.android.sdk;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();
    private static final int KEEP = 500;

    private SAConfigOptions options = new SAConfigOptions("");
    private final String anonymousId = UUID.randomUUID().toString();
    private String loginId;
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private SensorsDataDynamicSuperProperties dynamicSuperProperties;
    private SensorsDataTrackEventCallBack trackEventCallBack;
    private final LinkedList<JSONObject> events = new LinkedList<>();
    private final java.util.HashMap<String, Long> timers = new java.util.HashMap<>();

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        INSTANCE.options = options == null ? new SAConfigOptions("") : options;
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static SensorsDataAPI sharedInstance(Context context) {
        return INSTANCE;
    }

    int autoTrackEventType() {
        return options.autoTrackEventType;
    }

    /**
     * Ignored in this stub; the Sensors SDK uses this policy to decide on which networks it
     * uploads events.
     */
    public void setFlushNetworkPolicy(int policy) {
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject all = new JSONObject();
        try {
            merge(all, superProperties);
            if (dynamicSuperProperties != null) merge(all, dynamicSuperProperties.getDynamicSuperProperties());
            merge(all, properties);
        } catch (JSONException ignored) {
            // merged values come from JSONObjects
        }
        if (trackEventCallBack != null && !trackEventCallBack.onTrackEvent(eventName, all)) return;
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("distinct_id", getDistinctId());
            event.put("time", System.currentTimeMillis());
            event.put("properties", all);
        } catch (JSONException ignored) {
            // plain values
        }
        events.add(event);
        // Events stay in memory, and only the newest 500 are kept, whereas the Sensors SDK stores
        // them on disk and uploads them to its server.
        if (events.size() > KEEP) events.removeFirst();
    }

    private static void merge(JSONObject into, JSONObject from) throws JSONException {
        if (from == null) return;
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            into.put(key, from.get(key));
        }
    }

    public void trackInstallation(String eventName) {
        track(eventName, null);
    }

    public void trackInstallation(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    public void trackChannelEvent(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    public synchronized String trackTimerStart(String eventName) {
        timers.put(eventName, System.currentTimeMillis());
        return eventName;
    }

    public synchronized void trackTimerEnd(String eventName, JSONObject properties) {
        Long start = timers.remove(eventName);
        JSONObject all = properties == null ? new JSONObject() : properties;
        if (start != null) {
            try {
                all.put("event_duration", (System.currentTimeMillis() - start) / 1000.0);
            } catch (JSONException ignored) {
                // number value
            }
        }
        track(eventName, all);
    }

    /**
     * Empty in this stub, so a paused timer keeps counting toward event_duration; the Sensors SDK
     * leaves paused time out of the duration.
     */
    public void trackTimerPause(String eventName) {
    }

    public void trackTimerResume(String eventName) {
    }

    public void trackViewScreen(Activity activity) {
        trackViewScreen((Object) activity);
    }

    public void trackViewScreen(Object target) {
        if ((options.autoTrackEventType & SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN) == 0 || target == null) return;
        JSONObject properties = new JSONObject();
        try {
            properties.put("$screen_name", target.getClass().getName());
        } catch (JSONException ignored) {
            // string value
        }
        track("$AppViewScreen", properties);
    }

    public void profilePushId(String type, String id) {
        profileSet(single(type, id));
    }

    public synchronized void login(String loginId, JSONObject properties) {
        this.loginId = loginId;
        if (properties != null) profileSet(properties);
    }

    public synchronized String getDistinctId() {
        return loginId != null && !loginId.isEmpty() ? loginId : anonymousId;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public synchronized void profileDelete() {
        for (Iterator<String> keys = profile.keys(); keys.hasNext(); ) {
            keys.next();
            keys.remove();
        }
    }

    public synchronized void profileSet(JSONObject properties) {
        try {
            merge(profile, properties);
        } catch (JSONException ignored) {
            // values from a JSONObject
        }
    }

    public synchronized void profileSetOnce(JSONObject properties) {
        if (properties == null) return;
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (profile.has(key)) continue;
            try {
                profile.putOpt(key, properties.opt(key));
            } catch (JSONException ignored) {
                // values from a JSONObject
            }
        }
    }

    public synchronized void profileIncrement(Map<String, ? extends Number> properties) {
        if (properties == null) return;
        for (Map.Entry<String, ? extends Number> e : properties.entrySet()) {
            try {
                profile.put(e.getKey(), profile.optDouble(e.getKey(), 0) + e.getValue().doubleValue());
            } catch (JSONException ignored) {
                // finite numbers
            }
        }
    }

    public synchronized void profileAppend(String property, Set<String> values) {
        try {
            // In this stub the property is replaced by the given set; the Sensors SDK appends the
            // values to the existing list instead.
            profile.putOpt(property, values == null ? null : new org.json.JSONArray(values));
        } catch (JSONException ignored) {
            // strings
        }
    }

    public synchronized void clearSuperProperties() {
        for (Iterator<String> keys = superProperties.keys(); keys.hasNext(); ) {
            keys.next();
            keys.remove();
        }
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        try {
            merge(superProperties, properties);
        } catch (JSONException ignored) {
            // values from a JSONObject
        }
    }

    public void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties properties) {
        dynamicSuperProperties = properties;
    }

    public void setTrackEventCallBack(SensorsDataTrackEventCallBack callBack) {
        trackEventCallBack = callBack;
    }

    /**
     * Sends nothing in this stub; the Sensors SDK uploads its queued events here.
     */
    public void flush() {
    }

    public synchronized void deleteAll() {
        events.clear();
    }

    /**
     * The events tracked so far (oldest first, at most 500).
     */
    public synchronized List<JSONObject> trackedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    private static JSONObject single(String key, String value) {
        JSONObject o = new JSONObject();
        try {
            o.put(key, value);
        } catch (JSONException ignored) {
            // string value
        }
        return o;
    }
}
