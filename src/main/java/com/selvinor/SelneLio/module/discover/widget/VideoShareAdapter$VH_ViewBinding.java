/*
 * Looks up the holder's title text, picture and layout by id inside source and stores them on the
 * holder's fields. Construction fails if any of the three is missing or has another type.
 */
package com.selvinor.SelneLio.module.discover.widget;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvinor.SelneLio.R;

/** The view binding of VideoShareAdapter.VH (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class VideoShareAdapter$VH_ViewBinding implements Unbinder {

    /**
     * Runs on the main thread. findRequiredViewAsType throws IllegalStateException naming the
     * field when an id is absent from source.
     */
    @UiThread
    public VideoShareAdapter$VH_ViewBinding(final VideoShareAdapter.VH target, View source) {
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", android.widget.TextView.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", android.widget.ImageView.class);
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", android.widget.LinearLayout.class);
    }
}
