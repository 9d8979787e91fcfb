/*
 * Maps the layout_template_designer layout onto typed fields under a ConstraintLayout root: two
 * ImageViews, a divider, a LocalLottieAnimationView, a SuperFrameLayout, a LinearLayout, three
 * TextViews and an ExpandTextView. inflate builds the tree and passes its root to bind. bind
 * searches for ten children in a fixed order and stops at the first absent one, throwing a
 * NullPointerException that names it. The root needs no search and is stored twice, as rootView
 * and as layoutDetail. The private constructor only copies references, so each field holds the
 * exact view found in the tree.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.template.widget.ExpandTextView;

public final class LayoutTemplateDesignerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivKind;

  @NonNull
  public final ImageView ivPortrait;

  @NonNull
  public final View kindDivider;

  /**
   * Typed as LocalLottieAnimationView, so the view carrying this ID must be that class or a
   * subclass, or the cast in bind fails.
   */
  @NonNull
  public final LocalLottieAnimationView lavAttention;

  /**
   * Always the same object as rootView; changes made through either field affect the one root
   * view.
   */
  @NonNull
  public final ConstraintLayout layoutDetail;

  @NonNull
  public final SuperFrameLayout layoutPortrait;

  @NonNull
  public final LinearLayout layoutType;

  @NonNull
  public final TextView tvDuration;

  /**
   * Typed as ExpandTextView from the template widget package; the cast in bind requires the view
   * with this ID to be of that type.
   */
  @NonNull
  public final ExpandTextView tvIntroduction;

  @NonNull
  public final TextView tvKind;

  @NonNull
  public final TextView tvName;

  private LayoutTemplateDesignerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivKind, @NonNull ImageView ivPortrait, @NonNull View kindDivider,
      @NonNull LocalLottieAnimationView lavAttention, @NonNull ConstraintLayout layoutDetail,
      @NonNull SuperFrameLayout layoutPortrait, @NonNull LinearLayout layoutType,
      @NonNull TextView tvDuration, @NonNull ExpandTextView tvIntroduction,
      @NonNull TextView tvKind, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivKind = ivKind;
    this.ivPortrait = ivPortrait;
    this.kindDivider = kindDivider;
    this.lavAttention = lavAttention;
    this.layoutDetail = layoutDetail;
    this.layoutPortrait = layoutPortrait;
    this.layoutType = layoutType;
    this.tvDuration = tvDuration;
    this.tvIntroduction = tvIntroduction;
    this.tvKind = tvKind;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTemplateDesignerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateDesignerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; the root is attached by addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_template_designer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTemplateDesignerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so a break carries the failing ID out of the block;
    // e.g. if ivKind and ivPortrait are found but kindDivider is not, id is R.id.kindDivider.
    missingId: {
      id = R.id.ivKind;
      ImageView ivKind = (ImageView) rootView.findViewById(id);
      if (ivKind == null) {
        break missingId;
      }

      id = R.id.ivPortrait;
      ImageView ivPortrait = (ImageView) rootView.findViewById(id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.kindDivider;
      View kindDivider = rootView.findViewById(id);
      if (kindDivider == null) {
        break missingId;
      }

      id = R.id.lavAttention;
      LocalLottieAnimationView lavAttention = (LocalLottieAnimationView) rootView.findViewById(id);
      if (lavAttention == null) {
        break missingId;
      }

      // This line takes the root itself and does not touch id, so a failure at the next step still
      // reports layoutPortrait, not layoutDetail.
      ConstraintLayout layoutDetail = (ConstraintLayout) rootView;

      id = R.id.layoutPortrait;
      SuperFrameLayout layoutPortrait = (SuperFrameLayout) rootView.findViewById(id);
      if (layoutPortrait == null) {
        break missingId;
      }

      id = R.id.layoutType;
      LinearLayout layoutType = (LinearLayout) rootView.findViewById(id);
      if (layoutType == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = (TextView) rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvIntroduction;
      ExpandTextView tvIntroduction = (ExpandTextView) rootView.findViewById(id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tvKind;
      TextView tvKind = (TextView) rootView.findViewById(id);
      if (tvKind == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new LayoutTemplateDesignerBinding((ConstraintLayout) rootView, ivKind, ivPortrait,
          kindDivider, lavAttention, layoutDetail, layoutPortrait, layoutType, tvDuration,
          tvIntroduction, tvKind, tvName);
    }
    // The failing ID is turned into its resource name so the exception text identifies the view in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
