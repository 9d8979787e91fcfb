/*
 * Opens the template album pager screen when run, passing the album parameters as its only
 * argument, and hands the navigation result to the router's callback future. It keeps no state
 * beyond its three constructor values.
 */
package app.tpl.album.identify;

import com.prilanor.android.app.core.ViewComponent;
import com.selvinor.module.tpl.v2.album.TplAlbumPager;
import com.selvinor.module.tpl.v2.album.TplAlbumParams;

import app.dialog.CallbackFuture;
import h.d.a.d.navigation.Navigator;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class AlbumPagerTask implements Runnable {
    public final CallbackFuture.SimpleCallbackFuture router;
    public final ViewComponent view;
    public final TplAlbumParams params;

    public AlbumPagerTask(CallbackFuture.SimpleCallbackFuture router, ViewComponent view, TplAlbumParams params) {
        this.router = router;
        this.view = view;
        this.params = params;
    }

    @Override
    public final void run() {
        // The params go in under the key "entity", and whatever startActivityWithArgs returns is
        // passed to router.watch.
        router.watch(
                Navigator.INSTANCE.startActivityWithArgs(
                        view, TplAlbumPager.class, MapsKt.mapOf(
                                TuplesKt.to("entity", params)
                        ),
                        null, null)
        );
    }
}
