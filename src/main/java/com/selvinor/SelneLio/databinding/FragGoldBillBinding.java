/*
 * Wraps the frag_gold_bill layout, a FrameLayout root holding a LoadingView and a
 * DpDragRefreshRecyclerView, exposed as commonRefreshLoadingView and rvData. inflate inflates the
 * layout and calls bind, which looks both children up by id and builds the binding only if each is
 * found.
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
import com.prilanor.android.progressive.loading.LoadingView;
import com.selvinor.SelneLio.R;

public final class FragGoldBillBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingView commonRefreshLoadingView;

  @NonNull
  public final DpDragRefreshRecyclerView rvData;

  private FragGoldBillBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingView commonRefreshLoadingView, @NonNull DpDragRefreshRecyclerView rvData) {
    this.rootView = rootView;
    this.commonRefreshLoadingView = commonRefreshLoadingView;
    this.rvData = rvData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragGoldBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragGoldBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_gold_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragGoldBillBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the first child
    // that was missing. For example, if the LoadingView exists but rv_data does not, the exception
    // names rv_data.
    int id;
    missingId: {
      id = R.id.common_refresh_loading_view;
      LoadingView commonRefreshLoadingView = rootView.findViewById(id);
      if (commonRefreshLoadingView == null) {
        break missingId;
      }

      id = R.id.rv_data;
      DpDragRefreshRecyclerView rvData = rootView.findViewById(id);
      if (rvData == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragGoldBillBinding((FrameLayout) rootView, commonRefreshLoadingView, rvData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
