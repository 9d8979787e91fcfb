/*
 * Attaches click listeners for the fragment's layout. The confirm icon gets a ConfirmClickListener
 * and the root layout gets a RootClickListener, and each listener holds the fragment it calls back
 * into.
 */
package com.selvinor.module.editing.material.old.material;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewBinder2;

public final class MediaMaterialFragment_ViewBinding implements Unbinder {
    @UiThread
    public MediaMaterialFragment_ViewBinding(MediaMaterialFragment mediaMaterialFragment, View view) {
        ViewBinder2.findView(view, R.id.ivConfirm, "method 'clickConfirm'").setOnClickListener(new ConfirmClickListener(this, mediaMaterialFragment));
        ViewBinder2.findView(view, R.id.clRoot, "method 'clickRoot'").setOnClickListener(new RootClickListener(this, mediaMaterialFragment));
    }

    /**
     * The listeners are left on their views, since nothing is cleared here.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
