package app.edit.cover;

import android.view.View;

import com.prilanor.android.module.api.Scene;
import com.selvinor.module.tpl.edit.cover.EditCoverFragment;
import com.selvinor.module.tpl.edit.cover.EditCoverFragment$onSetupView$1$1;

import app.album.matte.AlbumHelper;

public final class CoverUploadClickListener implements View.OnClickListener {
    public final EditCoverFragment fragment;

    public CoverUploadClickListener(EditCoverFragment editCoverFragment) {
        this.fragment = editCoverFragment;
    }

    @Override
    public final void onClick(View view) {
        EditCoverFragment fragment = this.fragment;
        // Throttled so repeated taps open the album only once; the upload event is logged after
        // the album is asked to open.
        if (fragment.clickThrottle.checkClick()) {
            AlbumHelper.INSTANCE.open(fragment.getComponent(), Scene.TOPIC, new EditCoverFragment$onSetupView$1$1(fragment));
            fragment.postEvent("videoEdit_cover_upload");
        }
    }
}
