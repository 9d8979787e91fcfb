/*
 * Binds one TplAlbumMultiSelectAdapter.VH to its item view. The constructor finds icon and
 * txtDuration and stores them in the holder's fields, then wires btnClose to onCloseClicked.
 */
package com.selvinor.module.tpl.v2.album;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvinor.module.tpl.R;

/** The view binding of TplAlbumMultiSelectAdapter.VH (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class TplAlbumMultiSelectAdapter$VH_ViewBinding implements Unbinder {

    @UiThread
    public TplAlbumMultiSelectAdapter$VH_ViewBinding(final TplAlbumMultiSelectAdapter.VH target, View source) {
        // A missing id or a view of another type throws, and the message names the field.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", android.widget.ImageView.class);
        target.duration = Utils.findRequiredViewAsType(source, R.id.txtDuration, "field 'duration'", android.widget.TextView.class);
        // The debouncing listener ignores a click that comes right after another one.
        Utils.findRequiredView(source, R.id.btnClose, "method 'onCloseClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClicked();
            }
        });
    }
}
