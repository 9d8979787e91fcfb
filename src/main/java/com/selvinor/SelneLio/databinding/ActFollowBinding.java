/*
 * Holds typed references to the follow layout's root ConstraintLayout and five required children:
 * a divider held as a plain View, a PagerSlidingTabStrip, two text views and a ViewPager. Both
 * inflate overloads delegate to bind, which finds each child in a fixed order before the private
 * constructor runs. Several layout IDs are snake_case while the fields are camelCase, so the view
 * with ID tv_back lands in tvBack.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.selvinor.SelneLio.R;

/**
 * A view binding implementation for the {@code act_follow.xml} layout
 * resource file.
 */
public final class ActFollowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so the layout may use any view class under the divider ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final PagerSlidingTabStrip tabData;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpData;

  private ActFollowBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull PagerSlidingTabStrip tabData, @NonNull TextView tvBack, @NonNull TextView tvTitle,
      @NonNull ViewPager vpData) {
    this.rootView = rootView;
    this.divider = divider;
    this.tabData = tabData;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
    this.vpData = vpData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the flag below rather than to the inflater. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.act_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActFollowBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks out with id still set to the ID being searched. The search order is
    // divider, tab_data, tv_back, tv_title, vp_data, so an earlier absence masks later ones.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tab_data;
      PagerSlidingTabStrip tabData = rootView.findViewById(id);
      if (tabData == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_data;
      ViewPager vpData = rootView.findViewById(id);
      if (vpData == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the view handed to bind is a ConstraintLayout.
      return new ActFollowBinding((ConstraintLayout) rootView, divider, tabData, tvBack, tvTitle,
          vpData);
    }
    // For example, if tab_data is absent, id equals R.id.tab_data and the message names it in the
    // form package:id/tab_data.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
