/*
 * Stores the tvContent text view found under source on the holder; Utils.castView checks the found
 * view against TextView, so a different widget type under that id throws instead of being
 * assigned.
 */
package com.prilanor.android.module.live.room.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import butterknife.internal.Utils;

public final class LiveVideoIMJoinOrExitHolder_ViewBinding implements Unbinder {
  @UiThread
  public LiveVideoIMJoinOrExitHolder_ViewBinding(LiveVideoIMJoinOrExitHolder target,
      View source) {
    target.tvContent = Utils.castView(Utils.findRequiredView(source, R.id.tvContent, "field 'tvContent'"), R.id.tvContent, "field 'tvContent'", TextView.class);
  }
}
