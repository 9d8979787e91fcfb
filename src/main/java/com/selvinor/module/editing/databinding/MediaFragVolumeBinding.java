/*
 * Gives typed access to the child views of the media_frag_volume layout. Callers either inflate
 * the layout through one of the two inflate overloads, which both end in bind, or pass an already
 * inflated root straight to bind. bind looks up each child once and throws if any is absent, so a
 * returned instance always holds non-null references to the root and its five looked-up children.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.progressive.tickseek.TickSeekBar;
import com.selvinor.module.editing.R;

public final class MediaFragVolumeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clRoot is the same object as the root, because bind casts rootView rather than looking it up,
   * so clRoot and getRoot() can be used interchangeably.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final TickSeekBar seekBar;

  @NonNull
  public final View viewDivider;

  private MediaFragVolumeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivCancel, @NonNull ImageView ivConfirm,
      @NonNull ImageView ivVolume, @NonNull TickSeekBar seekBar, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivCancel = ivCancel;
    this.ivConfirm = ivConfirm;
    this.ivVolume = ivVolume;
    this.seekBar = seekBar;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while attachToRoot stays
    // false so that attaching happens only through the explicit addView below; when attachToParent
    // is true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.media_frag_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragVolumeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the ID of the first one missing.
    int id;
    missingId: {
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // The lookups run in a fixed order and stop at the first failure, so if both ivConfirm and
      // seekBar are missing, the exception names ivConfirm and seekBar is never searched for.
      id = R.id.ivCancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      ImageView ivConfirm = rootView.findViewById(id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.ivVolume;
      ImageView ivVolume = rootView.findViewById(id);
      if (ivVolume == null) {
        break missingId;
      }

      id = R.id.seekBar;
      TickSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      return new MediaFragVolumeBinding((ConstraintLayout) rootView, clRoot, ivCancel, ivConfirm,
          ivVolume, seekBar, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
