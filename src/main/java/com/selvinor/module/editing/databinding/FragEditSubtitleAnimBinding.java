/*
 * Binds the views of the frag_edit_subtitle_anim layout to typed final fields, so callers reach
 * them without their own lookups. Either inflate method builds the view tree and passes its root
 * to bind. bind finds each required child by id and hands them all to the private constructor, and
 * it can also be called directly on a tree inflated elsewhere. The root must be a ConstraintLayout
 * and every listed id must be present, or bind throws before any binding exists.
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
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.R;

public final class FragEditSubtitleAnimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnConfirm;

  /**
   * Not a child lookup: bind casts the root itself into this field, so clRoot and getRoot() return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final RecyclerViewWrapper rvStroke;

  @NonNull
  public final RecyclerViewWrapper rvText;

  @NonNull
  public final TickSeekBar seekBar;

  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  @NonNull
  public final TextView tvMaxValue;

  @NonNull
  public final TextView tvMinValue;

  @NonNull
  public final TextView tvStroke;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvTips2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragEditSubtitleAnimBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnConfirm,
      @NonNull ConstraintLayout clRoot, @NonNull RecyclerViewWrapper rvStroke,
      @NonNull RecyclerViewWrapper rvText, @NonNull TickSeekBar seekBar,
      @NonNull PagerSlidingTabStrip tabStrip, @NonNull TextView tvMaxValue,
      @NonNull TextView tvMinValue, @NonNull TextView tvStroke, @NonNull TextView tvText,
      @NonNull TextView tvTips1, @NonNull TextView tvTips2, @NonNull TextView tvTitle,
      @NonNull View viewDivider, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clRoot = clRoot;
    this.rvStroke = rvStroke;
    this.rvText = rvText;
    this.seekBar = seekBar;
    this.tabStrip = tabStrip;
    this.tvMaxValue = tvMaxValue;
    this.tvMinValue = tvMinValue;
    this.tvStroke = tvStroke;
    this.tvText = tvText;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), so the tree has no parent to attach to or to take
   * layout params from.
   */
  @NonNull
  public static FragEditSubtitleAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragEditSubtitleAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching. This way inflate returns the layout root rather
    // than the parent, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.frag_edit_subtitle_anim, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragEditSubtitleAnimBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      ImageView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The cast comes after the btnConfirm lookup, so a missing btnConfirm is reported before a
      // non-ConstraintLayout root raises ClassCastException.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.rvStroke;
      // findViewById searches rootView and all its descendants, so a matching id anywhere in the
      // tree satisfies each check.
      RecyclerViewWrapper rvStroke = rootView.findViewById(id);
      if (rvStroke == null) {
        break missingId;
      }

      id = R.id.rvText;
      RecyclerViewWrapper rvText = rootView.findViewById(id);
      if (rvText == null) {
        break missingId;
      }

      id = R.id.seekBar;
      TickSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tabStrip;
      PagerSlidingTabStrip tabStrip = rootView.findViewById(id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.tvMaxValue;
      TextView tvMaxValue = rootView.findViewById(id);
      if (tvMaxValue == null) {
        break missingId;
      }

      id = R.id.tvMinValue;
      TextView tvMinValue = rootView.findViewById(id);
      if (tvMinValue == null) {
        break missingId;
      }

      id = R.id.tvStroke;
      TextView tvStroke = rootView.findViewById(id);
      if (tvStroke == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // The lookup order decides which id is reported. If both tvTips1 and viewPager are missing,
      // id holds R.id.tvTips1 at the break, and only that name reaches the message.
      id = R.id.tvTips1;
      TextView tvTips1 = rootView.findViewById(id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.tvTips2;
      TextView tvTips2 = rootView.findViewById(id);
      if (tvTips2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // Typed as plain View, so a view of any class with this id passes.
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragEditSubtitleAnimBinding((ConstraintLayout) rootView, btnConfirm, clRoot,
          rvStroke, rvText, seekBar, tabStrip, tvMaxValue, tvMinValue, tvStroke, tvText, tvTips1,
          tvTips2, tvTitle, viewDivider, viewPager);
    }
    // Reached only through a break. The message carries the full resource name of the missing id,
    // not its bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
