/*
 * Binds the views of the color item layout to typed fields, either by inflating that layout or by
 * wrapping a root that is already inflated. Both inflate overloads end in bind, which casts the
 * root to SuperFrameLayout, looks up the two stroke views below it and builds the instance, or
 * throws if either is absent.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.selvinor.module.editing.R;
import com.noober.background.view.BLView;

public final class MediaItemInputPanelColorBinding implements ViewBinding {
  @NonNull
  private final SuperFrameLayout rootView;

  /**
   * This is the same object as rootView, because the root itself serves as the flColor view.
   */
  @NonNull
  public final SuperFrameLayout flColor;

  @NonNull
  public final BLView viewInnerStroke;

  @NonNull
  public final BLView viewOuterStroke;

  private MediaItemInputPanelColorBinding(@NonNull SuperFrameLayout rootView,
      @NonNull SuperFrameLayout flColor, @NonNull BLView viewInnerStroke,
      @NonNull BLView viewOuterStroke) {
    this.rootView = rootView;
    this.flColor = flColor;
    this.viewInnerStroke = viewInnerStroke;
    this.viewOuterStroke = viewOuterStroke;
  }

  @Override
  @NonNull
  public SuperFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemInputPanelColorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemInputPanelColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // adding the view. Adding happens separately below, and when attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.media_item_input_panel_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemInputPanelColorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    SuperFrameLayout flColor = (SuperFrameLayout) rootView;

    int id;
    // Each lookup sets id before it searches, so after a break id still holds the first missing
    // view's ID. With both strokes absent, the message names viewInnerStroke.
    missingId: {
      id = R.id.viewInnerStroke;
      BLView viewInnerStroke = rootView.findViewById(id);
      if (viewInnerStroke == null) {
        break missingId;
      }

      id = R.id.viewOuterStroke;
      BLView viewOuterStroke = rootView.findViewById(id);
      if (viewOuterStroke == null) {
        break missingId;
      }

      return new MediaItemInputPanelColorBinding((SuperFrameLayout) rootView, flColor,
          viewInnerStroke, viewOuterStroke);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
