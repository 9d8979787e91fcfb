/*
 * Binds the media_fragment_material_tab layout to a typed object holding its ConstraintLayout root
 * and the DpDragRefreshRecyclerView with id list. Callers either inflate the layout, which then
 * goes through bind, or bind a view they already have; either way the list is found once and kept
 * as a field.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.selvinor.module.editing.R;

public final class MediaFragmentMaterialTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DpDragRefreshRecyclerView list;

  private MediaFragmentMaterialTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull DpDragRefreshRecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragmentMaterialTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragmentMaterialTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without receiving the view. The view is added only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.media_fragment_material_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragmentMaterialTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list;
      DpDragRefreshRecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // Casting assumes the inflated root is a ConstraintLayout; otherwise ClassCastException is
      // thrown.
      return new MediaFragmentMaterialTabBinding((ConstraintLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
