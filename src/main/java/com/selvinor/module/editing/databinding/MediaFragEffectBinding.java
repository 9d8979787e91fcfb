/*
 * Wraps the effect screen layout: a ConstraintLayout root with confirm and cancel images, a
 * FrameLayout, a CommonTabLayout, a divider and a ViewPager. inflate inflates against an optional
 * parent and delegates to bind. bind fetches all six children by id and throws a
 * NullPointerException naming the first absent one. bind returns only after every lookup has
 * passed, so each field is non-null once an instance exists.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.pager.tabstrip.CommonTabLayout;
import com.selvinor.module.editing.R;

public final class MediaFragEffectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final FrameLayout flTabLayout;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final CommonTabLayout tabStrip;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final ViewPager viewPager;

  private MediaFragEffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnConfirm, @NonNull FrameLayout flTabLayout, @NonNull ImageView ivCancel,
      @NonNull CommonTabLayout tabStrip, @NonNull View viewDivider, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.flTabLayout = flTabLayout;
    this.ivCancel = ivCancel;
    this.tabStrip = tabStrip;
    this.viewDivider = viewDivider;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.media_frag_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragEffectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run from btnConfirm to viewPager, and the id variable records the current one, so
    // the error names the earliest missing id in this order: tabStrip rather than viewPager when
    // both are absent.
    missingId: {
      id = R.id.btnConfirm;
      ImageView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.flTabLayout;
      FrameLayout flTabLayout = rootView.findViewById(id);
      if (flTabLayout == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tabStrip;
      CommonTabLayout tabStrip = rootView.findViewById(id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // A view with this id that is not a ViewPager causes a ClassCastException at this assignment
      // instead of the missing-view error.
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new MediaFragEffectBinding((ConstraintLayout) rootView, btnConfirm, flTabLayout,
          ivCancel, tabStrip, viewDivider, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
