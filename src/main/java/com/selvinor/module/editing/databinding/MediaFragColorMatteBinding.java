/*
 * Wraps the color-matte layout: a ConstraintLayout root with cancel and confirm images, a
 * TickSeekBar, two text views and a divider. inflate inflates against an optional parent and hands
 * the root to bind. bind resolves each child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. getRoot and clRoot return the same root
 * object.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.progressive.tickseek.TickSeekBar;
import com.selvinor.module.editing.R;

public final class MediaFragColorMatteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is identical to
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TickSeekBar seekBar;

  /**
   * Bound as an ImageView, so if the view with id tvConfirm is of another type the assignment in
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageView tvConfirm;

  @NonNull
  public final TextView tvCutTip;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final View viewDivider;

  private MediaFragColorMatteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivCancel, @NonNull TickSeekBar seekBar,
      @NonNull ImageView tvConfirm, @NonNull TextView tvCutTip, @NonNull TextView tvReset,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivCancel = ivCancel;
    this.seekBar = seekBar;
    this.tvConfirm = tvConfirm;
    this.tvCutTip = tvCutTip;
    this.tvReset = tvReset;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragColorMatteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragColorMatteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.media_frag_color_matte, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragColorMatteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws a
      // ClassCastException rather than the missing-view error.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.ivCancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.seekBar;
      TickSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      ImageView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvCutTip;
      TextView tvCutTip = rootView.findViewById(id);
      if (tvCutTip == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = rootView.findViewById(id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      return new MediaFragColorMatteBinding((ConstraintLayout) rootView, clRoot, ivCancel, seekBar,
          tvConfirm, tvCutTip, tvReset, viewDivider);
    }
    // Only the first absent id is reported, because each check breaks out at once: if tvCutTip and
    // tvReset are both missing, the message names tvCutTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
