/*
 * Binds the style item layout's three child views, a progress frame, a picture and a progress
 * view, to typed fields, either via inflate or by wrapping an existing root. Unlike the other item
 * bindings here, bind keeps no field for the root beyond rootView, and it casts the root to
 * FrameLayout only when constructing, after all lookups succeed.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.progressive.progress.ProgressView;
import com.selvinor.module.editing.R;

public final class MediaItemInputPanelStyleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ProgressView progressView;

  private MediaItemInputPanelStyleBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flProgress, @NonNull ImageView ivPic,
      @NonNull ProgressView progressView) {
    this.rootView = rootView;
    this.flProgress = flProgress;
    this.ivPic = ivPic;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemInputPanelStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemInputPanelStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.media_item_input_panel_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemInputPanelStyleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view breaks out with id set to its resource ID, and the views are checked in the
    // order flProgress, ivPic, progressView. A root that is not a FrameLayout fails with
    // ClassCastException only after all three are found.
    missingId: {
      id = R.id.flProgress;
      FrameLayout flProgress = rootView.findViewById(id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      return new MediaItemInputPanelStyleBinding((FrameLayout) rootView, flProgress, ivPic,
          progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
