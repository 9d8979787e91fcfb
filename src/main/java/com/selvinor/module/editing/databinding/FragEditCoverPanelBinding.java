/*
 * Holds typed references to the views of the frag_edit_cover_panel layout: the thumbnail view, the
 * tab and action texts, the cancel and confirm images, and the background and divider views. The
 * two inflate methods build the layout and pass its root to bind. bind looks up eleven child ids
 * in a fixed order and constructs the binding only when all are present; otherwise it throws with
 * the name of the first missing id. Unlike the other references, clRoot is not searched for,
 * because it is the root view itself.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.cover.EditCoverThumbView;

public final class FragEditCoverPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root into this field instead of finding a child, so
   * anything done through clRoot acts on the view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final EditCoverThumbView coverThumb;

  @NonNull
  public final FrameLayout flReplaceLocalCover;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final TextView tvAddLocalCover;

  @NonNull
  public final TextView tvAddStyle;

  @NonNull
  public final TextView tvFrameCoverTab;

  @NonNull
  public final TextView tvLocalCoverTab;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final View vBg;

  @NonNull
  public final View viewDivider;

  /**
   * Private; bind supplies rootView and clRoot as the same reference, together with the eleven
   * children it found.
   */
  private FragEditCoverPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull EditCoverThumbView coverThumb,
      @NonNull FrameLayout flReplaceLocalCover, @NonNull ImageView ivCancel,
      @NonNull ImageView ivConfirm, @NonNull TextView tvAddLocalCover, @NonNull TextView tvAddStyle,
      @NonNull TextView tvFrameCoverTab, @NonNull TextView tvLocalCoverTab,
      @NonNull TextView tvTips, @NonNull View vBg, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.coverThumb = coverThumb;
    this.flReplaceLocalCover = flReplaceLocalCover;
    this.ivCancel = ivCancel;
    this.ivConfirm = ivConfirm;
    this.tvAddLocalCover = tvAddLocalCover;
    this.tvAddStyle = tvAddStyle;
    this.tvFrameCoverTab = tvFrameCoverTab;
    this.tvLocalCoverTab = tvLocalCoverTab;
    this.tvTips = tvTips;
    this.vBg = vBg;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragEditCoverPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragEditCoverPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the inflated root layout params from parent
    // while still returning that root, which bind needs as a ConstraintLayout; addView then
    // attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_edit_cover_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragEditCoverPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type fails with
      // ClassCastException rather than with the missing-view error below.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.coverThumb;
      EditCoverThumbView coverThumb = rootView.findViewById(id);
      if (coverThumb == null) {
        break missingId;
      }

      id = R.id.flReplaceLocalCover;
      FrameLayout flReplaceLocalCover = rootView.findViewById(id);
      if (flReplaceLocalCover == null) {
        break missingId;
      }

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

      id = R.id.tvAddLocalCover;
      TextView tvAddLocalCover = rootView.findViewById(id);
      if (tvAddLocalCover == null) {
        break missingId;
      }

      id = R.id.tvAddStyle;
      TextView tvAddStyle = rootView.findViewById(id);
      if (tvAddStyle == null) {
        break missingId;
      }

      id = R.id.tvFrameCoverTab;
      TextView tvFrameCoverTab = rootView.findViewById(id);
      if (tvFrameCoverTab == null) {
        break missingId;
      }

      id = R.id.tvLocalCoverTab;
      TextView tvLocalCoverTab = rootView.findViewById(id);
      if (tvLocalCoverTab == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      return new FragEditCoverPanelBinding((ConstraintLayout) rootView, clRoot, coverThumb,
          flReplaceLocalCover, ivCancel, ivConfirm, tvAddLocalCover, tvAddStyle, tvFrameCoverTab,
          tvLocalCoverTab, tvTips, vBg, viewDivider);
    }
    // id holds the value set just before the failed lookup; if only viewDivider is missing, every
    // earlier check passes and the message names viewDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
