/*
 * Attaches click listeners for LiveVerifyActivity: the verify button goes to VerifyClickListener
 * and the close icon to CloseClickListener, each view found in the source view by its id.
 */
package com.prilanor.android.module.live.create;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import widget.click.ButterKnifeFinder;
import widget.click.ClickListenerBase;

public final class LiveVerifyActivity_ViewBinding implements Unbinder {
  @UiThread
  public LiveVerifyActivity_ViewBinding(LiveVerifyActivity target, View source) {
    View view = ButterKnifeFinder.findRequiredView(source, R.id.tv_go_verify, "method 'onClickVerify'");
    // Each listener keeps the target activity, so its guarded actions and checks act on that
    // activity.
    ClickListenerBase viewClickListener1 = new VerifyClickListener(this, target);
    view.setOnClickListener(viewClickListener1);
    view = ButterKnifeFinder.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
    ClickListenerBase viewClickListener2 = new CloseClickListener(this, target);
    view.setOnClickListener(viewClickListener2);
  }

  @Override
  public void unbind() {
  }
}
