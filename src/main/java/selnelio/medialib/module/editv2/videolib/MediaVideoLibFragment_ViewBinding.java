/*
 * Wires the video library fragment's back view and tvOk view to their listeners when constructed;
 * unbind does nothing.
 */
package selnelio.medialib.module.editv2.videolib;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import selnelio.medialib.R;

import butterknife.internal.Utils;

public final class MediaVideoLibFragment_ViewBinding implements Unbinder {
    @UiThread
    public MediaVideoLibFragment_ViewBinding(final MediaVideoLibFragment target, View source) {
        View view;
        // Butter Knife's findRequiredView throws if the id is not found in source, so the layout
        // must contain both ivBack and tvOk.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'back'");
        view.setOnClickListener(new BackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tvOk, "method 'confirm'");
        view.setOnClickListener(new VideoConfirmClickListener(this, target));
    }

    @Override
    public void unbind() {
    }
}
