/*
 * Wraps the effect-list layout, whose root is itself a DpDragRefreshRecyclerView, so the binding
 * holds one view under two names. inflate inflates against an optional parent, attaches only when
 * asked, and passes the root to bind.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.selvinor.module.editing.R;

public final class MediaFragEffectListBinding implements ViewBinding {
  @NonNull
  private final DpDragRefreshRecyclerView rootView;

  /**
   * Identical to getRoot(), since bind takes it from the root rather than by id, so there is no
   * missing-view case.
   */
  @NonNull
  public final DpDragRefreshRecyclerView rvRefresh;

  private MediaFragEffectListBinding(@NonNull DpDragRefreshRecyclerView rootView,
      @NonNull DpDragRefreshRecyclerView rvRefresh) {
    this.rootView = rootView;
    this.rvRefresh = rvRefresh;
  }

  @Override
  @NonNull
  public DpDragRefreshRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragEffectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragEffectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_frag_effect_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragEffectListBinding bind(@NonNull View rootView) {
    // Without this guard, a null root would pass the casts below and produce a binding holding
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    DpDragRefreshRecyclerView rvRefresh = (DpDragRefreshRecyclerView) rootView;

    return new MediaFragEffectListBinding((DpDragRefreshRecyclerView) rootView, rvRefresh);
  }
}
