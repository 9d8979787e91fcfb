/*
 * Binds the cover pager's one list view to its dragCoverList field; the required-view lookup and
 * the cast fail while the binding is built if drag_cover_list is missing or is not a
 * DpDragRefreshRecyclerView.
 */
package com.prilanor.android.module.micchat.room.bgcover;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;

import butterknife.internal.Utils;

public final class MicBgCoverPager_ViewBinding implements Unbinder {

  @UiThread
  public MicBgCoverPager_ViewBinding(final MicBgCoverPager target, View source) {
    target.dragCoverList = Utils.castView(Utils.findRequiredView(source, R.id.drag_cover_list, "field 'dragCoverList'"), R.id.drag_cover_list, "field 'dragCoverList'", DpDragRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    // Nothing is released on unbind.
  }
}
