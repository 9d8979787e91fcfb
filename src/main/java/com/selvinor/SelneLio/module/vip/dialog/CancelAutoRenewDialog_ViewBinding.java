/*
 * Wires a CancelAutoRenewDialog to its inflated layout: the content TextView is assigned to the
 * dialog's tvContent field, and the cancel and confirm views each get a debounced click listener
 * that holds the dialog.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public final class CancelAutoRenewDialog_ViewBinding implements Unbinder {
    @UiThread
    public CancelAutoRenewDialog_ViewBinding(CancelAutoRenewDialog target, View source) {
        target.tvContent = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tvContent, "field 'tvContent'"), R.id.tvContent, "field 'tvContent'", TextView.class);
        // Each listener receives this binding and the target, but keeps only the target.
        ViewBinder2.findRequiredView(source, R.id.tvCancel, "method 'clickCancel'").setOnClickListener(new CancelClickListener(this, target));
        ViewBinder2.findRequiredView(source, R.id.tvConfirm, "method 'clickConfirm'").setOnClickListener(new ConfirmClickListener(this, target));
    }
    @Override
    @CallSuper
    public void unbind() {
    }
}
