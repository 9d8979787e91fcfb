/*
 * Wires the WeChat dialog's tv_know view to a ForwardWeChatClickListener built for the target
 * dialog. No view is stored as a field, so only the click handler is bound.
 */
package com.prilanor.android.module.micchat.gifts;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import butterknife.internal.Utils;

public final class GiftsWeChatDialog_ViewBinding implements Unbinder {
  @UiThread
  public GiftsWeChatDialog_ViewBinding(final GiftsWeChatDialog target, View source) {
    Utils.findRequiredView(source, R.id.tv_know, "method 'forwardWeChat'").setOnClickListener(new ForwardWeChatClickListener(this, target));
  }
}
