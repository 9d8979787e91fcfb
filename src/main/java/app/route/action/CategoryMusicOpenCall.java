/*
 * Callable that opens the common music type for one category, reading category_id from the query
 * and the handler's musicApi when call runs, with 0 as the last argument.
 */
package app.route.action;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.Callable;
import com.prilanor.android.module.api.MusicType;

import java.util.Map;

public final class CategoryMusicOpenCall implements Callable {
    public final ViewComponent component;
    public final MusicRouteHandler owner;
    public final Map query;

    public CategoryMusicOpenCall(MusicRouteHandler musicRouteHandler, ViewComponent viewComponent, Map map) {
        this.owner = musicRouteHandler;
        this.component = viewComponent;
        this.query = map;
    }

    public final Object call() {
        // The raw map value is cast to String, so a missing category_id passes null through to
        // open.
        return this.owner.musicApi.open(this.component, MusicType.MUSIC_TYPE_COMMON, (String) this.query.get("category_id"), 0L);
    }
}
