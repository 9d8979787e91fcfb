/*
 * Wires the color matte layout's tvConfirm, ivCancel and tvReset views to debounced listeners that
 * hold the target fragment and lead to confirm, cancel and reset. Each view comes from
 * findRequiredView, whose text names the method for that view.
 */
package com.selvinor.module.editing.design.cut_pic;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewBinder2;

public final class ColorMatteFragment_ViewBinding implements Unbinder {

  @UiThread
  public ColorMatteFragment_ViewBinding(final ColorMatteFragment target, View v) {
    ViewBinder2.findRequiredView(v, R.id.tvConfirm, "method 'confirm'").setOnClickListener(new ColorMatteConfirmClick(this, target));
    ViewBinder2.findRequiredView(v, R.id.ivCancel, "method 'cancel'").setOnClickListener(new ColorMatteCancelClick(this, target));
    ViewBinder2.findRequiredView(v, R.id.tvReset, "method 'reset'").setOnClickListener(new ColorMatteResetClick(this, target));
  }
}
