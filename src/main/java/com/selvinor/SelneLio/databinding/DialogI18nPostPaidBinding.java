/*
 * Wraps the dialog_i18n_post_paid layout, giving typed access to its SuperConstraintLayout root
 * and three children: an ImageView, a PagerSlidingTabStrip and a WrapHeightDisTouchedViewPager.
 * The inflate overloads create the tree and delegate to bind, which finds each child by ID and
 * builds the binding only when all three exist.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.vip.WrapHeightDisTouchedViewPager;

public final class DialogI18nPostPaidBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final PagerSlidingTabStrip tabData;

  @NonNull
  public final WrapHeightDisTouchedViewPager vpData;

  private DialogI18nPostPaidBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull PagerSlidingTabStrip tabData,
      @NonNull WrapHeightDisTouchedViewPager vpData) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tabData = tabData;
    this.vpData = vpData;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogI18nPostPaidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogI18nPostPaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the call returns the layout root that bind expects; parent only
    // contributes layout parameters.
    View root = inflater.inflate(R.layout.dialog_i18n_post_paid, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogI18nPostPaidBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tabData;
      PagerSlidingTabStrip tabData = rootView.findViewById(id);
      if (tabData == null) {
        break missingId;
      }

      id = R.id.vpData;
      // The generic findViewById casts at this assignment, so a view with ID vpData but of another
      // class throws ClassCastException rather than the missing-view error.
      WrapHeightDisTouchedViewPager vpData = rootView.findViewById(id);
      if (vpData == null) {
        break missingId;
      }

      // This also requires rootView to be a SuperConstraintLayout, or the cast throws
      // ClassCastException.
      return new DialogI18nPostPaidBinding((SuperConstraintLayout) rootView, ivClose, tabData,
          vpData);
    }
    // id is the ID whose lookup returned null; for example it is tabData when ivClose was found
    // but tabData was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
