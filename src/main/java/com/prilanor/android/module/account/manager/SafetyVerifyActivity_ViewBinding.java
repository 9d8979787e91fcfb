/*
 * Wires the verification screen's two tap targets to the target activity: the send view gets the
 * code-request listener and the next button the code-verify listener.
 */
package com.prilanor.android.module.account.manager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.account.R;

import widget.click.ViewBinder2;

public final class SafetyVerifyActivity_ViewBinding implements Unbinder {
  @UiThread
  public SafetyVerifyActivity_ViewBinding(final SafetyVerifyActivity target, View source) {
    View view;
    view = ViewBinder2.findRequiredView(source, R.id.tvSend, "method 'getCode'");
    view.setOnClickListener(new GetCodeClickListener(this, target));
    view = ViewBinder2.findRequiredView(source, R.id.btnNext, "method 'next'");
    view.setOnClickListener(new NextClickListener(this, target));
  }

  /**
   * The binding keeps no references, so unbinding has nothing to release.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
