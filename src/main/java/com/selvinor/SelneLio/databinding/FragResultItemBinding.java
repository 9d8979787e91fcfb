/*
 * Wraps the frag_result_item layout, whose root is a DpDragRefreshRecyclerView exposed as rvResult
 * and through getRoot, so both name one object. inflate creates and optionally attaches the view,
 * then bind checks and casts it.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.selvinor.SelneLio.R;

public final class FragResultItemBinding implements ViewBinding {
  @NonNull
  private final DpDragRefreshRecyclerView rootView;

  @NonNull
  public final DpDragRefreshRecyclerView rvResult;

  private FragResultItemBinding(@NonNull DpDragRefreshRecyclerView rootView,
      @NonNull DpDragRefreshRecyclerView rvResult) {
    this.rootView = rootView;
    this.rvResult = rvResult;
  }

  @Override
  @NonNull
  public DpDragRefreshRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragResultItemBinding bind(@NonNull View rootView) {
    // A null root throws here with the message rootView. A root of another view type gets past
    // this check and fails on the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    DpDragRefreshRecyclerView rvResult = (DpDragRefreshRecyclerView) rootView;

    return new FragResultItemBinding((DpDragRefreshRecyclerView) rootView, rvResult);
  }
}
