/*
 * Binds the item_template_filter_tag layout, which is a single TextView, so getRoot and the
 * tvFilterTag field return the same object. bind does no id lookup; it only null-checks the given
 * view and casts it to TextView for both roles.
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

/**
 * @see com.selvinor.SelneLio.R.layout#item_template_filter_tag
 */
public final class ItemTemplateFilterTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvFilterTag;

  private ItemTemplateFilterTagBinding(@NonNull TextView rootView, @NonNull TextView tvFilterTag) {
    this.rootView = rootView;
    this.tvFilterTag = tvFilterTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateFilterTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateFilterTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_template_filter_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateFilterTagBinding bind(@NonNull View rootView) {
    // Gives a NullPointerException whose message names rootView, even though the parameter is
    // annotated non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a TextView throws ClassCastException here. Because no id is checked, any
    // TextView passed in is accepted.
    TextView tvFilterTag = (TextView) rootView;

    return new ItemTemplateFilterTagBinding((TextView) rootView, tvFilterTag);
  }
}
