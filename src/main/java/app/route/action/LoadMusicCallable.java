/*
 * Opens the owner's music screen with the common music type, null and 0L as the remaining
 * arguments, and returns whatever open yields as the call's result.
 */
package app.route.action;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.Callable;
import com.prilanor.android.module.api.MusicType;

public final class LoadMusicCallable implements Callable {
    public final ActionRouteHandler owner;
    public final ViewComponent component;

    public LoadMusicCallable(ActionRouteHandler owner, ViewComponent component) {
        this.owner = owner;
        this.component = component;
    }

    @Override
    public final Object call() {
        return this.owner.music.open(this.component, MusicType.MUSIC_TYPE_COMMON, null, 0L);
    }
}
