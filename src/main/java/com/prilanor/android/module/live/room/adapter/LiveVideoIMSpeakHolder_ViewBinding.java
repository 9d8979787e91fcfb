/*
 * Uses the same tvNotice id and field name as the notice holder's binding, and assigns the
 * TextView found under source to this holder so its text can be set for each item.
 */
package com.prilanor.android.module.live.room.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import butterknife.internal.Utils;

public final class LiveVideoIMSpeakHolder_ViewBinding implements Unbinder {
  @UiThread
  public LiveVideoIMSpeakHolder_ViewBinding(LiveVideoIMSpeakHolder target, View source) {
    target.tvNotice = Utils.castView(Utils.findRequiredView(source, R.id.tvNotice, "field 'tvNotice'"), R.id.tvNotice, "field 'tvNotice'", TextView.class);
  }
}
