/*
 * Holds typed references to the gold bill layout's root ConstraintLayout plus a
 * PagerSlidingTabStrip, an ActionTitleBar, a plain cut-line View and a ViewPager. Inflation always
 * ends in bind, which finds all four children by ID before constructing. The fields are final, so
 * an instance exists only when every required view was present.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.module.widget.ActionTitleBar;
import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.selvinor.SelneLio.R;

/**
 * A view binding implementation for the {@code act_gold_bill.xml} layout
 * resource file.
 */
public final class ActGoldBillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagerSlidingTabStrip tabData;

  @NonNull
  public final ActionTitleBar titleBar;

  /**
   * Held as a plain View, so only its presence under the v_cut_line ID is checked, not its class.
   */
  @NonNull
  public final View vCutLine;

  @NonNull
  public final ViewPager vpData;

  private ActGoldBillBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagerSlidingTabStrip tabData, @NonNull ActionTitleBar titleBar,
      @NonNull View vCutLine, @NonNull ViewPager vpData) {
    this.rootView = rootView;
    this.tabData = tabData;
    this.titleBar = titleBar;
    this.vCutLine = vCutLine;
    this.vpData = vpData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActGoldBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActGoldBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the flag below decides via addView. A true
    // flag with a null parent fails at that call.
    View root = inflater.inflate(R.layout.act_gold_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActGoldBillBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its ID.
    int id;
    // A null lookup breaks out of this block leaving id at the ID just searched, and the lines
    // after the block turn that ID into the error message.
    missingId: {
      id = R.id.tab_data;
      PagerSlidingTabStrip tabData = rootView.findViewById(id);
      if (tabData == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ActionTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.v_cut_line;
      View vCutLine = rootView.findViewById(id);
      if (vCutLine == null) {
        break missingId;
      }

      id = R.id.vp_data;
      ViewPager vpData = rootView.findViewById(id);
      if (vpData == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new ActGoldBillBinding((ConstraintLayout) rootView, tabData, titleBar, vCutLine,
          vpData);
    }
    // For example, if title_bar is absent, the break happens with id equal to R.id.title_bar, so
    // the message names a resource of the form package:id/title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
