/*
 * Binds the holder's single tvNotice field to the TextView with id tvNotice under source; a
 * missing id or a wrong widget type makes the constructor throw.
 */
package com.prilanor.android.module.live.room.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import butterknife.internal.Utils;

public final class LiveVideoIMNoticeHolder_ViewBinding implements Unbinder {
  @UiThread
  public LiveVideoIMNoticeHolder_ViewBinding(LiveVideoIMNoticeHolder target, View source) {
    target.tvNotice = Utils.castView(Utils.findRequiredView(source, R.id.tvNotice, "field 'tvNotice'"), R.id.tvNotice, "field 'tvNotice'", TextView.class);
  }
}
