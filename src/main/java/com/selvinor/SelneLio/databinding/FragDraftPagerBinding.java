/*
 * Wraps the frag_draft_pager layout, whose single root view is a DpDragRefreshRecyclerView exposed
 * both as rvDrafts and through getRoot, so both name one object. inflate creates the view,
 * optionally adds it to the parent, and passes it to bind.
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

public final class FragDraftPagerBinding implements ViewBinding {
  @NonNull
  private final DpDragRefreshRecyclerView rootView;

  @NonNull
  public final DpDragRefreshRecyclerView rvDrafts;

  private FragDraftPagerBinding(@NonNull DpDragRefreshRecyclerView rootView,
      @NonNull DpDragRefreshRecyclerView rvDrafts) {
    this.rootView = rootView;
    this.rvDrafts = rvDrafts;
  }

  @Override
  @NonNull
  public DpDragRefreshRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDraftPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDraftPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true the view is added
    // afterwards, which throws if parent is null.
    View root = inflater.inflate(R.layout.frag_draft_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDraftPagerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is needed because the list is the root itself. A root of another type fails
    // here with ClassCastException.
    DpDragRefreshRecyclerView rvDrafts = (DpDragRefreshRecyclerView) rootView;

    return new FragDraftPagerBinding((DpDragRefreshRecyclerView) rootView, rvDrafts);
  }
}
