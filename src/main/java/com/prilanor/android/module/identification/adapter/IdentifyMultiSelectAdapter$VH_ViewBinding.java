/*
 * Connects a VH's views when the binding is built. The icon is looked up by id and cast to
 * ImageView, and taps on the close button call the holder's onCloseClicked.
 */
package com.prilanor.android.module.identification.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilanor.android.module.identification.R;

/** The view binding of IdentifyMultiSelectAdapter.VH (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class IdentifyMultiSelectAdapter$VH_ViewBinding implements Unbinder {

    @UiThread
    public IdentifyMultiSelectAdapter$VH_ViewBinding(final IdentifyMultiSelectAdapter.VH target, View source) {
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", android.widget.ImageView.class);
        // findRequiredView throws when source lacks the id, and the quoted text names the method
        // in that error. The debouncing listener drops taps that come too soon after a handled
        // one.
        Utils.findRequiredView(source, R.id.btnClose, "method 'onCloseClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClicked();
            }
        });
    }
}
