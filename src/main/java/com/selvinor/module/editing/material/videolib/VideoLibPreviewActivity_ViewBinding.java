/*
 * Wires four views of the video preview layout to click listeners, each holding the target
 * activity. vBg and tvUse both lead to onUseClicked, while tvCancel and ivBg both lead to
 * finishSelf(null). Every route goes through a ClickAction gated by the activity's
 * checkLightClick.
 */
package com.selvinor.module.editing.material.videolib;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewBinder2;

public final class VideoLibPreviewActivity_ViewBinding implements Unbinder {
  @UiThread
  public VideoLibPreviewActivity_ViewBinding(final VideoLibPreviewActivity target,
      View source) {
    // Each view gets its own listener class, even where two views share a handler.
    ViewBinder2.findRequiredView(source, R.id.vBg, "method 'onUseClicked'").setOnClickListener(new BgUseClickListener(this, target));
    ViewBinder2.findRequiredView(source, R.id.tvUse, "method 'onUseClicked'").setOnClickListener(new UseButtonClickListener(this, target));
    ViewBinder2.findRequiredView(source, R.id.tvCancel, "method 'onCancel'").setOnClickListener(new CancelClickListener(this, target));
    ViewBinder2.findRequiredView(source, R.id.ivBg, "method 'onCancel'").setOnClickListener(new CancelIconClickListener(this, target));
  }

  @Override
  public void unbind() {
    // No views are held by this binding, so there is nothing to release.
  }
}
