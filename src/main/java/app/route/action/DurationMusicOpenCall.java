/*
 * Callable that opens the common music type with a null category, passing a duration parsed from
 * the query map to the handler's musicApi.
 */
package app.route.action;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.Callable;
import com.prilanor.android.module.api.MusicType;

import java.util.Map;

public final class DurationMusicOpenCall implements Callable {
    public final Map query;
    public final ViewComponent component;
    public final MusicRouteHandler handler;

    public DurationMusicOpenCall(MusicRouteHandler musicRouteHandler, Map map, ViewComponent viewComponent) {
        this.handler = musicRouteHandler;
        this.query = map;
        this.component = viewComponent;
    }

    public final Object call() {
        long duration = 0L;
        try {
            // Long.parseLong throws for a missing key (null) and for text such as "30s", so only a
            // plain integer like "30" reaches open as 30; a ClassCastException from a non-String
            // value is caught the same way.
            duration = Long.parseLong((String) this.query.get("duration"));
        } catch (Exception e) {
            // keep 0 when the duration is missing or not a number
        }
        return this.handler.musicApi.open(this.component, MusicType.MUSIC_TYPE_COMMON, null, duration);
    }
}
