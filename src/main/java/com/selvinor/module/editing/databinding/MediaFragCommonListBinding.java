/*
 * Wraps the common-list layout, whose root is itself a RecyclerViewWrapper, so the binding has a
 * single view reference. inflate inflates against an optional parent, attaches only when asked,
 * and passes the root to bind.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.R;

public final class MediaFragCommonListBinding implements ViewBinding {
  @NonNull
  private final RecyclerViewWrapper rootView;

  /**
   * Same object as the root, so there are no child views to look up.
   */
  @NonNull
  public final RecyclerViewWrapper rvData;

  private MediaFragCommonListBinding(@NonNull RecyclerViewWrapper rootView,
      @NonNull RecyclerViewWrapper rvData) {
    this.rootView = rootView;
    this.rvData = rvData;
  }

  @Override
  @NonNull
  public RecyclerViewWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_frag_common_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragCommonListBinding bind(@NonNull View rootView) {
    // Without this guard, a null root would pass the casts below and yield a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerViewWrapper rvData = (RecyclerViewWrapper) rootView;

    return new MediaFragCommonListBinding((RecyclerViewWrapper) rootView, rvData);
  }
}
