/*
 * Binds the holder's views: each id is looked up under the view source, and the view found is
 * stored, cast to its declared type, in the holder's field of the same name.
 */
package com.prilanor.android.camera.ui.item.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.android.module.camera.R;
import com.prilanor.android.module.camera.R2;

/** The view binding of PropListAdapter.Holder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class PropListAdapter$Holder_ViewBinding implements Unbinder {

    /**
     * Call on the UI thread; findRequiredViewAsType throws when an id is missing from source or
     * its view is of another type, naming the quoted field in the message, so the layout must hold
     * all nine ids.
     */
    @UiThread
    public PropListAdapter$Holder_ViewBinding(final PropListAdapter.Holder target, View source) {
        target.flContainer = Utils.findRequiredViewAsType(source, R2.id.fl_container, "field 'flContainer'", android.widget.FrameLayout.class);
        target.ivProp = Utils.findRequiredViewAsType(source, R2.id.iv_prop, "field 'ivProp'", android.widget.ImageView.class);
        target.pvDownload = Utils.findRequiredViewAsType(source, R2.id.pv_download, "field 'pvDownload'", com.prilanor.android.progressive.progress.ProgressView.class);
        target.tvPropName = Utils.findRequiredViewAsType(source, R2.id.tv_prop_name, "field 'tvPropName'", android.widget.TextView.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R2.id.iv_collect, "field 'ivCollect'", android.widget.ImageView.class);
        target.ivMusic = Utils.findRequiredViewAsType(source, R2.id.iv_music, "field 'ivMusic'", android.widget.ImageView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R2.id.iv_vip, "field 'ivVip'", android.widget.ImageView.class);
        target.ivDownload = Utils.findRequiredViewAsType(source, R2.id.iv_download, "field 'ivDownload'", android.widget.ImageView.class);
        // ivShadow is bound as a plain View, so any view class under that id passes.
        target.ivShadow = Utils.findRequiredViewAsType(source, R2.id.ivShadow, "field 'ivShadow'", android.view.View.class);
    }
}
