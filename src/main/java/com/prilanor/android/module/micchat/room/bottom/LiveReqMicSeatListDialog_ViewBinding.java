/*
 * Wires the close view found under the given source view to a CloseClickListener for the target
 * dialog when the dialog's views are bound.
 */
package com.prilanor.android.module.micchat.room.bottom;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import butterknife.internal.Utils;

public final class LiveReqMicSeatListDialog_ViewBinding implements Unbinder {
    @UiThread
    public LiveReqMicSeatListDialog_ViewBinding(final LiveReqMicSeatListDialog target, View source) {
        // If the view is missing, findRequiredView fails and uses this description string in its
        // error.
        View view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClickClose'");
        view.setOnClickListener(new CloseClickListener(this, target));
    }

    @Override
    public void unbind() {
        // Nothing is held by this binding.
    }
}
