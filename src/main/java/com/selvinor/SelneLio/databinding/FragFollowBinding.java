/*
 * Wraps the frag_follow layout, whose root is a DpDragRefreshRecyclerView stored both as rvData
 * and as the view behind getRoot, so both refer to the same list. inflate builds that view and
 * passes it to bind, which checks and casts it.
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

public final class FragFollowBinding implements ViewBinding {
  @NonNull
  private final DpDragRefreshRecyclerView rootView;

  @NonNull
  public final DpDragRefreshRecyclerView rvData;

  private FragFollowBinding(@NonNull DpDragRefreshRecyclerView rootView,
      @NonNull DpDragRefreshRecyclerView rvData) {
    this.rootView = rootView;
    this.rvData = rvData;
  }

  @Override
  @NonNull
  public DpDragRefreshRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragFollowBinding bind(@NonNull View rootView) {
    // A null root throws at once with the message rootView. A non-null root of any other type
    // passes this check but fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    DpDragRefreshRecyclerView rvData = (DpDragRefreshRecyclerView) rootView;

    return new FragFollowBinding((DpDragRefreshRecyclerView) rootView, rvData);
  }
}
