/*
 * Wraps the cut-picture layout: a ConstraintLayout root holding a confirm image, a button
 * background view, three text views and a divider. bind resolves each child by id in turn and
 * stops at the first absent one, throwing a NullPointerException with that id's resource name.
 * inflate only inflates and optionally attaches before delegating to bind. clRoot is the root
 * itself, not a separate child.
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

import com.selvinor.module.editing.R;

public final class MediaFragCutPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBtnBg;

  @NonNull
  public final View viewDivider;

  private MediaFragCutPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnConfirm, @NonNull ConstraintLayout clRoot, @NonNull TextView tvClose,
      @NonNull TextView tvOpen, @NonNull TextView tvTitle, @NonNull View viewBtnBg,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clRoot = clRoot;
    this.tvClose = tvClose;
    this.tvOpen = tvOpen;
    this.tvTitle = tvTitle;
    this.viewBtnBg = viewBtnBg;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragCutPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragCutPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so layout params come from it, but attaching is done only by addView, so
    // a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.media_frag_cut_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragCutPicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      ImageView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Taken from the root rather than by id, so it cannot cause a missing-view error, and its
      // place between the lookups does not change which id is reported.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.tvClose;
      TextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      TextView tvOpen = rootView.findViewById(id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBtnBg;
      View viewBtnBg = rootView.findViewById(id);
      if (viewBtnBg == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      return new MediaFragCutPicBinding((ConstraintLayout) rootView, btnConfirm, clRoot, tvClose,
          tvOpen, tvTitle, viewBtnBg, viewDivider);
    }
    // id still holds the last value assigned before the break. For example, if btnConfirm is found
    // but tvClose is absent, id is R.id.tvClose and the message names tvClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
