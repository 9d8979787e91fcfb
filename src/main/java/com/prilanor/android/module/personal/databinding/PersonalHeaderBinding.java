/*
 * Declares the data-binding base for the personal_header layout, exposing its avatar, background,
 * counts, labels, tab layout and follow area as non-null view fields, plus two bindable variables:
 * a PersonalViewModel and a PersonalClickHandler. The static factories pass the personal_header
 * layout id to the data-binding library and cast the result to this type, and the concrete
 * subclass the library picks implements the abstract setters. The factories without a component
 * argument supply DataBindingUtil's default component, and the deprecated overloads let callers
 * pass their own.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilanor.android.module.personal.PersonalClickHandler;
import com.prilanor.android.module.personal.R;
import com.prilanor.android.module.personal.viewmodel.PersonalViewModel;
import com.prilanor.android.module.personal.widget.MaskImageView;
import com.prilanor.android.module.personal.widget.PersonalConcernLayout;
import com.prilanor.android.module.personal.widget.PersonalTabLayout;
import com.noober.background.view.BLTextView;

public abstract class PersonalHeaderBinding extends ViewDataBinding {
  @NonNull
  public final PersonalConcernLayout concernLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final Space headerBgMargin;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final MaskImageView ivHeaderBg;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llLabel;

  @NonNull
  public final PersonalTabLayout tabLayout;

  @NonNull
  public final View transformMask;

  @NonNull
  public final TextView tvConcernCount;

  @NonNull
  public final TextView tvConcernDesc;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvFansDesc;

  @NonNull
  public final BLTextView tvModifyInfo;

  @NonNull
  public final TextView tvPraisedCount;

  @NonNull
  public final TextView tvPraisedDesc;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvUserNoDesc;

  @NonNull
  public final TextView tvUsername;

  /**
   * Holds the view model last given to setVm; getVm returns it and may give null before one is
   * set.
   */
  @Bindable
  public PersonalViewModel mVm;

  /**
   * Same role for the click handler, read through getHandler.
   */
  @Bindable
  public PersonalClickHandler mHandler;

  /**
   * Parameters arrive in the same order as the fields, which a subclass must keep when it passes
   * the mapped views up; swapping two views of the same type would compile but bind the wrong
   * view.
   */
  public PersonalHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PersonalConcernLayout concernLayout, View divider, Space headerBgMargin, ImageView ivAvatar,
      MaskImageView ivHeaderBg, ImageView ivVip, LinearLayout llLabel, PersonalTabLayout tabLayout,
      View transformMask, TextView tvConcernCount, TextView tvConcernDesc, TextView tvFansCount,
      TextView tvFansDesc, BLTextView tvModifyInfo, TextView tvPraisedCount, TextView tvPraisedDesc,
      TextView tvSign, TextView tvUserNoDesc, TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.concernLayout = concernLayout;
    this.divider = divider;
    this.headerBgMargin = headerBgMargin;
    this.ivAvatar = ivAvatar;
    this.ivHeaderBg = ivHeaderBg;
    this.ivVip = ivVip;
    this.llLabel = llLabel;
    this.tabLayout = tabLayout;
    this.transformMask = transformMask;
    this.tvConcernCount = tvConcernCount;
    this.tvConcernDesc = tvConcernDesc;
    this.tvFansCount = tvFansCount;
    this.tvFansDesc = tvFansDesc;
    this.tvModifyInfo = tvModifyInfo;
    this.tvPraisedCount = tvPraisedCount;
    this.tvPraisedDesc = tvPraisedDesc;
    this.tvSign = tvSign;
    this.tvUserNoDesc = tvUserNoDesc;
    this.tvUsername = tvUsername;
  }

  /**
   * Abstract because recording the change and scheduling a rebind are left to the concrete
   * subclass.
   */
  public abstract void setVm(@Nullable PersonalViewModel vm);

  @Nullable
  public PersonalViewModel getVm() {
    return mVm;
  }

  public abstract void setHandler(@Nullable PersonalClickHandler handler);

  @Nullable
  public PersonalClickHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static PersonalHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root supplies layout params and, when attachToRoot is
    // true, receives the header.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PersonalHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the header's root gets no params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from personal_header, e.g. one found in a larger tree, instead
   * of inflating a new one.
   */
  public static PersonalHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PersonalHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PersonalHeaderBinding>inflateInternal(inflater, R.layout.personal_header, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PersonalHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PersonalHeaderBinding>inflateInternal(inflater, R.layout.personal_header, null, false, component);
  }

  @Deprecated
  public static PersonalHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The library maps the layout id to its concrete binding; the cast assumes the view comes from
    // personal_header.
    return (PersonalHeaderBinding)bind(component, view, R.layout.personal_header);
  }
}
