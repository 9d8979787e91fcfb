/*
 * Wires the media library fragment's views to its click listeners. ivBack gets a BackClickListener
 * and tvOk gets a ConfirmClickListener, and each listener holds the target fragment.
 */
package com.selvinor.module.editing.material.old.videolib;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewFinder;

public final class MediaVideoLibFragment_ViewBinding implements Unbinder {
  @UiThread
  public MediaVideoLibFragment_ViewBinding(MediaVideoLibFragment target, View source) {
    View view;
    view = ViewFinder.findRequiredView(source, R.id.ivBack, "method 'back'");
    view.setOnClickListener(new BackClickListener(this, target));
    view = ViewFinder.findRequiredView(source, R.id.tvOk, "method 'confirm'");
    view.setOnClickListener(new ConfirmClickListener(this, target));
  }

  /**
   * Left empty, as this binding stores no views or fields to release.
   */
  @Override
  public void unbind() {
  }
}
