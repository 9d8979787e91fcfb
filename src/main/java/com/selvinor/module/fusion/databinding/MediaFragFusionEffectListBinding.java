/*
 * Binds the media_frag_fusion_effect_list layout, whose root is a LinearLayout holding a
 * RecyclerViewWrapper, to typed fields. inflate builds the layout, and bind checks only for the
 * rv_data child, throwing a NullPointerException that names the id when it is absent.
 */
package com.selvinor.module.fusion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.fusion.R;

public final class MediaFragFusionEffectListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root view, exposed under its layout id rather than looked up.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RecyclerViewWrapper rvData;

  private MediaFragFusionEffectListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoot, @NonNull RecyclerViewWrapper rvData) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.rvData = rvData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragFusionEffectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragFusionEffectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_frag_fusion_effect_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragFusionEffectListBinding bind(@NonNull View rootView) {
    // Breaks out to the error below when the required view is missing.
    int id;
    missingId: {
      // The root itself serves as llRoot, so it gets no lookup and no missing-id check. A root of
      // any other type fails this cast with a ClassCastException.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.rv_data;
      RecyclerViewWrapper rvData = rootView.findViewById(id);
      if (rvData == null) {
        break missingId;
      }

      return new MediaFragFusionEffectListBinding((LinearLayout) rootView, llRoot, rvData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
