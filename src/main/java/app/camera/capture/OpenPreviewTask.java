/*
 * Opens TakePicturePreviewFragment from the capture fragment, passing the saved image path under
 * the key "entity", and attaches a FinishCallback so the preview's result comes back to
 * TakePictureFragment.finish. ShowPreviewTask posts it through postUI.
 */
package app.camera.capture;

import selnelio.medialib.common.camera.TakePictureFragment;
import selnelio.medialib.common.camera.TakePicturePreviewFragment;

import app.media.forward.MediaNavigator;
import app.util.AppUtils;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class OpenPreviewTask implements Runnable {
    public final TakePictureFragment fragment;
    public final String entity;

    public OpenPreviewTask(TakePictureFragment fragment, String entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public final void run() {
        MediaNavigator navigator = MediaNavigator.INSTANCE;
        AppUtils.forwardTo(fragment, TakePicturePreviewFragment.class, MapsKt.mapOf(TuplesKt.to("entity", entity)))
                .then(new FinishCallback(fragment));
    }
}
