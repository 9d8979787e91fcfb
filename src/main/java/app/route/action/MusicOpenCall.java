/*
 * Callable that opens the common music type through the MusicRouteHandler's musicApi with a null
 * category and 0 as the last argument, returning the result; its call matches CommonMusicOpenCall
 * exactly.
 */
package app.route.action;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.Callable;
import com.prilanor.android.module.api.MusicType;

public final class MusicOpenCall implements Callable {
    public final MusicRouteHandler handler;
    public final ViewComponent component;

    public MusicOpenCall(MusicRouteHandler musicRouteHandler, ViewComponent viewComponent) {
        this.handler = musicRouteHandler;
        this.component = viewComponent;
    }

    public final Object call() {
        return this.handler.musicApi.open(this.component, MusicType.MUSIC_TYPE_COMMON, null, 0L);
    }
}
