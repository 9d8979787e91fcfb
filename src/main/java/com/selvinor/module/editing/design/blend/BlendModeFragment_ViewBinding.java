/*
 * Wires the blend panel's four mode buttons and its confirm button to the fragment when the
 * binding is constructed. Each button gets its own listener instance holding the fragment. The
 * four mode listeners all end in onBlendModeClicked, and the confirm listener ends in
 * onConfirmClicked.
 */
package com.selvinor.module.editing.design.blend;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import butterknife.internal.Utils;

public final class BlendModeFragment_ViewBinding implements Unbinder {
  @UiThread
  public BlendModeFragment_ViewBinding(BlendModeFragment target, View source) {
    // findRequiredView throws if the ID is absent. Any buttons found before that point keep the
    // listeners already set on them.
    View btnMode1 = Utils.findRequiredView(source, R.id.btnMode1, "method 'onBlendModeClicked'");
    ((View)btnMode1).setOnClickListener(new BlendMode1ClickListener(this, target));
    View btnMode2 = Utils.findRequiredView(source, R.id.btnMode2, "method 'onBlendModeClicked'");
    ((View)btnMode2).setOnClickListener(new BlendMode2ClickListener(this, target));
    View btnMode3 = Utils.findRequiredView(source, R.id.btnMode3, "method 'onBlendModeClicked'");
    ((View)btnMode3).setOnClickListener(new BlendMode3ClickListener(this, target));
    View btnMode4 = Utils.findRequiredView(source, R.id.btnMode4, "method 'onBlendModeClicked'");
    ((View)btnMode4).setOnClickListener(new BlendMode4ClickListener(this, target));
    View btnConfirm = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onConfirmClicked'");
    ((View)btnConfirm).setOnClickListener(new ConfirmClickListener(this, target));
  }
}
