/*
 * Binds the media_fragment_material_effects layout, exposing a confirm button, three TickSeekBar
 * controls, a ViewPager with its PagerSlidingTabStrip, a parameter-name label and two plain views
 * next to the ConstraintLayout root. inflate builds the layout and delegates to bind, which
 * resolves every child by id inside one labelled block. Each lookup first stores its id, so when
 * one comes back null the break leaves that id behind for the error message. Lookups run in field
 * order, so only the first missing view is reported.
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
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.prilanor.android.progressive.tickseek.TickSeekBar;
import com.selvinor.module.editing.R;

public final class MediaFragmentMaterialEffectsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final TickSeekBar seekBar;

  @NonNull
  public final TickSeekBar seekBar2;

  @NonNull
  public final TickSeekBar seekBarBg;

  @NonNull
  public final ViewPager tabPager;

  @NonNull
  public final PagerSlidingTabStrip tabs;

  @NonNull
  public final TextView tvParamName;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewHead;

  private MediaFragmentMaterialEffectsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnConfirm, @NonNull TickSeekBar seekBar, @NonNull TickSeekBar seekBar2,
      @NonNull TickSeekBar seekBarBg, @NonNull ViewPager tabPager,
      @NonNull PagerSlidingTabStrip tabs, @NonNull TextView tvParamName, @NonNull View viewBottom,
      @NonNull View viewHead) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.seekBar = seekBar;
    this.seekBar2 = seekBar2;
    this.seekBarBg = seekBarBg;
    this.tabPager = tabPager;
    this.tabs = tabs;
    this.tvParamName = tvParamName;
    this.viewBottom = viewBottom;
    this.viewHead = viewHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragmentMaterialEffectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragmentMaterialEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent's layout parameters apply to
    // the root. addView then attaches it only when asked, and a null parent with attachToParent
    // true fails at that call.
    View root = inflater.inflate(R.layout.media_fragment_material_effects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragmentMaterialEffectsBinding bind(@NonNull View rootView) {
    // Declared outside the block so the failure path after it can still read the identifier of
    // whichever lookup failed.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      ImageView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.seekBar;
      TickSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekBar2;
      TickSeekBar seekBar2 = rootView.findViewById(id);
      if (seekBar2 == null) {
        break missingId;
      }

      id = R.id.seekBarBg;
      TickSeekBar seekBarBg = rootView.findViewById(id);
      if (seekBarBg == null) {
        break missingId;
      }

      id = R.id.tabPager;
      ViewPager tabPager = rootView.findViewById(id);
      if (tabPager == null) {
        break missingId;
      }

      id = R.id.tabs;
      PagerSlidingTabStrip tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvParamName;
      TextView tvParamName = rootView.findViewById(id);
      if (tvParamName == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.viewHead;
      View viewHead = rootView.findViewById(id);
      if (viewHead == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here rather than a NullPointerException.
      return new MediaFragmentMaterialEffectsBinding((ConstraintLayout) rootView, btnConfirm,
          seekBar, seekBar2, seekBarBg, tabPager, tabs, tvParamName, viewBottom, viewHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises NullPointerException carrying the full resource name. For example, a
    // layout without seekBar2 stops at that lookup even if the later views exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
