/*
 * Attaches the create-group listener to the notice fragment's ivAddGroup view; findRequiredView
 * fails if that view is missing from the layout.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import butterknife.internal.Utils;

public final class MainNoticeFragment_ViewBinding implements Unbinder {
    @UiThread
    public MainNoticeFragment_ViewBinding(final MainNoticeFragment fragment, View view) {
        Utils.findRequiredView(view, R.id.ivAddGroup, "method 'forwardGroupCreate'").setOnClickListener(new MainNoticeFragment_ViewBinding$ForwardGroupListener(this, fragment));
    }

    /**
     * Nothing to release, as no views are kept in fields.
     */
    @Override
    public void unbind() {
    }
}
