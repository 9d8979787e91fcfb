/*
 * Attaches click listeners to four views inside the given root: close, root container, open and
 * confirm. Each listener receives this binding and the target fragment, and findRequiredView gets
 * the view id plus a string naming the method the click maps to.
 */
package com.selvinor.module.editing.design.cut_pic;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewBinder2;

public final class CutPicFragment_ViewBinding  implements Unbinder {
  @UiThread
  public CutPicFragment_ViewBinding(CutPicFragment target, View source) {
    ViewBinder2.findRequiredView(source, R.id.tvClose, "method 'close'").setOnClickListener(new CloseClickListener(this, target));
    ViewBinder2.findRequiredView(source, R.id.clRoot, "method 'clickRoot'").setOnClickListener(new ClickRootListener(this, target));
    ViewBinder2.findRequiredView(source, R.id.tvOpen, "method 'open'").setOnClickListener(new OpenClickListener(this, target));
    ViewBinder2.findRequiredView(source, R.id.btnConfirm, "method 'confirm'").setOnClickListener(new ConfirmClickListener(this, target));
  }

}
