/*
 * Wraps the frag_collect_works layout, whose root view is itself the DpDragRefreshRecyclerView, so
 * rvWorks and getRoot return the same object. inflate builds the view and hands it to bind, which
 * only casts the root and needs no child lookups.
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

public final class FragCollectWorksBinding implements ViewBinding {
  @NonNull
  private final DpDragRefreshRecyclerView rootView;

  @NonNull
  public final DpDragRefreshRecyclerView rvWorks;

  private FragCollectWorksBinding(@NonNull DpDragRefreshRecyclerView rootView,
      @NonNull DpDragRefreshRecyclerView rvWorks) {
    this.rootView = rootView;
    this.rvWorks = rvWorks;
  }

  @Override
  @NonNull
  public DpDragRefreshRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragCollectWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragCollectWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_collect_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragCollectWorksBinding bind(@NonNull View rootView) {
    // This is the only explicit check: a null root throws at once with the message rootView. A
    // root of another type fails on the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    DpDragRefreshRecyclerView rvWorks = (DpDragRefreshRecyclerView) rootView;

    return new FragCollectWorksBinding((DpDragRefreshRecyclerView) rootView, rvWorks);
  }
}
