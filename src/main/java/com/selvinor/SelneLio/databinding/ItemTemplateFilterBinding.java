/*
 * Binds the item_template_filter layout, whose root is a ConstraintLayout, to a checkbox field and
 * an image field. Either inflate overload creates the layout and passes its root to bind. bind
 * finds both children by id in turn, stops at the first missing one and throws with that id's
 * resource name. Otherwise it casts the root and builds the holder.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;
import com.noober.background.view.BLCheckBox;

/**
 * @see com.selvinor.SelneLio.R.layout#item_template_filter
 */
public final class ItemTemplateFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLCheckBox cbFilter;

  @NonNull
  public final ImageView ivCheckedFilter;

  private ItemTemplateFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLCheckBox cbFilter, @NonNull ImageView ivCheckedFilter) {
    this.rootView = rootView;
    this.cbFilter = cbFilter;
    this.ivCheckedFilter = ivCheckedFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the root is then added to it after
   * inflating unattached.
   */
  @NonNull
  public static ItemTemplateFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_template_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateFilterBinding bind(@NonNull View rootView) {
    // Left holding the id of the failed lookup when the block is exited by break, so the thrown
    // message names that view.
    int id;
    missingId: {
      id = R.id.cbFilter;
      BLCheckBox cbFilter = rootView.findViewById(id);
      if (cbFilter == null) {
        break missingId;
      }

      id = R.id.ivCheckedFilter;
      ImageView ivCheckedFilter = rootView.findViewById(id);
      if (ivCheckedFilter == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ItemTemplateFilterBinding((ConstraintLayout) rootView, cbFilter, ivCheckedFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
