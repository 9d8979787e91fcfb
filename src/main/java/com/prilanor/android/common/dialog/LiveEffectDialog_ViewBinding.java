/*
 * Wires the two clickable rows of a LiveEffectDialog: it looks up the beautify and prop views in
 * the given root view and gives each one its own click listener bound to the dialog.
 */
package com.prilanor.android.common.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import butterknife.internal.Utils;

public final class LiveEffectDialog_ViewBinding implements Unbinder {
    @UiThread
    public LiveEffectDialog_ViewBinding(final LiveEffectDialog target, View source) {
        View view;
        // Butterknife's findRequiredView throws when the id is absent from the root, using this
        // description in its message.
        view = Utils.findRequiredView(source, R.id.llBeautify,
                "method 'onClickBeautify'");
        view.setOnClickListener(new BeautifyClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.llProp,
                "method 'onClickProp'");
        view.setOnClickListener(new PropClickListener(this, target));
    }
}
