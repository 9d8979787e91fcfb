/*
 * Wires four views of the preview fragment to their own listener classes when constructed; unbind
 * does nothing.
 */
package selnelio.medialib.module.editv2.videolib;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import selnelio.medialib.R;

import butterknife.internal.Utils;

public final class VideoLibPreviewFragment_ViewBinding implements Unbinder {
    @UiThread
    public VideoLibPreviewFragment_ViewBinding(final VideoLibPreviewFragment target, View source) {
        View view;
        // Butter Knife's findRequiredView throws if an id is not found in source, so the layout
        // must contain all four views.
        view = Utils.findRequiredView(source, R.id.vBg, "method 'use'");
        view.setOnClickListener(new UseBackgroundClickListener(this, target));
        // vBg and tvUse get separate listener classes, but both paths end in the fragment's use().
        view = Utils.findRequiredView(source, R.id.tvUse, "method 'use'");
        view.setOnClickListener(new UseButtonClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'cancel'");
        view.setOnClickListener(new CancelClickListener(this, target));
        // tvCancel and ivBg likewise both end in the fragment's finish().
        view = Utils.findRequiredView(source, R.id.ivBg, "method 'clickBg'");
        view.setOnClickListener(new BgClickListener(this, target));
    }

    @Override
    public void unbind() {
    }
}
