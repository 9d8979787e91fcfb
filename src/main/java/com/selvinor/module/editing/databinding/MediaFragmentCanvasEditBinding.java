/*
 * Gives typed access to the fourteen child views of the media_fragment_canvas_edit layout, plus
 * its ConstraintLayout root. The inflate overloads inflate the layout and hand the root to bind.
 * bind resolves each child by ID in a fixed order, throws on the first one that is absent, and
 * otherwise passes all of them to the private constructor, so every public field of a returned
 * instance is non-null.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.module.editing.R;

public final class MediaFragmentCanvasEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each child field is public final and set exactly once by the constructor; the binding holds
   * references only and never re-queries the hierarchy after bind.
   */
  @NonNull
  public final TextView bt1r1;

  @NonNull
  public final TextView btn16r9;

  @NonNull
  public final TextView btn3r4;

  @NonNull
  public final TextView btn4r3;

  @NonNull
  public final TextView btn9r16;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnHorizontal;

  @NonNull
  public final TextView btnRatioCustom;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final TextView btnRotate;

  @NonNull
  public final TextView btnVertical;

  @NonNull
  public final Space header;

  @NonNull
  public final LinearLayout layoutOrientation;

  @NonNull
  public final LinearLayout layoutRatio;

  /**
   * Arguments are positional and most share the type TextView, so swapping two parameters here or
   * in the call in bind would still compile but would wire the wrong view to a field.
   */
  private MediaFragmentCanvasEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bt1r1, @NonNull TextView btn16r9, @NonNull TextView btn3r4,
      @NonNull TextView btn4r3, @NonNull TextView btn9r16, @NonNull TextView btnConfirm,
      @NonNull TextView btnHorizontal, @NonNull TextView btnRatioCustom,
      @NonNull TextView btnReset, @NonNull TextView btnRotate, @NonNull TextView btnVertical,
      @NonNull Space header, @NonNull LinearLayout layoutOrientation,
      @NonNull LinearLayout layoutRatio) {
    this.rootView = rootView;
    this.bt1r1 = bt1r1;
    this.btn16r9 = btn16r9;
    this.btn3r4 = btn3r4;
    this.btn4r3 = btn4r3;
    this.btn9r16 = btn9r16;
    this.btnConfirm = btnConfirm;
    this.btnHorizontal = btnHorizontal;
    this.btnRatioCustom = btnRatioCustom;
    this.btnReset = btnReset;
    this.btnRotate = btnRotate;
    this.btnVertical = btnVertical;
    this.header = header;
    this.layoutOrientation = layoutOrientation;
    this.layoutRatio = layoutRatio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragmentCanvasEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragmentCanvasEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate the root's layout params, and attachToRoot stays false;
    // attaching happens only through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.media_fragment_canvas_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragmentCanvasEditBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the ID of the first one missing.
    int id;
    // findViewById checks the root and then its descendants and returns the first match it finds,
    // so if an ID appears twice in the layout, only one of those views is bound.
    missingId: {
      // Lookups stop at the first failure: if both btnReset and layoutRatio are missing, the
      // exception names btnReset and layoutRatio is never searched for.
      id = R.id.bt1r1;
      TextView bt1r1 = rootView.findViewById(id);
      if (bt1r1 == null) {
        break missingId;
      }

      id = R.id.btn16r9;
      TextView btn16r9 = rootView.findViewById(id);
      if (btn16r9 == null) {
        break missingId;
      }

      id = R.id.btn3r4;
      TextView btn3r4 = rootView.findViewById(id);
      if (btn3r4 == null) {
        break missingId;
      }

      id = R.id.btn4r3;
      TextView btn4r3 = rootView.findViewById(id);
      if (btn4r3 == null) {
        break missingId;
      }

      id = R.id.btn9r16;
      TextView btn9r16 = rootView.findViewById(id);
      if (btn9r16 == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnHorizontal;
      TextView btnHorizontal = rootView.findViewById(id);
      if (btnHorizontal == null) {
        break missingId;
      }

      id = R.id.btnRatioCustom;
      TextView btnRatioCustom = rootView.findViewById(id);
      if (btnRatioCustom == null) {
        break missingId;
      }

      id = R.id.btnReset;
      TextView btnReset = rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnRotate;
      TextView btnRotate = rootView.findViewById(id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.btnVertical;
      TextView btnVertical = rootView.findViewById(id);
      if (btnVertical == null) {
        break missingId;
      }

      id = R.id.header;
      Space header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.layoutOrientation;
      LinearLayout layoutOrientation = rootView.findViewById(id);
      if (layoutOrientation == null) {
        break missingId;
      }

      id = R.id.layoutRatio;
      LinearLayout layoutRatio = rootView.findViewById(id);
      if (layoutRatio == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after all fourteen lookups have passed.
      return new MediaFragmentCanvasEditBinding((ConstraintLayout) rootView, bt1r1, btn16r9, btn3r4,
          btn4r3, btn9r16, btnConfirm, btnHorizontal, btnRatioCustom, btnReset, btnRotate,
          btnVertical, header, layoutOrientation, layoutRatio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
