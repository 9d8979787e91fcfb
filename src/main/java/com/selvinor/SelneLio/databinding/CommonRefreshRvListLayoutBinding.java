/*
 * Binds the common_refresh_rv_list_layout, a FrameLayout root with a drag-refresh list and a top
 * hint label of type BLTextView. Every instance is created through bind, which requires both views
 * and throws for the first one missing. Callers can therefore use rvData and tvTopHint without
 * null checks.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.selvinor.SelneLio.R;
import com.noober.background.view.BLTextView;

public final class CommonRefreshRvListLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DpDragRefreshRecyclerView rvData;

  @NonNull
  public final BLTextView tvTopHint;

  private CommonRefreshRvListLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull DpDragRefreshRecyclerView rvData, @NonNull BLTextView tvTopHint) {
    this.rootView = rootView;
    this.rvData = rvData;
    this.tvTopHint = tvTopHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonRefreshRvListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonRefreshRvListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params, and attaching happens separately below,
    // so bind always receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.common_refresh_rv_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonRefreshRvListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rvData is checked before tvTopHint, so when both are absent the exception names rvData.
      id = R.id.rvData;
      DpDragRefreshRecyclerView rvData = (DpDragRefreshRecyclerView) rootView.findViewById(id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.tvTopHint;
      BLTextView tvTopHint = (BLTextView) rootView.findViewById(id);
      if (tvTopHint == null) {
        break missingId;
      }

      return new CommonRefreshRvListLayoutBinding((FrameLayout) rootView, rvData, tvTopHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
