/*
 * Holds typed references to the five views that the activity_vip_coin_recharge layout must
 * contain, under a ConstraintLayout root. Both inflate overloads end in bind, and bind can also be
 * called directly on an existing tree. bind looks up each id in a fixed order and builds the
 * instance only when all five are present, so every public field is non-null once an instance
 * exists.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.personal.widget.DisScrollViewPager;
import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.selvinor.SelneLio.R;

public final class ActivityVipCoinRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBill;

  @NonNull
  public final ConstraintLayout layoutStatusBar;

  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final DisScrollViewPager viewPager;

  private ActivityVipCoinRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBill, @NonNull ConstraintLayout layoutStatusBar,
      @NonNull PagerSlidingTabStrip tabStrip, @NonNull TextView tvBack,
      @NonNull DisScrollViewPager viewPager) {
    this.rootView = rootView;
    this.ivBill = ivBill;
    this.layoutStatusBar = layoutStatusBar;
    this.tabStrip = tabStrip;
    this.tvBack = tvBack;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipCoinRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCoinRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attachToRoot to false lets the inflater derive layout
    // params from the parent without adding the view; the addView below does the attaching only
    // when asked.
    View root = inflater.inflate(R.layout.activity_vip_coin_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipCoinRechargeBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so a break leaves id holding the view that was not
    // found; for example, a layout lacking tabStrip exits after the third lookup with id equal to
    // R.id.tabStrip.
    missingId: {
      id = R.id.ivBill;
      ImageView ivBill = (ImageView) rootView.findViewById(id);
      if (ivBill == null) {
        break missingId;
      }

      id = R.id.layoutStatusBar;
      ConstraintLayout layoutStatusBar = (ConstraintLayout) rootView.findViewById(id);
      if (layoutStatusBar == null) {
        break missingId;
      }

      id = R.id.tabStrip;
      PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) rootView.findViewById(id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = (TextView) rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.viewPager;
      DisScrollViewPager viewPager = (DisScrollViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityVipCoinRechargeBinding((ConstraintLayout) rootView, ivBill,
          layoutStatusBar, tabStrip, tvBack, viewPager);
    }
    // getResourceName turns the numeric id into its resource name, so the thrown message names the
    // missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
