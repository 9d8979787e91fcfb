package com.selvinor.module.editing.material.photo.preview;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvinor.module.editing.R;

/** The view binding of AlbumPreviewPagerAdapter.ImageVH (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class AlbumPreviewPagerAdapter$ImageVH_ViewBinding implements Unbinder {

    @UiThread
    public AlbumPreviewPagerAdapter$ImageVH_ViewBinding(final AlbumPreviewPagerAdapter.ImageVH target, View source) {
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", android.widget.ImageView.class);
    }
}
