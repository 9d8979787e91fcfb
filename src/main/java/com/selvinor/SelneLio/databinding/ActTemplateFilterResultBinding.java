/*
 * Wraps the act_template_filter_result layout and holds six of its child views in final fields.
 * Both inflate methods build the view tree and pass its root to bind, which looks up each child by
 * ID and fills the fields through the private constructor. bind also works on a root that has
 * already been inflated. If any child is absent, binding fails with an exception instead of
 * leaving a field null.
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

import com.prilanor.android.module.widget.ActionTitleBar;
import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.selvinor.SelneLio.R;

public final class ActTemplateFilterResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View BLView;

  @NonNull
  public final TextView btnFilter;

  @NonNull
  public final PagerSlidingTabStrip tabData;

  @NonNull
  public final ActionTitleBar titleBar;

  @NonNull
  public final View view4;

  @NonNull
  public final ViewPager vpTemplateFilter;

  private ActTemplateFilterResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull View BLView, @NonNull TextView btnFilter, @NonNull PagerSlidingTabStrip tabData,
      @NonNull ActionTitleBar titleBar, @NonNull View view4, @NonNull ViewPager vpTemplateFilter) {
    this.rootView = rootView;
    this.BLView = BLView;
    this.btnFilter = btnFilter;
    this.tabData = tabData;
    this.titleBar = titleBar;
    this.view4 = view4;
    this.vpTemplateFilter = vpTemplateFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActTemplateFilterResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActTemplateFilterResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout's own root rather than the
    // parent, which still supplies layout params. Attaching is done by hand below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.act_template_filter_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActTemplateFilterResultBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup. A break out of this block therefore leaves
    // id naming the first missing view, checked in field order.
    missingId: {
      id = R.id.BLView;
      View BLView = rootView.findViewById(id);
      if (BLView == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      TextView btnFilter = (TextView) rootView.findViewById(id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.tabData;
      PagerSlidingTabStrip tabData = (PagerSlidingTabStrip) rootView.findViewById(id);
      if (tabData == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ActionTitleBar titleBar = (ActionTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.vpTemplateFilter;
      ViewPager vpTemplateFilter = (ViewPager) rootView.findViewById(id);
      if (vpTemplateFilter == null) {
        break missingId;
      }

      // Reached only when all six views exist; the root must be a ConstraintLayout or the cast
      // fails.
      return new ActTemplateFilterResultBinding((ConstraintLayout) rootView, BLView, btnFilter,
          tabData, titleBar, view4, vpTemplateFilter);
    }
    // Example: if BLView is found but btnFilter is absent, id still holds btnFilter's ID, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
