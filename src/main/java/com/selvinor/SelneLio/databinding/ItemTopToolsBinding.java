/*
 * Binds the item_top_tools layout, whose only view is an ImageView, so getRoot and ivThumb return
 * the same object. inflate creates the view unattached, adds it to parent only when asked, then
 * passes it to bind, which just null-checks and casts it.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;

/**
 * @see com.selvinor.SelneLio.R.layout#item_top_tools
 */
public final class ItemTopToolsBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivThumb;

  private ItemTopToolsBinding(@NonNull ImageView rootView, @NonNull ImageView ivThumb) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the ImageView itself rather than parent; attaching,
    // when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.item_top_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopToolsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other view type throws ClassCastException. No id is checked, so any ImageView given here
    // becomes both the root and ivThumb.
    ImageView ivThumb = (ImageView) rootView;

    return new ItemTopToolsBinding((ImageView) rootView, ivThumb);
  }
}
