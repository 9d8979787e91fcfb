package com.prilanor.android.module.live.room.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import i0.b.f;

public final class LiveVideoIMNoticeHolder_ViewBinding implements Unbinder {
  @UiThread
  public LiveVideoIMNoticeHolder_ViewBinding(LiveVideoIMNoticeHolder target, View source) {
    // Uses the same tvNotice id and field name as LiveVideoIMSpeakHolder.
    target.tvNotice = f.c(f.d(source, R.id.tvNotice, "field 'tvNotice'"), R.id.tvNotice, "field 'tvNotice'", TextView.class);
  }
}
