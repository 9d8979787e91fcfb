/*
 * Binds the media_fragment_material_effect_tab layout to a typed object holding its
 * ConstraintLayout root and the RecyclerViewWrapper with id list. The inflate overloads build the
 * layout and hand it to bind, which looks the list up once so callers keep a direct reference.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.R;

public final class MediaFragmentMaterialEffectTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerViewWrapper list;

  private MediaFragmentMaterialEffectTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerViewWrapper list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragmentMaterialEffectTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragmentMaterialEffectTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent but passing false lets the parent's layout parameters apply without
    // attaching the view. Attaching happens next only on request, so parent must be non-null then.
    View root = inflater.inflate(R.layout.media_fragment_material_effect_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragmentMaterialEffectTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list;
      RecyclerViewWrapper list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      return new MediaFragmentMaterialEffectTabBinding((ConstraintLayout) rootView, list);
    }
    // Reached only through break, while id still holds the identifier of the view not found, so
    // the message names that exact resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
