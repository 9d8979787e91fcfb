/*
 * Binds a panel layout rooted in a ConstraintLayout. It holds a tab strip with a ViewPager, two
 * tab labels, a horizontal scroller, six ratio labels, a divider, and confirm and cancel images.
 * inflate creates the tree from R.layout.media_frag_bg and passes it to bind, which resolves
 * fifteen child views and stores them with the root in final public fields. Callers read the
 * fields directly, and nothing in the class changes them after construction.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.selvinor.module.editing.R;

public final class MediaFragBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final ConstraintLayout clBottomBg;

  @NonNull
  public final ImageView ivCancelBg;

  @NonNull
  public final HorizontalScrollView slBottomRatio;

  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  @NonNull
  public final TextView tvRatio16to9;

  @NonNull
  public final TextView tvRatio1to1;

  @NonNull
  public final TextView tvRatio3to4;

  @NonNull
  public final TextView tvRatio4to3;

  @NonNull
  public final TextView tvRatio9to16;

  @NonNull
  public final TextView tvRatioOrigin;

  @NonNull
  public final TextView tvTabBg;

  @NonNull
  public final TextView tvTabRatio;

  /**
   * Typed as plain View, so any view class carrying this id is accepted without a cast.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, which passes a value for every argument only after
   * its null check has passed.
   */
  private MediaFragBgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnConfirm,
      @NonNull ConstraintLayout clBottomBg, @NonNull ImageView ivCancelBg,
      @NonNull HorizontalScrollView slBottomRatio, @NonNull PagerSlidingTabStrip tabStrip,
      @NonNull TextView tvRatio16to9, @NonNull TextView tvRatio1to1, @NonNull TextView tvRatio3to4,
      @NonNull TextView tvRatio4to3, @NonNull TextView tvRatio9to16, @NonNull TextView tvRatioOrigin,
      @NonNull TextView tvTabBg, @NonNull TextView tvTabRatio, @NonNull View viewDivider,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clBottomBg = clBottomBg;
    this.ivCancelBg = ivCancelBg;
    this.slBottomRatio = slBottomRatio;
    this.tabStrip = tabStrip;
    this.tvRatio16to9 = tvRatio16to9;
    this.tvRatio1to1 = tvRatio1to1;
    this.tvRatio3to4 = tvRatio3to4;
    this.tvRatio4to3 = tvRatio4to3;
    this.tvRatio9to16 = tvRatio9to16;
    this.tvRatioOrigin = tvRatioOrigin;
    this.tvTabBg = tvTabBg;
    this.tvTabRatio = tvTabRatio;
    this.viewDivider = viewDivider;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply the parent's layout params, while attaching is left
    // to addView below; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.media_frag_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragBgBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // Lookups follow the order of the fields. If both tvRatio3to4 and viewPager were absent, the
    // block would break at tvRatio3to4 and the exception would name only that id. viewPager would
    // never be searched.
    missingId: {
      id = R.id.btnConfirm;
      ImageView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.clBottomBg;
      ConstraintLayout clBottomBg = rootView.findViewById(id);
      if (clBottomBg == null) {
        break missingId;
      }

      id = R.id.ivCancelBg;
      ImageView ivCancelBg = rootView.findViewById(id);
      if (ivCancelBg == null) {
        break missingId;
      }

      id = R.id.slBottomRatio;
      HorizontalScrollView slBottomRatio = rootView.findViewById(id);
      if (slBottomRatio == null) {
        break missingId;
      }

      id = R.id.tabStrip;
      PagerSlidingTabStrip tabStrip = rootView.findViewById(id);
      if (tabStrip == null) {
        break missingId;
      }

      // Each of the six ratio labels gets its own id and null check. Adding another label means a
      // new field, constructor parameter, lookup and constructor argument, all in matching
      // positions.
      id = R.id.tvRatio16to9;
      TextView tvRatio16to9 = rootView.findViewById(id);
      if (tvRatio16to9 == null) {
        break missingId;
      }

      id = R.id.tvRatio1to1;
      TextView tvRatio1to1 = rootView.findViewById(id);
      if (tvRatio1to1 == null) {
        break missingId;
      }

      id = R.id.tvRatio3to4;
      TextView tvRatio3to4 = rootView.findViewById(id);
      if (tvRatio3to4 == null) {
        break missingId;
      }

      id = R.id.tvRatio4to3;
      TextView tvRatio4to3 = rootView.findViewById(id);
      if (tvRatio4to3 == null) {
        break missingId;
      }

      id = R.id.tvRatio9to16;
      TextView tvRatio9to16 = rootView.findViewById(id);
      if (tvRatio9to16 == null) {
        break missingId;
      }

      id = R.id.tvRatioOrigin;
      TextView tvRatioOrigin = rootView.findViewById(id);
      if (tvRatioOrigin == null) {
        break missingId;
      }

      id = R.id.tvTabBg;
      TextView tvTabBg = rootView.findViewById(id);
      if (tvTabBg == null) {
        break missingId;
      }

      id = R.id.tvTabRatio;
      TextView tvTabRatio = rootView.findViewById(id);
      if (tvTabRatio == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Arguments must stay in the same order as the constructor's parameters. Several are
      // TextView, so a swap would still compile but bind labels to the wrong fields.
      return new MediaFragBgBinding((ConstraintLayout) rootView, btnConfirm, clBottomBg, ivCancelBg,
          slBottomRatio, tabStrip, tvRatio16to9, tvRatio1to1, tvRatio3to4, tvRatio4to3, tvRatio9to16,
          tvRatioOrigin, tvTabBg, tvTabRatio, viewDivider, viewPager);
    }
    // Runs only after a break; getResourceName maps id to its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
