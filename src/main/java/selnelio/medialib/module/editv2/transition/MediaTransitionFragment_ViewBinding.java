/*
 * Wires the transition fragment's close and confirm views to their listeners when constructed;
 * unbind does nothing.
 */
package selnelio.medialib.module.editv2.transition;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import selnelio.medialib.R;

import butterknife.internal.Utils;

public final class MediaTransitionFragment_ViewBinding implements Unbinder {
    @UiThread
    public MediaTransitionFragment_ViewBinding(final MediaTransitionFragment target, View source) {
        View view;
        // Butter Knife's findRequiredView throws if the id is not found in source, so the layout
        // must contain both ivClose and ivConfirm.
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'close'");
        view.setOnClickListener(new CloseClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ivConfirm, "method 'confirm'");
        view.setOnClickListener(new ConfirmClickListener(this, target));
    }

    @Override
    public void unbind() {
    }
}
