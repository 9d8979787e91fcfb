/*
 * Wires the layer-priority layout to its fragment: the constructor looks up five required views by
 * id and gives each a listener holding the target fragment, so their clicks reach
 * LayerPriorityFragment through those listeners.
 */
package com.selvinor.module.editing.design.common;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewBinder2;

public final class LayerPriorityFragment_ViewBinding implements Unbinder {
  @UiThread
  public LayerPriorityFragment_ViewBinding(LayerPriorityFragment target, View source) {
    View view;
    // Each lookup pairs an id with the name of the method it serves, and the same local is reused
    // for every view.
    view = ViewBinder2.findRequiredView(source, R.id.llUpMax, "method \'upToMaxPriority\'");
    view.setOnClickListener(new UpToMaxClickListener(this, target));
    view = ViewBinder2.findRequiredView(source, R.id.llUpOne, "method \'upOnePriority\'");
    view.setOnClickListener(new UpOneClickListener(this, target));
    view = ViewBinder2.findRequiredView(source, R.id.llDownMax, "method \'downToMaxPriority\'");
    view.setOnClickListener(new DownToMaxClickListener(this, target));
    view = ViewBinder2.findRequiredView(source, R.id.llDownOne, "method \'downOnePriority\'");
    view.setOnClickListener(new DownOneClickListener(this, target));
    view = ViewBinder2.findRequiredView(source, R.id.btnConfirm, "method \'confirm\'");
    view.setOnClickListener(new LayerPriorityConfirmClickListener(this, target));
  }

  /**
   * The class keeps no fields, so there is nothing to release here.
   */
  @Override
  public void unbind() {
  }
}
