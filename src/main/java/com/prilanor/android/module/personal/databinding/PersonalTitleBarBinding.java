/*
 * Declares the data-binding contract for the personal_title_bar layout: three text views, the
 * bindable click handler and view model, and the static factories. The setters are abstract, so a
 * concrete subclass decides how a new handler or view model is marked dirty and rebound, while the
 * getters just return the stored fields. Every inflate and bind overload funnels into
 * ViewDataBinding with a binding component.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilanor.android.module.personal.PersonalClickHandler;
import com.prilanor.android.module.personal.R;
import com.prilanor.android.module.personal.viewmodel.PersonalViewModel;

public abstract class PersonalTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvUsername;

  /**
   * Assign through setHandler; writing this public field directly skips dirty marking and property
   * notification.
   */
  @Bindable
  public PersonalClickHandler mHandler;

  /**
   * The view model supplies the observables the title bar shows; assign it through setVm so the
   * bound views are refreshed.
   */
  @Bindable
  public PersonalViewModel mVm;

  public PersonalTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBack, TextView tvMore, TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBack = tvBack;
    this.tvMore = tvMore;
    this.tvUsername = tvUsername;
  }

  public abstract void setHandler(@Nullable PersonalClickHandler handler);

  @Nullable
  public PersonalClickHandler getHandler() {
    return mHandler;
  }

  public abstract void setVm(@Nullable PersonalViewModel vm);

  @Nullable
  public PersonalViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static PersonalTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PersonalTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PersonalTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<PersonalTitleBarBinding>inflateInternal(inflater, R.layout.personal_title_bar, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static PersonalTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PersonalTitleBarBinding>inflateInternal(inflater, R.layout.personal_title_bar, null, false, component);
  }

  public static PersonalTitleBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PersonalTitleBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a general ViewDataBinding for this layout ID; the cast relies on
    // that layout being mapped to this class.
    return (PersonalTitleBarBinding)bind(component, view, R.layout.personal_title_bar);
  }
}
