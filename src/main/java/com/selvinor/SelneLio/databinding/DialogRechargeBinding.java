/*
 * Binds the children of the dialog_recharge layout to typed fields, including two included
 * sub-layouts that get their own binding objects. inflate builds the layout and passes its root to
 * bind. bind resolves each ID in order and hands the two include roots to
 * LayoutBottomPayHelp999Binding.bind and LayoutBottomPayHelpI18n999Binding.bind. It then
 * constructs the binding, or throws with the name of the first ID it could not find.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.vip.WrapHeightDisTouchedViewPager;

public final class DialogRechargeBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final FrameLayout flHelpContainer;

  /**
   * Holds a binding object built from the view with the iclHelp ID, not that view itself. The same
   * holds for iclHelpI18n below.
   */
  @NonNull
  public final LayoutBottomPayHelp999Binding iclHelp;

  @NonNull
  public final LayoutBottomPayHelpI18n999Binding iclHelpI18n;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final PagerSlidingTabStrip tabData;

  @NonNull
  public final WrapHeightDisTouchedViewPager vpData;

  private DialogRechargeBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull FrameLayout flHelpContainer, @NonNull LayoutBottomPayHelp999Binding iclHelp,
      @NonNull LayoutBottomPayHelpI18n999Binding iclHelpI18n, @NonNull ImageView ivClose,
      @NonNull PagerSlidingTabStrip tabData,
      @NonNull WrapHeightDisTouchedViewPager vpData) {
    this.rootView = rootView;
    this.flHelpContainer = flHelpContainer;
    this.iclHelp = iclHelp;
    this.iclHelpI18n = iclHelpI18n;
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
  public static DialogRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout parameters taken from
    // the parent. The optional addView below does the attaching, and bind then resolves the
    // children.
    View root = inflater.inflate(R.layout.dialog_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flHelpContainer;
      FrameLayout flHelpContainer = (FrameLayout) rootView.findViewById(id);
      if (flHelpContainer == null) {
        break missingId;
      }

      id = R.id.iclHelp;
      View iclHelp = rootView.findViewById(id);
      if (iclHelp == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include root is found. Any exception it throws
      // propagates from here, before ivClose, tabData and vpData are looked up.
      LayoutBottomPayHelp999Binding binding_iclHelp = LayoutBottomPayHelp999Binding.bind(iclHelp);

      id = R.id.iclHelpI18n;
      View iclHelpI18n = rootView.findViewById(id);
      if (iclHelpI18n == null) {
        break missingId;
      }
      LayoutBottomPayHelpI18n999Binding binding_iclHelpI18n = LayoutBottomPayHelpI18n999Binding.bind(iclHelpI18n);

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tabData;
      PagerSlidingTabStrip tabData = (PagerSlidingTabStrip) rootView.findViewById(id);
      if (tabData == null) {
        break missingId;
      }

      id = R.id.vpData;
      WrapHeightDisTouchedViewPager vpData = (WrapHeightDisTouchedViewPager) rootView.findViewById(id);
      if (vpData == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root is cast to SuperConstraintLayout, the
      // type getRoot returns.
      return new DialogRechargeBinding((SuperConstraintLayout) rootView, flHelpContainer,
          binding_iclHelp, binding_iclHelpI18n, ivClose, tabData, vpData);
    }
    // id holds the ID whose lookup failed. For example, if both includes resolved but ivClose did
    // not, id is R.id.ivClose and the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
