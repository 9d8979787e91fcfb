/*
 * Wraps a layout whose root is a single TextView. tvKeyword and getRoot() refer to the same
 * object.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;

public final class ItemHotSearchBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvKeyword;

  private ItemHotSearchBinding(@NonNull TextView rootView, @NonNull TextView tvKeyword) {
    this.rootView = rootView;
    this.tvKeyword = tvKeyword;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hot_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotSearchBinding bind(@NonNull View rootView) {
    // The explicit check fails fast with a message. Without it, a null root would pass both casts
    // and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup: the root view itself serves as the keyword field. A root that is
    // not a TextView throws ClassCastException here.
    TextView tvKeyword = (TextView) rootView;

    return new ItemHotSearchBinding((TextView) rootView, tvKeyword);
  }
}
