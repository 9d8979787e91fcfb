/*
 * Fills SubtitleAnimAdapter.VH's five view fields from one row of the subtitle animation list by
 * looking each id up in the row's view tree, and sets no click handlers.
 */
package com.selvinor.module.editing.design.subtitle;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvinor.module.editing.R;

/** The view binding of SubtitleAnimAdapter.VH (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class SubtitleAnimAdapter$VH_ViewBinding implements Unbinder {

    /**
     * This must run on the UI thread. If the row layout lacks one of the ids, the lookup throws
     * with that field named, and the fields bound above it stay set.
     */
    @UiThread
    public SubtitleAnimAdapter$VH_ViewBinding(final SubtitleAnimAdapter.VH target, View source) {
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", android.widget.ImageView.class);
        target.borderView = Utils.findRequiredViewAsType(source, R.id.borderView, "field 'borderView'", com.prilanor.android.view.common.CustomBorderView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", android.widget.TextView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", android.widget.ImageView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", com.prilanor.android.progressive.progress.ProgressView.class);
    }
}
