/*
 * Binds the media_fragment_materials layout, whose root is a MotionLayout, to a typed object with
 * seventeen public view fields. These cover back and select buttons, two tab names with pager
 * containers, a selector area with its hint and selected-items list, a Lottie guide animation and
 * several plain views. inflate builds the layout and delegates to bind, which resolves each child
 * by id in field order. It stores the id before every lookup, so the first null lookup leaves the
 * failing id for the error. layoutRoot is not searched: it is the root view itself, so it and
 * getRoot return the same object.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.R;

public final class MediaFragmentMaterialsBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnSelect;

  @NonNull
  public final LottieAnimationView guideTab2;

  @NonNull
  public final View indicator;

  @NonNull
  public final FrameLayout layoutMore;

  /**
   * Same object as rootView; bind assigns it by casting the root rather than by lookup, so it can
   * never be reported missing.
   */
  @NonNull
  public final MotionLayout layoutRoot;

  @NonNull
  public final ConstraintLayout layoutSelector;

  @NonNull
  public final RecyclerViewWrapper selectedList;

  @NonNull
  public final View selector;

  @NonNull
  public final TextView tab1Name;

  @NonNull
  public final ImageView tab1RightIcon;

  @NonNull
  public final TextView tab2Name;

  @NonNull
  public final FrameLayout tabPager1;

  @NonNull
  public final FrameLayout tabPager2;

  @NonNull
  public final Space tabSpace;

  @NonNull
  public final View tabs;

  @NonNull
  public final TextView tvSelectorHint;

  private MediaFragmentMaterialsBinding(@NonNull MotionLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnSelect, @NonNull LottieAnimationView guideTab2,
      @NonNull View indicator, @NonNull FrameLayout layoutMore, @NonNull MotionLayout layoutRoot,
      @NonNull ConstraintLayout layoutSelector, @NonNull RecyclerViewWrapper selectedList,
      @NonNull View selector, @NonNull TextView tab1Name, @NonNull ImageView tab1RightIcon,
      @NonNull TextView tab2Name, @NonNull FrameLayout tabPager1, @NonNull FrameLayout tabPager2,
      @NonNull Space tabSpace, @NonNull View tabs, @NonNull TextView tvSelectorHint) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSelect = btnSelect;
    this.guideTab2 = guideTab2;
    this.indicator = indicator;
    this.layoutMore = layoutMore;
    this.layoutRoot = layoutRoot;
    this.layoutSelector = layoutSelector;
    this.selectedList = selectedList;
    this.selector = selector;
    this.tab1Name = tab1Name;
    this.tab1RightIcon = tab1RightIcon;
    this.tab2Name = tab2Name;
    this.tabPager1 = tabPager1;
    this.tabPager2 = tabPager2;
    this.tabSpace = tabSpace;
    this.tabs = tabs;
    this.tvSelectorHint = tvSelectorHint;
  }

  /**
   * Narrows the ViewBinding return type to MotionLayout so callers can use its transition API
   * without a cast.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragmentMaterialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragmentMaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters without attaching the view; addView follows only when
    // attachToParent is true, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.media_fragment_materials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragmentMaterialsBinding bind(@NonNull View rootView) {
    // Held outside the labelled block so the code after it knows which lookup broke out.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      TextView btnSelect = rootView.findViewById(id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.guideTab2;
      LottieAnimationView guideTab2 = rootView.findViewById(id);
      if (guideTab2 == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.layoutMore;
      FrameLayout layoutMore = rootView.findViewById(id);
      if (layoutMore == null) {
        break missingId;
      }

      // No findViewById here: the root itself fills this field, so the only way it can fail is a
      // ClassCastException when the root is not a MotionLayout.
      MotionLayout layoutRoot = (MotionLayout) rootView;

      id = R.id.layoutSelector;
      // A view whose id matches but whose class differs passes the null check and fails with
      // ClassCastException at this assignment.
      ConstraintLayout layoutSelector = rootView.findViewById(id);
      if (layoutSelector == null) {
        break missingId;
      }

      id = R.id.selectedList;
      RecyclerViewWrapper selectedList = rootView.findViewById(id);
      if (selectedList == null) {
        break missingId;
      }

      id = R.id.selector;
      View selector = rootView.findViewById(id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.tab1Name;
      TextView tab1Name = rootView.findViewById(id);
      if (tab1Name == null) {
        break missingId;
      }

      id = R.id.tab1RightIcon;
      ImageView tab1RightIcon = rootView.findViewById(id);
      if (tab1RightIcon == null) {
        break missingId;
      }

      id = R.id.tab2Name;
      TextView tab2Name = rootView.findViewById(id);
      if (tab2Name == null) {
        break missingId;
      }

      id = R.id.tabPager1;
      FrameLayout tabPager1 = rootView.findViewById(id);
      if (tabPager1 == null) {
        break missingId;
      }

      id = R.id.tabPager2;
      FrameLayout tabPager2 = rootView.findViewById(id);
      if (tabPager2 == null) {
        break missingId;
      }

      id = R.id.tabSpace;
      Space tabSpace = rootView.findViewById(id);
      if (tabSpace == null) {
        break missingId;
      }

      id = R.id.tabs;
      View tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvSelectorHint;
      TextView tvSelectorHint = rootView.findViewById(id);
      if (tvSelectorHint == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside layoutRoot, so both fields point at the
      // same MotionLayout.
      return new MediaFragmentMaterialsBinding((MotionLayout) rootView, btnBack, btnSelect,
          guideTab2, indicator, layoutMore, layoutRoot, layoutSelector, selectedList, selector,
          tab1Name, tab1RightIcon, tab2Name, tabPager1, tabPager2, tabSpace, tabs, tvSelectorHint);
    }
    // Only the first missing id is reported. For example, if both selector and tabs are absent,
    // the message names selector because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
