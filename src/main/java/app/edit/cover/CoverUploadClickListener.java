/*
 * Handles the cover upload button. When the global click interval check passes, it opens the album
 * for the fragment under the TOPIC scene, with an EditCoverPickCallback to receive the choice, and
 * posts the videoEdit_cover_upload statistics event.
 */
package app.edit.cover;

import android.view.View;

import com.prilanor.android.module.api.Scene;
import com.selvinor.module.tpl.edit.cover.EditCoverFragment;
import com.selvinor.module.tpl.edit.cover.EditCoverPickCallback;
import com.prilanor.android.module.statistics.StatisticsService;
import app.gesture.ClickThrottle;

import app.album.matte.AlbumHelper;

public final class CoverUploadClickListener implements View.OnClickListener {
    public final EditCoverFragment fragment;

    public CoverUploadClickListener(EditCoverFragment editCoverFragment) {
        this.fragment = editCoverFragment;
    }

    @Override
    public final void onClick(View view) {
        EditCoverFragment fragment = this.fragment;
        // A click inside the global interval is ignored entirely, so the album does not open and
        // no event is logged.
        if (ClickThrottle.checkGlobalInterval()) {
            AlbumHelper.INSTANCE.openAlbum(fragment, Scene.TOPIC, new EditCoverPickCallback(fragment));
            StatisticsService.INSTANCE.postEvent("videoEdit_cover_upload");
        }
    }
}
