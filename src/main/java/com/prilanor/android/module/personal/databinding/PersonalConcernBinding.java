/*
 * Declares the data-binding base for the personal_concern layout: the two follow buttons as fields
 * and a bindable click handler. The static factories all call the data-binding library with the
 * personal_concern layout id and cast the result, so the concrete object is the implementation the
 * library picks for that layout. The overloads without a component pass DataBindingUtil's default
 * component.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilanor.android.module.personal.PersonalClickHandler;
import com.prilanor.android.module.personal.R;
import com.noober.background.view.BLTextView;

public abstract class PersonalConcernBinding extends ViewDataBinding {
  @NonNull
  public final BLTextView tvCancelConcern;

  @NonNull
  public final BLTextView tvConcern;

  /**
   * Read by getHandler and by the implementation when a click arrives; the implementation's
   * setHandler writes it and also schedules a rebind, which assigning the field directly skips.
   */
  @Bindable
  public PersonalClickHandler mHandler;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the implementation
   * passes 0.
   */
  public PersonalConcernBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLTextView tvCancelConcern, BLTextView tvConcern) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancelConcern = tvCancelConcern;
    this.tvConcern = tvConcern;
  }

  public abstract void setHandler(@Nullable PersonalClickHandler handler);

  @Nullable
  public PersonalClickHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static PersonalConcernBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PersonalConcernBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static PersonalConcernBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PersonalConcernBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PersonalConcernBinding>inflateInternal(inflater, R.layout.personal_concern, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PersonalConcernBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PersonalConcernBinding>inflateInternal(inflater, R.layout.personal_concern, null, false, component);
  }

  @Deprecated
  public static PersonalConcernBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding registered for personal_concern.
    return (PersonalConcernBinding)bind(component, view, R.layout.personal_concern);
  }
}
