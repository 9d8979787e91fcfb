/*
 * Attaches two debounced listeners to the pay-fail dialog's views: tv_copy_wx starts the copy flow
 * and tv_cancel starts the close flow, and both listeners hold the same target dialog.
 */
package com.selvinor.SelneLio.module.vip.helper;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public class PayFailDialog_ViewBinding implements Unbinder {
    @UiThread
    public PayFailDialog_ViewBinding(PayFailDialog target, View source) {
        ViewBinder2.findRequiredView(source, R.id.tv_copy_wx, "method 'copy'").setOnClickListener(new PayFailDialog_ViewBinding$CopyClickListener(this, target));
        ViewBinder2.findRequiredView(source, R.id.tv_cancel, "method 'closeDialog'").setOnClickListener(new PayFailDialog_ViewBinding$CloseClickListener(this, target));
    }
}
