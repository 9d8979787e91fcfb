/*
 * Attaches listeners to the effect fragment's cancel icon and confirm button inside the given root
 * view. Each listener is built from this binding and the target fragment, and the string passed to
 * findRequiredView names the method the click maps to.
 */
package com.selvinor.module.editing.design.effect;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewBinder2;

public final class MediaEffectFragment_ViewBinding  implements Unbinder {
  @UiThread
  public MediaEffectFragment_ViewBinding(MediaEffectFragment target, View source) {
    ViewBinder2.findRequiredView(source, R.id.ivCancel, "method 'cancelEffect'").setOnClickListener(new CancelEffectClickListener(this, target));
    ViewBinder2.findRequiredView(source, R.id.btnConfirm, "method 'confirm'").setOnClickListener(new MediaConfirmClickListener(this, target));
  }

}
