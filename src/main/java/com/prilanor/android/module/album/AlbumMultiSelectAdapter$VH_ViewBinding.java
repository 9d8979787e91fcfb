/*
 * Binds the thumbnail view and wires the close button's taps to the holder's onCloseClicked.
 */
package com.prilanor.android.module.album;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** The view binding of AlbumMultiSelectAdapter.VH (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class AlbumMultiSelectAdapter$VH_ViewBinding implements Unbinder {

    @UiThread
    public AlbumMultiSelectAdapter$VH_ViewBinding(final AlbumMultiSelectAdapter.VH target, View source) {
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", android.widget.ImageView.class);
        // The lookup throws if btnClose is missing. Butterknife's debouncing listener drops a
        // second tap that comes before its reset, so a double tap closes only once.
        Utils.findRequiredView(source, R.id.btnClose, "method 'onCloseClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClicked();
            }
        });
    }
}
