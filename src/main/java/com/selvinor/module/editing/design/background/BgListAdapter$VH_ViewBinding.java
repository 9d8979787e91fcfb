/*
 * Binds the six views of one background list row to BgListAdapter.VH's fields by id and sets no
 * click handlers, so the holder's view fields can be read only after this constructor has run.
 */
package com.selvinor.module.editing.design.background;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvinor.module.editing.R;

/** The view binding of BgListAdapter.VH (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class BgListAdapter$VH_ViewBinding implements Unbinder {

    /**
     * Each lookup searches the source view tree by id and casts the view to the given class. If
     * the row has no view with that id, or the view is of another class, butterknife throws with
     * the quoted field name in its message.
     */
    @UiThread
    public BgListAdapter$VH_ViewBinding(final BgListAdapter.VH target, View source) {
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", com.prilanor.android.progressive.progress.ProgressView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", android.widget.ImageView.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", android.widget.ImageView.class);
        target.ivDownload = Utils.findRequiredViewAsType(source, R.id.ivDownload, "field 'ivDownload'", android.widget.ImageView.class);
        target.viewSelectBg = Utils.findRequiredViewAsType(source, R.id.viewSelectBg, "field 'viewSelectBg'", android.view.View.class);
        target.tvBlur = Utils.findRequiredViewAsType(source, R.id.tvBlur, "field 'tvBlur'", android.widget.TextView.class);
    }
}
