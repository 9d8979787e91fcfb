/*
 * Looks up the confirm view on the name-card edit screen and attaches ConfirmModifyClickListener
 * to it, the only binding this class makes. unbind has nothing to undo.
 */
package com.prilanor.android.module.group.view.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.R;

import widget.click.ButterKnifeFinder;

public final class GroupNameCardEditActivity_ViewBinding implements Unbinder {

    @UiThread
    public GroupNameCardEditActivity_ViewBinding(GroupNameCardEditActivity t, View source) {
        ButterKnifeFinder.findRequiredView(source, R.id.tvConfirm, "method 'onConfirmModify'").setOnClickListener(new ConfirmModifyClickListener(this, t));
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
