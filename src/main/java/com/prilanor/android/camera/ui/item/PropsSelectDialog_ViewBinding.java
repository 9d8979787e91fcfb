/*
 * Attaches three click listeners on a PropsSelectDialog's root view. ivNothing gets an
 * InvalidatePropClick, llChangeClockText a SwitchClockTextClick, and llCollect a CollectClick;
 * each one holds the dialog.
 */
package com.prilanor.android.camera.ui.item;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.camera.R;

import butterknife.internal.Utils;

public final class PropsSelectDialog_ViewBinding implements Unbinder {
    @UiThread
    public PropsSelectDialog_ViewBinding(PropsSelectDialog target, View source) {
        // The string names the handler method and appears in the error if ivNothing is absent.
        View view = Utils.findRequiredView(source, R.id.ivNothing, "method 'onClickInvalidateProp'");
        view.setOnClickListener(new InvalidatePropClick(this, target));
        View llChangeClockText = Utils.findRequiredView(source, R.id.llChangeClockText, "method 'onClickSwitchClockText'");
        llChangeClockText.setOnClickListener(new SwitchClockTextClick(this, target));
        View llCollect = Utils.findRequiredView(source, R.id.llCollect, "method 'onHandleCollectClick'");
        llCollect.setOnClickListener(new CollectClick(this, target));
    }
}
