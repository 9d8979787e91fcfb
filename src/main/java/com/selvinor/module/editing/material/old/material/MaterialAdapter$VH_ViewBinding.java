/*
 * Gives MaterialAdapter.VH its three view fields by id from one material row and sets no click
 * handlers.
 */
package com.selvinor.module.editing.material.old.material;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvinor.module.editing.R;

/** The view binding of MaterialAdapter.VH (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class MaterialAdapter$VH_ViewBinding implements Unbinder {

    /**
     * This runs on the UI thread. Each lookup throws with its field named if the row has no such
     * view or the view is not of the given class.
     */
    @UiThread
    public MaterialAdapter$VH_ViewBinding(final MaterialAdapter.VH target, View source) {
        target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", android.widget.ImageView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", android.widget.ImageView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", com.prilanor.android.progressive.progress.ProgressView.class);
    }
}
