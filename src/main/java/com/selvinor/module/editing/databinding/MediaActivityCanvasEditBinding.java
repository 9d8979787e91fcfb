/*
 * Binds the canvas edit screen layout, whose ConstraintLayout root holds a CropView and an
 * included panel. bind does not keep the panel as a plain view: it wraps it in its own
 * MediaFragmentCanvasEditBinding, so callers reach the panel's children through containerPanel.
 * inflate feeds the freshly inflated root into bind.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.common.editcrop.CropView;
import com.selvinor.module.editing.R;

public final class MediaActivityCanvasEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MediaFragmentCanvasEditBinding containerPanel;

  @NonNull
  public final CropView cropView;

  private MediaActivityCanvasEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediaFragmentCanvasEditBinding containerPanel, @NonNull CropView cropView) {
    this.rootView = rootView;
    this.containerPanel = containerPanel;
    this.cropView = cropView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaActivityCanvasEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaActivityCanvasEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params even though attaching is left to addView below; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.media_activity_canvas_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaActivityCanvasEditBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.containerPanel;
      View containerPanel = rootView.findViewById(id);
      if (containerPanel == null) {
        break missingId;
      }
      // The panel is bound as soon as it is found, before cropView is looked up. An exception from
      // the nested bind therefore leaves this method before any check on cropView.
      MediaFragmentCanvasEditBinding binding_containerPanel = MediaFragmentCanvasEditBinding.bind(containerPanel);

      id = R.id.cropView;
      CropView cropView = rootView.findViewById(id);
      if (cropView == null) {
        break missingId;
      }

      return new MediaActivityCanvasEditBinding((ConstraintLayout) rootView,
          binding_containerPanel, cropView);
    }
    // Only reached by a break, with id holding the id that was not found, turned here into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
