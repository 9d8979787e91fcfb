/*
 * Wires four views of the media volume layout to debounced listeners that each hold the target
 * fragment. ivConfirm, ivVolume, clRoot and ivCancel lead to confirm, clickVolume, clickRoot and
 * cancel. Each view comes from findRequiredView, whose text names the method for that view.
 */
package com.selvinor.module.editing.design.common;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewBinder2;

public final class MediaVolumeFragment_ViewBinding implements Unbinder {

  @UiThread
  public MediaVolumeFragment_ViewBinding(final MediaVolumeFragment target, View v) {
    ViewBinder2.findRequiredView(v, R.id.ivConfirm, "method 'confirm'").setOnClickListener(new MediaVolumeConfirmClick(this, target));
    ViewBinder2.findRequiredView(v, R.id.ivVolume, "method 'clickVolume'").setOnClickListener(new MediaVolumeVolumeClick(this, target));
    ViewBinder2.findRequiredView(v, R.id.clRoot, "method 'clickRoot'").setOnClickListener(new MediaVolumeRootClick(this, target));
    ViewBinder2.findRequiredView(v, R.id.ivCancel, "method 'cancel'").setOnClickListener(new MediaVolumeCancelClick(this, target));
  }
}
