/*
 * Binds the fragment's rvLive field to the view with id rv_live under source, so the fragment can
 * use its refreshable list once this constructor returns.
 */
package com.prilanor.android.module.live.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;

import butterknife.internal.Utils;

public final class LiveListTplFragment_ViewBinding implements Unbinder {
  @UiThread
  public LiveListTplFragment_ViewBinding(LiveListTplFragment target, View source) {
    target.rvLive = Utils.castView(Utils.findRequiredView(source, R.id.rv_live, "field 'rvLive'"), R.id.rv_live, "field 'rvLive'", DpDragRefreshRecyclerView.class);
  }
}
