package app.core.lib.analysis.callback;

import androidx.core.util.Pair;

import com.prilanor.android.data.Invokable;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;

import org.json.JSONObject;

/**
 * Hands each event the Sensors SDK is about to track to the callback; its answer decides whether
 * the event is kept (true) or dropped.
 */
public class TrackEventCallback implements SensorsDataTrackEventCallBack {
    public final Invokable<Pair<String, JSONObject>, Boolean> callback;

    public TrackEventCallback(Invokable<Pair<String, JSONObject>, Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTrackEvent(String eventName, JSONObject eventProperties) {
        Boolean keep = callback == null ? Boolean.TRUE : callback.invoke(new Pair<>(eventName, eventProperties));
        return keep == null || keep;
    }
}
