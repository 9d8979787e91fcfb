/*
 * Binds SelectedVideoAdapter.VH's four views by id from a selected video row, and sends a click on
 * the remove icon to the holder's removeItem.
 */
package com.selvinor.module.editing.material.old.videolib;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvinor.module.editing.R;
import com.selvinor.module.editing.R2;

/** The view binding of SelectedVideoAdapter.VH (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class SelectedVideoAdapter$VH_ViewBinding implements Unbinder {

    @UiThread
    public SelectedVideoAdapter$VH_ViewBinding(final SelectedVideoAdapter.VH target, View source) {
        // The ids here come from R2, while the other bindings use R.
        target.clRoot = Utils.findRequiredViewAsType(source, R2.id.clRoot, "field 'clRoot'", android.view.View.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R2.id.ivCover, "field 'ivCover'", android.widget.ImageView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R2.id.tvDuration, "field 'tvDuration'", android.widget.TextView.class);
        target.ivRemove = Utils.findRequiredViewAsType(source, R2.id.ivRemove, "field 'ivRemove'", android.widget.ImageView.class);
        // The remove icon is looked up a second time only to attach its listener. The debouncing
        // listener drops a click that comes before the main thread has re-enabled clicks after the
        // last debounced one, so a quick double tap calls removeItem once.
        Utils.findRequiredView(source, R2.id.ivRemove, "method 'removeItem'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.removeItem();
            }
        });
    }
}
