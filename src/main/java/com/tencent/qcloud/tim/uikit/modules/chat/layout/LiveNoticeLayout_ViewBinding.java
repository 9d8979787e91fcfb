/*
 * Binds the online-count text view and a Lottie animation view from a view tree onto a
 * LiveNoticeLayout's fields, and clears them again on unbind. Construction looks each view up by
 * id and fails if one is missing or has the wrong type.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.tencent.qcloud.tim.uikit.R;

import butterknife.internal.Utils;

public final class LiveNoticeLayout_ViewBinding implements Unbinder {
  private LiveNoticeLayout target;

  @UiThread
  public LiveNoticeLayout_ViewBinding(LiveNoticeLayout target) {
    // The layout itself serves as the root that its views are searched in.
    this(target, target);
  }

  @UiThread
  public LiveNoticeLayout_ViewBinding(LiveNoticeLayout target, View source) {
    this.target = target;

    target.tvOnline = Utils.castView(Utils.findRequiredView(source, R.id.tvOnline, "field 'tvOnline'"), R.id.tvOnline, "field 'tvOnline'", TextView.class);
    target.lavLive = Utils.castView(Utils.findRequiredView(source, R.id.lavLive, "field 'lavLive'"), R.id.lavLive, "field 'lavLive'", LocalLottieAnimationView.class);
  }

  @Override
  public void unbind() {
    LiveNoticeLayout target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOnline = null;
    target.lavLive = null;
  }
}
