/*
 * Attaches the preview fragment's four click targets to their listeners. vBg and tvUse both lead
 * to the fragment's use method, through BgUseClickListener and UseClickListener. tvCancel and ivBg
 * each lead to finish, through CancelClickListener and ClickBgListener.
 */
package com.selvinor.module.editing.material.old.videolib;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewFinder;

public final class VideoLibPreviewFragment_ViewBinding implements Unbinder {
  @UiThread
  public VideoLibPreviewFragment_ViewBinding(VideoLibPreviewFragment target, View source) {
    View view;
    view = ViewFinder.findRequiredView(source, R.id.vBg, "method 'use'");
    view.setOnClickListener(new BgUseClickListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.tvUse, "method 'use'");
    view.setOnClickListener(new UseClickListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.tvCancel, "method 'cancel'");
    view.setOnClickListener(new CancelClickListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.ivBg, "method 'clickBg'");
    view.setOnClickListener(new ClickBgListener(this, target));
  }

  /**
   * Left empty, since the constructor keeps no references that would need clearing.
   */
  @Override
  public void unbind() {
  }
}
