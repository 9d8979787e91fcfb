/*
 * Declares every tracking call an analytics backend must answer: plain and JSON events, timed
 * events keyed by event name, page views, user identity and profile, and global properties; it
 * holds no state or behavior itself.
 */
package app.core.lib.analysis.api;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.prilanor.android.data.Invokable;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Event tracking of an analytics service (implemented over the Sensors SDK by SensorTrackImpl):
 * events, timed events, page views, user profile and global properties.
 */
public interface AnalysisTracker {
    void trackEvent(@NonNull String eventName, @Nullable Map<String, ? extends Serializable> data);

    void track(@NonNull String eventName, @NonNull JSONObject data);

    void trackChannel(@NonNull String eventName, @Nullable Map<String, ? extends Serializable> data);

    void trackInstall(@NonNull String eventName, @Nullable Map<String, ? extends Serializable> data);

    String trackStart(@NonNull String eventName);

    /**
     * Ends the timed event that trackStart began under the same eventName, sending data with it.
     */
    void trackEnd(@NonNull String eventName, @Nullable Map<String, ? extends Serializable> data);

    void trackPause(@NonNull String eventName);

    void trackResume(@NonNull String eventName);

    void trackViewScreen(@NonNull Object target);

    void profilePushId(@NonNull String type, @NonNull String id);

    void bindId(@Nullable String loginId, @Nullable Map<String, ? extends Serializable> properties);

    String getDistinctId();

    String getAnonymousId();

    void setProfile(@Nullable Map<String, ? extends Serializable> data);

    void setPresetProfile(@NonNull Map<String, ? extends Serializable> properties);

    void trackIncrement(@NonNull Map<String, Number> properties);

    void trackSet(@NonNull String key, Set<String> properties);

    void registerGlobalParams(@Nullable Map<String, ? extends Serializable> data);

    /**
     * Takes a Callable instead of a fixed map, so the implementation can obtain the global
     * properties by calling it rather than keeping one snapshot.
     */
    void registerGlobalParams(@Nullable Callable<Map<String, ? extends Serializable>> callable);

    void flushAll();

    void cleanAll();

    /**
     * The callback has the shape TrackEventCallback wraps: given the event name and properties,
     * its answer decides whether the event is kept, with null counting as keep.
     */
    void registerCallback(Invokable<Pair<String, JSONObject>, Boolean> callback);

    void handleSchemeUrl(@NonNull Activity activity, @Nullable Intent intent);
}
